package com.mirotec.office.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.support.v4.util.ArrayMap;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.database.DatabaseHelper;
import com.mirotec.office.framework.object.home.AppBoxData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.network.CommunicationService;
import com.mirotec.office.network.ReloadDialogHelper;
import com.mirotec.office.ui.im.ImManager;
import com.mirotec.office.util.ActivityStack;
import com.mirotec.office.util.ImageLoaderHelper;
import com.mirotec.office.util.PreferenceHelper;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.model.EaseAtMessageHelper;

import officeserver.OfficeServer;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the part of Android around the app inside Robolectric: creates and starts the services the
 * app starts, launches the activities it starts and keeps the back stack, returns results to
 * startActivityForResult callers and reports the app's task to ActivityManager. Robolectric itself
 * creates the application from the manifest and delivers broadcasts. The interactive start (Main) and the tests drive
 * the app through this class.
 */
public class Host implements TestRule {

  /**
   * One activity on the back stack, or the app's request to one of the phone's own, with the caller
   * waiting for its result, if any.
   */
  private static class Entry {
    ActivityController<? extends Activity> controller;
    Activity activity;
    Activity caller;
    int requestCode = -1;
    Intent intent;
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Entry> stack = new ArrayList<>();
  private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;
  private int shots;
  private int toastsSeen;

  /**
   * As a JUnit rule, ends the app's process after each test: Robolectric creates a new application
   * for the next test, but keeps the classes, so the statics that a new process would start without
   * are cleared here before that application starts.
   */
  @Override
  public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override
      public void evaluate() throws Throwable {
        try {
          base.evaluate();
        } finally {
          endProcess();
        }
      }
    };
  }

  private void endProcess() {
    // Only a started service has loaded its class: loading it earlier would fix its server address
    // (read once, from office.server) before the first launch chooses the port.
    CommunicationService service = EdugateApplication.getCommunicationService();
    if (service != null) {
      for (RequestHandle request : ReflectionHelpers.<List<RequestHandle>>getField(service, "requestHandles")) {
        request.cancel(true);
      }
      // A reply that still arrives finds no screen to call back.
      ReflectionHelpers.<SparseArray<?>>getStaticField(CommunicationService.class, "callbacks").clear();
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      stack.get(i).activity.finish();
    }
    finishActivities();
    for (ServiceController<? extends Service> c : services.values()) {
      c.destroy();
    }
    services.clear();
    ImageLoader.getInstance().destroy();
    clear(EdugateApplication.class, "communicationService", "loginInfo", "homeActivity");
    ReflectionHelpers.setStaticField(EdugateApplication.class, "paramMap", new ArrayMap<String, String>());
    clear(DatabaseHelper.class, "instance");
    clear(ActivityStack.class, "instance");
    clear(ImManager.class, "instance");
    clear(ReloadDialogHelper.class, "instance", "context");
    clear(CommunicationFacade.class, "service");
    ReflectionHelpers.setStaticField(CommunicationFacade.class, "ready", false);
    clear(PreferenceHelper.class, "preferences");
    clear(ImageLoaderHelper.class, "instance");
    clear(EMClient.class, "instance");
    clear(EaseUI.class, "instance");
    clear(EaseAtMessageHelper.class, "instance");
    clear(PushManager.class, "instance");
    clear(PictureSelector.class, "pending");
  }

  private static void clear(Class<?> cls, String... fields) {
    for (String field : fields) {
      ReflectionHelpers.setStaticField(cls, field, null);
    }
  }

  /**
   * Launches the manifest's launcher activity, as the phone's launcher does, with the permissions
   * the manifest asks for granted, as a user allows them.
   */
  public Host launch() {
    freshServer();
    return relaunch();
  }

  /** Launches the launcher activity again, against the same server (a saved login stays valid). */
  public Host relaunch() {
    try {
      shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
          PackageManager.GET_PERMISSIONS).requestedPermissions);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    startActivity(intent, null, -1);
    settle();
    return this;
  }

  /**
   * Starts the stand-in office server from its seed data, on the port of the app's server setting
   * (office.server) once one is chosen: the app reads the setting once per class loader. The
   * running server is kept in the system properties, which every Robolectric sandbox shares.
   */
  public static void freshServer() {
    try {
      Object old = System.getProperties().get(SERVER);
      int port = 0;
      if (old != null) {
        port = Integer.parseInt(System.getProperty("office.server").replaceAll(".*:", ""));
        old.getClass().getMethod("stop").invoke(old);
      }
      OfficeServer server = OfficeServer.start(port);
      // The phone trusts the stand-in's certificate, as a school's phone trusts its server's.
      System.setProperty("javax.net.ssl.trustStore", OfficeServer.KEY_STORE.toAbsolutePath().toString());
      System.setProperty("javax.net.ssl.trustStorePassword", OfficeServer.KEY_STORE_PASSWORD);
      System.getProperties().put(SERVER, server);
      System.setProperty("office.server", "127.0.0.1:" + server.port());
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private static final String SERVER = "office.server.instance";

  /** The phone's device id (IMEI), which the app sends as udid. */
  public static final String DEVICE_ID = "860000000000001";

  // ---- the host's part: services, activities, results, broadcasts ----

  /** Runs the main looper and handles what the app asked of the system until nothing is left. */
  public void settle() {
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (!step()) {
        return;
      }
    }
  }

  private boolean step() {
    boolean did = false;
    Intent service;
    while ((service = shadowOf(app).getNextStartedService()) != null) {
      startService(service);
      did = true;
    }
    while ((service = shadowOf(app).getNextStoppedService()) != null) {
      ServiceController<? extends Service> c = services.remove(classOf(service));
      if (c != null) {
        c.destroy();
      }
      did = true;
    }
    IntentForResult started;
    while ((started = nextStartedActivity()) != null) {
      startActivity(started.intent, startedFrom, started.requestCode);
      did = true;
    }
    did |= finishActivities();
    showTasks();
    return did;
  }

  private Activity startedFrom;

  /** The app's request for a result from an activity of the phone's own, until pick answers it. */
  private Entry outside;

  /**
   * The next activity start that the app asked for. Robolectric records starts in one list without
   * the caller; a start for a result comes from the activity the user is acting on, the top one.
   */
  private IntentForResult nextStartedActivity() {
    IntentForResult r = shadowOf(app).getNextStartedActivityForResult();
    shadowOf(app).clearNextStartedActivities();
    startedFrom = r != null && r.requestCode >= 0 ? top() : null;
    return r;
  }

  @SuppressWarnings("unchecked")
  private void startService(Intent intent) {
    Class<? extends Service> cls = (Class<? extends Service>) classOf(intent);
    if (cls == null) {
      return;
    }
    ServiceController<? extends Service> c = services.get(cls);
    if (c == null) {
      c = Robolectric.buildService(cls, intent).create();
      services.put(cls, c);
    }
    c.withIntent(intent).startCommand(0, ++startId);
  }

  /** The app's task, as ActivityManager reports running tasks: its root and its top activity. */
  private void showTasks() {
    List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
    if (!stack.isEmpty()) {
      ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
      task.baseActivity = stack.get(0).activity.getComponentName();
      task.topActivity = top().getComponentName();
      task.numActivities = stack.size();
      tasks.add(task);
    }
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
  }

  @SuppressWarnings("unchecked")
  private void startActivity(Intent intent, Activity caller, int requestCode) {
    Class<? extends Activity> cls = (Class<? extends Activity>) classOf(intent);
    if (cls == null) {
      if (caller == null) {
        System.out.println("host: no activity for " + intent);
        return;
      }
      // One of the phone's own, its gallery or camera: the user answers it through pick.
      outside = new Entry();
      outside.caller = caller;
      outside.requestCode = requestCode;
      outside.intent = intent;
      System.out.println("host: waiting for pick FILE to answer " + intent);
      return;
    }
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      for (Entry e : stack) {
        e.activity.finish();
      }
      finishActivities();
    } else if ((flags & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0 && !stack.isEmpty()
        && Intent.ACTION_MAIN.equals(intent.getAction())) {
      return; // the task is running: it comes to the front as it is
    } else if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && top() != null && top().getClass() == cls) {
      stack.get(stack.size() - 1).controller.newIntent(intent);
      return;
    }
    Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    if (below != null) {
      below.controller.pause();
    }
    Entry e = new Entry();
    e.controller = Robolectric.buildActivity(cls, intent);
    e.caller = caller;
    e.requestCode = requestCode;
    stack.add(e);
    e.activity = e.controller.get();
    e.controller.setup();
    if (below != null && !below.activity.isFinishing()) {
      below.controller.stop();
    }
  }

  /** Takes finished activities off the stack, resuming the one below and handing it the result. */
  private boolean finishActivities() {
    boolean did = false;
    for (int i = stack.size() - 1; i >= 0; i--) {
      Entry e = stack.get(i);
      if (!e.activity.isFinishing()) {
        continue;
      }
      did = true;
      boolean wasTop = i == stack.size() - 1;
      stack.remove(i);
      if (wasTop) {
        e.controller.pause();
      }
      if (e.caller != null && e.requestCode >= 0) {
        shadowOf(e.caller).callOnActivityResult(e.requestCode,
            shadowOf(e.activity).getResultCode(), shadowOf(e.activity).getResultIntent());
      }
      if (wasTop && !stack.isEmpty()) {
        Entry now = stack.get(stack.size() - 1);
        if (!now.activity.isFinishing()) {
          now.controller.restart().start().resume();
        }
      }
      e.controller.stop().destroy();
      i = Math.min(i, stack.size());
    }
    return did;
  }

  private Class<?> classOf(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      PackageManager pm = app.getPackageManager();
      android.content.pm.ResolveInfo info = pm.resolveActivity(intent, 0);
      if (info == null) {
        return null;
      }
      ActivityInfo ai = info.activityInfo;
      component = new ComponentName(ai.packageName, ai.name);
    }
    try {
      return Class.forName(component.getClassName());
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  // ---- what a user does ----

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
  }

  /** Starts one of the app's activities by class name, as `am start` does. */
  public void start(String name) throws ClassNotFoundException {
    String cls = name.contains(".") ? name : findActivity(name);
    Intent intent = new Intent().setClassName(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent, null, -1);
    settle();
  }

  private String findActivity(String simpleName) throws ClassNotFoundException {
    try {
      for (ActivityInfo ai : app.getPackageManager()
          .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
        if (ai.name.endsWith("." + simpleName)) {
          return ai.name;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    throw new ClassNotFoundException(simpleName);
  }

  /**
   * Lets about ms milliseconds pass, in real time so that network replies arrive and on the app's
   * clock so that its delayed tasks run.
   */
  public void waitMs(long ms) {
    clockAt = System.currentTimeMillis();
    long end = clockAt + ms;
    do {
      tick();
    } while (clockAt < end);
    settle();
  }

  /** The real time up to which the app's clock has been moved on. */
  private long clockAt;

  /** Lets a little real time pass, and moves the app's clock on by all that passed since clockAt. */
  private void tick() {
    settle();
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    long now = System.currentTimeMillis();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clockAt));
    clockAt = now;
  }

  /** Waits up to ms for a condition that network replies make true. */
  public boolean waitFor(long ms, java.util.function.BooleanSupplier condition) {
    clockAt = System.currentTimeMillis();
    long end = clockAt + ms;
    while (true) {
      settle();
      if (condition.getAsBoolean()) {
        return true;
      }
      if (System.currentTimeMillis() > end) {
        return false;
      }
      tick();
    }
  }

  /** The back key, pressed and let go on the top window: a dialog or popup, else the top activity. */
  public void back() {
    List<View> shown = windows();
    if (!shown.isEmpty()) {
      View window = shown.get(shown.size() - 1);
      window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
    settle();
  }

  /** Clicks the visible view whose id name or text is name; a list row gets its list's item click. */
  public void tap(String name) {
    View v = find(name);
    if (!v.hasOnClickListeners() && !(v instanceof Checkable) && touch(v)) {
      settle();
      return;
    }
    AdapterView<?> list = null;
    View row = v;
    for (ViewParent p = v.getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
      if (p instanceof AdapterView) {
        list = (AdapterView<?>) p;
        break;
      }
    }
    // The touch goes to the nearest view that takes clicks; a list row's item click comes only when
    // nothing inside the row takes it.
    View target = v;
    while (!target.hasOnClickListeners() && !(target instanceof Checkable)
        && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
      target = (View) target.getParent();
    }
    if (list != null && !target.hasOnClickListeners() && !(target instanceof Checkable)) {
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else if (!target.isEnabled() || !(target.isClickable() || target.isLongClickable())) {
      // As on a phone, a touch on a disabled or unclickable view clicks nothing.
    } else if (!target.performClick()) {
      v.performClick();
    }
    settle();
  }

  /** A finger put down and lifted at the middle of v; false when v does not take the touch. */
  private boolean touch(View v) {
    long t0 = SystemClock.uptimeMillis();
    float x = v.getWidth() / 2f;
    float y = v.getHeight() / 2f;
    if (!v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0))) {
      return false;
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_UP, x, y, 0));
    return true;
  }

  public void longTap(String name) {
    View v = find(name);
    View row = v;
    for (ViewParent p = v.getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
      if (p instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) p;
        int position = list.getPositionForView(row);
        if (list.getOnItemLongClickListener() != null) {
          list.getOnItemLongClickListener().onItemLongClick(list, row, position,
              list.getItemIdAtPosition(position));
        }
        settle();
        return;
      }
    }
    v.performLongClick();
    settle();
  }

  public void type(String name, String text) {
    View v = find(name);
    if (!(v instanceof EditText)) {
      throw new IllegalArgumentException(name + " is not an edit field");
    }
    v.requestFocus();
    ((EditText) v).setText(text);
    settle();
  }

  /** A real drag across view name: from its top to its bottom (down) or back (up). */
  public void swipe(String name, boolean down) {
    View v = find(name);
    View root = v.getRootView();
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f;
    float top = at[1] + Math.max(2, v.getHeight() / 10f);
    float bottom = at[1] + v.getHeight() * 0.9f;
    float from = down ? top : bottom;
    float to = down ? bottom : top;
    long t0 = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, from, 0));
    int steps = 10;
    for (int i = 1; i <= steps; i++) {
      float y = from + (to - from) * i / steps;
      root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
      shadowOf(Looper.getMainLooper()).idle();
    }
    root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + (steps + 1) * 16, MotionEvent.ACTION_UP, x, to, 0));
    settle();
  }

  /**
   * Answers the app's open request to the phone's gallery or camera with an image file, as they
   * would: the gallery hands back the file's Uri, the camera writes the image to EXTRA_OUTPUT.
   */
  public void pick(File image) throws IOException {
    if (outside == null) {
      throw new IllegalStateException("no gallery or camera is open");
    }
    Entry request = outside;
    outside = null;
    Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    if (output != null) {
      try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
        Files.copy(image.toPath(), out);
      }
    }
    Intent data = output == null ? new Intent().setData(Uri.fromFile(image)) : null;
    shadowOf(request.caller).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
    settle();
  }

  /** Writes a picture of one colour to the app's cache dir, for pick to hand to the app. */
  public File image(String name, int colour) throws IOException {
    File file = new File(app.getCacheDir(), name);
    Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(colour);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** Hands text to the push stand-in as a payload from the push service. */
  public void push(String payload) {
    PushManager.getInstance().deliverPayload(app, payload);
    settle();
  }

  // ---- looking at the screen ----

  /**
   * The root views of the windows a user sees, bottom to top: the top activity's, then the dialogs
   * and popups above it. Activities below the top one are covered.
   */
  public List<View> windows() {
    List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    int from = top() == null ? -1 : all.indexOf(top().getWindow().getDecorView());
    List<View> shown = new ArrayList<>();
    for (View v : all.subList(Math.max(from, 0), all.size())) {
      if (v.isShown() && v.getWidth() > 0) {
        shown.add(v);
      }
    }
    return shown;
  }

  /** The text of the visible text view named name. */
  public String text(String name) {
    return ((TextView) find(name)).getText().toString();
  }

  /** The rows of the visible pull-to-refresh list named name, without its header and footer. */
  public int rows(String name) {
    ListView list = ((PullToRefreshListView) find(name)).getRefreshableView();
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** Taps an entry of the app box, scrolling the grid to it first, as a user does. */
  public void openApp(String name) {
    if (!waitForView("appbox_gridview")) {
      throw new IllegalStateException("no app box");
    }
    GridView grid = (GridView) find("appbox_gridview");
    for (int i = 0; i < grid.getCount(); i++) {
      if (name.equals(((AppBoxData) grid.getItemAtPosition(i)).getMenu_name())) {
        grid.setSelection(i);
      }
    }
    if (!waitForView(name)) {
      throw new IllegalStateException("no app box entry " + name);
    }
    tap(name);
  }

  /** Whether a view whose id name or text is name is visible. */
  public boolean shows(String name) {
    try {
      find(name);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  /** Waits up to twenty seconds for a view named name to show. */
  public boolean waitForView(String name) {
    return waitFor(20000, () -> shows(name));
  }

  /** Fills in the log-in form (after the splash) and taps the log-in button. */
  public void logIn(String phone, String password) {
    if (!waitForView("login_input_account")) {
      throw new IllegalStateException("no log-in form");
    }
    type("login_input_account", phone);
    type("login_input_password", password);
    tap("login_login");
  }

  /**
   * Launches the app and logs in as a seeded user of one organisation, until the home screen shows
   * with the user's authority loaded (before that, the app box refuses its entries).
   */
  public Host loggedIn(String phone, String password) {
    launch().logIn(phone, password);
    if (!atHome()) {
      throw new IllegalStateException("not logged in: " + describe());
    }
    return this;
  }

  /** Waits until every reply the app waits for has come (no screen waits for a callback). */
  public boolean waitForReplies() {
    return waitFor(20000, () -> EdugateApplication.getCommunicationService() == null
        || ReflectionHelpers.<SparseArray<?>>getStaticField(CommunicationService.class, "callbacks").size() == 0);
  }

  /** Waits for the home screen with the user's authority loaded, as after a log-in. */
  public boolean atHome() {
    return waitFor(20000, () -> top() instanceof com.mirotec.office.ui.home.HomeActivity
        && EdugateApplication.getAuthorityState("") != -1);
  }

  /** The topmost visible view whose id name or text is name. */
  public View find(String name) {
    List<View> roots = windows();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View v = find(roots.get(i), name);
      if (v != null) {
        return v;
      }
    }
    throw new IllegalArgumentException("no visible view named " + name);
  }

  private View find(View v, String name) {
    if (!v.isShown()) {
      return null;
    }
    if (name.equals(idName(v)) || (v instanceof TextView && name.equals(((TextView) v).getText().toString()))) {
      return v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), name);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public String idName(View v) {
    if (v.getId() == View.NO_ID || v.getId() <= 0) {
      return null;
    }
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The texts of the visible text views, top window first. */
  public List<String> texts() {
    List<String> out = new ArrayList<>();
    List<View> roots = windows();
    for (int i = roots.size() - 1; i >= 0; i--) {
      collectTexts(roots.get(i), out);
    }
    return out;
  }

  private void collectTexts(View v, List<String> out) {
    if (!v.isShown()) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        collectTexts(g.getChildAt(i), out);
      }
    }
  }

  /** The toasts shown since the last call. */
  public List<String> newToasts() {
    List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
    List<String> out = new ArrayList<>();
    for (int i = toastsSeen; i < shown.size(); i++) {
      String text = ReflectionHelpers.getField(shadowOf(shown.get(i)), "text");
      out.add(text);
    }
    toastsSeen = shown.size();
    return out;
  }

  /** The screen as text: the top activity, then each visible view with its id name, class and text. */
  public String describe() {
    StringBuilder sb = new StringBuilder();
    Activity top = top();
    sb.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
    for (View root : windows()) {
      sb.append(root == (top == null ? null : top.getWindow().getDecorView()) ? "[window]\n" : "[dialog/popup]\n");
      describe(root, sb, 1);
    }
    for (String toast : newToasts()) {
      sb.append("toast: ").append(toast).append('\n');
    }
    return sb.toString();
  }

  private void describe(View v, StringBuilder sb, int depth) {
    if (!v.isShown()) {
      return;
    }
    String id = idName(v);
    CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
    boolean leaf = !(v instanceof ViewGroup) || v instanceof AdapterView;
    if (id != null || (text != null && text.length() > 0) || (leaf && v.getWidth() > 0)) {
      for (int i = 0; i < depth; i++) {
        sb.append("  ");
      }
      sb.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
      if (v instanceof Checkable) {
        sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
      }
      if (text != null && text.length() > 0) {
        sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
      } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
        sb.append(" (").append(((EditText) v).getHint()).append(')');
      }
      if (v instanceof AdapterView) {
        sb.append(" rows=").append(((AdapterView<?>) v).getCount());
      }
      sb.append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        describe(g.getChildAt(i), sb, depth + 1);
      }
    }
  }

  /** Draws the visible windows into a PNG (needs native graphics) and returns its file. */
  public File screenshot(File dir) throws IOException {
    List<View> roots = windows();
    if (roots.isEmpty()) {
      return null;
    }
    View base = roots.get(0);
    DisplayMetrics display = app.getResources().getDisplayMetrics();
    Rect screen = new Rect(0, 0, display.widthPixels, display.heightPixels);
    Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    for (View root : roots) {
      // Where the window manager places the window: its gravity and offsets on the screen.
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
      Rect at = new Rect();
      Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at, root.getLayoutDirection());
      canvas.save();
      canvas.translate(at.left, at.top);
      if (root != base) {
        canvas.drawColor(0x66000000);
      }
      root.draw(canvas);
      canvas.restore();
    }
    dir.mkdirs();
    File file = new File(dir, "screen-" + (++shots) + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
