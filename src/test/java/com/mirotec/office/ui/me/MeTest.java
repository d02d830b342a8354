/*
 * Exercises the me tab and the screens behind it: profile edits and their checks, head photos,
 * password change, settings, organisation switching and the about page. Each test logs in through
 * the Host rule and drives the UI under Robolectric. Helpers open the tab and the profile, tap a
 * settings switch with raw touch events, fetch a server reply code over HTTPS, and read posted
 * notifications from Robolectric's notification shadow. Several tests change the setting partway
 * through by stopping the server, dropping the active network, or writing a file into the image
 * loader's disk cache, and then check how the app reacts.
 */
package com.mirotec.office.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.host.Host;
import com.mirotec.office.ui.appbox.AnnouncementListActivity;
import com.mirotec.office.ui.appbox.OrgFileActivity;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.ui.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The me tab and its screens, from the log-in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

  @Rule
  public final Host host = new Host();

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private void openMe(String phone, String password) {
    // Starts from a saved session and then moves to the me tab, so the caller begins on
    // HomeActivity.
    host.loggedIn(phone, password);
    host.tap("home_tab_me");
  }

  private void openProfile() {
    host.tap(string(R.string.me_personal));
    // The profile counts as open only once PersonalActivity is on top and the phone number has
    // been loaded into it.
    assertTrue(host.waitFor(5000, () -> host.top() instanceof PersonalActivity && host.shows("13800000002")));
  }

  /** A finger's tap: the switch answers touches, not clicks. */
  private void touch(View v) {
    // Both events share the down time t and land on the view's centre; the up event is stamped 50
    // ms later, which makes the pair a single tap.
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    host.settle();
  }

  /** The switch of the settings row named name. */
  private View switchOf(String name) {
    // Goes from the row's label up to its parent and looks up the switch there, so the label and
    // the switch must share one parent.
    return ((View) host.find(name).getParent()).findViewById(R.id.item_system_setting_switchview);
  }

  /** The code of the stand-in server's reply to a GET of path. */
  private int replyCode(String path) throws IOException {
    // The property holds the server's host, and the path is appended under /remote/.
    URL url = new URL("https://" + System.getProperty("office.server") + "/remote/" + path);
    try (InputStream in = url.openStream()) {
      // Reads the whole body as UTF-8 JSON and returns its code field; fastjson's getIntValue
      // gives 0 when the field is absent.
      return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("code");
    }
  }

  private List<Notification> notifications() {
    Context app = RuntimeEnvironment.getApplication();
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void meTabListsTheEntriesWithTheOnlyOrganisationsName() {
    openMe("13800000002", "teacher123");
    assertTrue(host.texts().containsAll(Arrays.asList(string(R.string.me_personal), "城南第一中学",
        string(R.string.me_system_settings), string(R.string.me_about))));
    // With a single organisation, tapping its name leaves HomeActivity on top, so no chooser
    // opens.
    host.tap("城南第一中学");
    assertTrue(host.top() instanceof HomeActivity);
  }

  @Test
  public void profileChangesAreSavedAndShowAfterAReload() {
    openMe("13800000002", "teacher123");
    openProfile();
    assertTrue(host.texts().containsAll(Arrays.asList("李华", "女", "1985-09-03", "lihua@school.example")));
    host.tap("姓名");
    host.type("general_edittext", "李小华");
    // The right-hand title action saves the name, and the wait covers the round trip back to the
    // refreshed profile.
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof PersonalActivity && host.shows("李小华")));
    host.tap("性别");
    host.tap("男");
    host.tap("dialog_sex_confirm");
    assertTrue(host.waitForView("男"));
    // The picker values are set directly: 1986, 5 and 20 show as 1986-05-20 in the profile's
    // year-month-day form.
    host.tap("生日");
    ((NumberPicker) host.find("date_picker_year")).setValue(1986);
    ((NumberPicker) host.find("date_picker_month")).setValue(5);
    ((NumberPicker) host.find("date_picker_day")).setValue(20);
    host.tap("date_picker_confirm");
    assertTrue(host.waitForView("1986-05-20"));
    host.back();
    // Leaving and reopening reloads the profile, so the new values must come back from what was
    // saved.
    openProfile();
    assertTrue(host.texts().containsAll(Arrays.asList("李小华", "男", "1986-05-20")));
  }

  @Test
  public void aBlankOrOneLetterNameAndAFutureBirthdayAreRefused() {
    openMe("13800000002", "teacher123");
    openProfile();
    host.tap("姓名");
    // A name made only of spaces counts as blank and gets the empty-name toast.
    host.type("general_edittext", "   ");
    host.tap("textview_right");
    assertTrue(host.newToasts().contains(string(R.string.personal_toast_name_null)));
    // A single character is refused with a different toast; the short wait lets the toast appear,
    // and the editor stays on top.
    host.type("general_edittext", "李");
    host.tap("textview_right");
    host.waitMs(500);
    assertTrue(host.newToasts().contains(string(R.string.personal_toast_name_violation)));
    assertTrue(host.top() instanceof GeneralActivity);
    host.back();
    // Year 2099 is in the future whatever the month and day, so the birthday is refused and the
    // shown values stay as before.
    host.tap("生日");
    ((NumberPicker) host.find("date_picker_year")).setValue(2099);
    host.tap("date_picker_confirm");
    host.waitMs(500);
    assertTrue(host.newToasts().contains(string(R.string.personal_birthday_toast)));
    assertTrue(host.texts().containsAll(Arrays.asList("李华", "1985-09-03")));
  }

  @Test
  public void withoutTheServerTheProfileShowsTheSavedCopy() throws Exception {
    openMe("13800000002", "teacher123");
    openProfile();
    host.back();
    Object server = System.getProperties().get("office.server.instance");
    // The server is stopped through reflection because only an Object is held, so every later
    // request fails.
    server.getClass().getMethod("stop").invoke(server);
    host.tap(string(R.string.me_personal));
    // The saved copy shows at once, before the failed request produces its timeout toast.
    assertTrue(host.texts().containsAll(Arrays.asList("李华", "女", "1985-09-03", "13800000002")));
    assertTrue(host.waitFor(15000, () -> host.newToasts().contains(string(R.string.network_timeout))));
    assertTrue(host.shows("李华"));
  }

  @Test
  public void offlineTheMeEntriesOpenNothing() {
    openMe("13800000002", "teacher123");
    Context app = RuntimeEnvironment.getApplication();
    // With no active network the app sees no connection, so the entry shows a toast and opens
    // nothing.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    host.tap(string(R.string.me_personal));
    assertTrue(host.newToasts().contains(string(R.string.network_not_connection)));
    assertTrue(host.top() instanceof HomeActivity);
  }

  @Test
  public void aHeadPhotoFromTheGalleryOrTheCameraIsUploadedAndShownLarge() throws IOException {
    openMe("13800000002", "teacher123");
    openProfile();
    String[] sources = {string(R.string.photo_pike_photo), string(R.string.photo_take_photo)};
    // Round i uses the gallery first and then the camera, each with its own colour, so each round
    // can tell its upload apart from the last one.
    int[] colours = {0xff3366cc, 0xffcc6633};
    for (int i = 0; i < sources.length; i++) {
      host.tap("personal_header_container");
      host.tap(sources[i]);
      // The device's gallery or camera answers the picker with a picture file.
      host.pick(host.image("head" + i + ".png", colours[i]));
      ImageView header = (ImageView) host.find("personal_user_header");
      // A RoundedDrawable from the image loader's rounded displayer shows that the small header
      // was set from the picked file.
      assertTrue(host.waitFor(5000, () -> header.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable));
      // Waits until Host reports the outstanding server replies before the large view is opened.
      assertTrue(host.waitForReplies());
      host.tap("personal_user_header");
      assertTrue(host.top() instanceof PhotoActivity);
      // The pager's first child holds the large photo; the pixel at (20, 20) must be this round's
      // colour, so the view shows the new picture and not the previous one.
      ImageView photo = (ImageView) ((ViewPager) host.find("photo_view_pager")).getChildAt(0);
      int colour = colours[i];
      assertTrue(host.waitFor(5000, () -> photo.getDrawable() instanceof BitmapDrawable
          && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(20, 20) == colour));
      host.back();
    }
  }

  @Test
  public void passwordChecksRefuseShortAndMismatchedOnesThenTheNewOneLogsIn() {
    openMe("13800000002", "teacher123");
    openProfile();
    host.tap(string(R.string.personal_title_modify_password));
    host.type("modify_password_old_pw", "teacher123");
    // Five characters fail the same six-character rule as the login form.
    host.type("modify_password_new_pw", "abc12");
    host.type("modify_password_again_pw", "abc12");
    host.tap("modify_password_save");
    assertTrue(host.newToasts().contains(string(R.string.login_msg_not_less_than_6_password)));
    host.type("modify_password_new_pw", "newpass88");
    // The two new passwords differ by one character, so the form refuses them before any request.
    host.type("modify_password_again_pw", "newpass89");
    host.tap("modify_password_save");
    assertTrue(host.newToasts().contains(string(R.string.personal_toast_modify_pw_different)));
    host.type("modify_password_again_pw", "newpass88");
    host.tap("modify_password_save");
    // Success returns to the profile with the server's tip; logging out and back in with the new
    // password then shows that the change reached the server.
    assertTrue(host.waitFor(5000, () -> host.top() instanceof PersonalActivity));
    assertTrue(host.newToasts().contains("密码修改成功"));
    host.back();
    host.tap(string(R.string.me_system_settings));
    host.tap("system_setting_logout");
    host.logIn("13800000002", "newpass88");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof HomeActivity));
  }

  @Test
  public void aWrongOldPasswordShowsTheServersTipAndKeepsTheForm() {
    openMe("13800000002", "teacher123");
    openProfile();
    host.tap(string(R.string.personal_title_modify_password));
    host.type("modify_password_old_pw", "wrong-pass");
    host.type("modify_password_new_pw", "newpass88");
    host.type("modify_password_again_pw", "newpass88");
    host.tap("modify_password_save");
    // A wrong old password brings the server's tip, and the form stays on top.
    assertTrue(host.waitFor(5000, () -> host.newToasts().contains("原密码错误")));
    assertTrue(host.top() instanceof ModifyPwActivity);
  }

  /**
   * Native graphics mode makes Canvas drawing produce real pixels, which the switch check reads.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void settingsSwitchNotificationsClearTheCacheAndLogOut() throws IOException {
    openMe("13800000002", "teacher123");
    // 800 KiB written into the image disk cache shows as 1M; clearing the cache must show 0M and
    // delete the file.
    File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
    try (FileOutputStream out = new FileOutputStream(cached)) {
      out.write(new byte[800 * 1024]);
    }
    host.tap(string(R.string.me_system_settings));
    View voice = switchOf(string(R.string.system_setting_voice));
    touch(voice);
    // Off, the track is filled inside its grey rim; each frame runs the slide on, ten reach the end.
    Bitmap drawn = Bitmap.createBitmap(voice.getWidth(), voice.getHeight(), Bitmap.Config.ARGB_8888);
    // One more draw than the ten frames makes sure the slide has ended before the pixel is read.
    for (int frame = 0; frame < 11; frame++) {
      voice.draw(new Canvas(drawn));
    }
    // With sound off, the point three quarters across at mid-height must be the grey 0xffcccccc.
    assertEquals(0xffcccccc, drawn.getPixel(voice.getWidth() * 3 / 4, voice.getHeight() / 2));
    host.push("{\"title\":\"会议\",\"content\":\"三点开会\"}");
    assertEquals(1, notifications().size());
    // With sound switched off, the push's notification keeps the vibrate default but drops the
    // sound default.
    assertEquals(0, notifications().get(0).defaults & Notification.DEFAULT_SOUND);
    assertTrue((notifications().get(0).defaults & Notification.DEFAULT_VIBRATE) != 0);
    // Turning off new-message notices stops the next push from posting, so the count stays at 1.
    touch(switchOf(string(R.string.system_setting_new_msg_notice)));
    host.push("{\"title\":\"会议\",\"content\":\"四点开会\"}");
    assertEquals(1, notifications().size());

    assertTrue(host.waitForView("1M"));
    host.tap(string(R.string.system_setting_clear_cache));
    assertTrue(host.waitFor(5000, () -> host.shows("0M")));
    assertTrue(host.newToasts().contains(string(R.string.system_setting_clear_success)));
    assertFalse(cached.exists());

    // The token is read before logout, because logout removes the saved login.
    String token = new LoginInfoDao().getLoginInfo().getToken();
    host.tap("system_setting_logout");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof LoginActivity && host.shows("login_input_account")));
    assertNull(new LoginInfoDao().getLoginInfo());
    // The server now answers the old token for this device with code -1.
    assertEquals(-1, replyCode("app/checkTokenAndUdid?udid=" + Host.DEVICE_ID + "&token=" + token));
    assertFalse(EMClient.getInstance().isLoggedInBefore());
    // After logout, a push posts no notification.
    host.push("{\"title\":\"会议\",\"content\":\"五点开会\"}");
    assertTrue(notifications().isEmpty());
  }

  @Test
  public void switchingOrganisationBringsItsAuthority() {
    host.launch().logIn("13800000001", "admin123");
    assertTrue(host.waitForView("login_org_select_listview"));
    host.tap("城南第一中学");
    host.tap("login_org_select_enter");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof HomeActivity));
    // Authority wj01 is 1 in the first organisation and 0 after the switch, which saves
    // organisation id 2.
    assertTrue(host.waitFor(5000, () -> EdugateApplication.getAuthorityState("wj01") == 1));
    host.tap("home_tab_me");
    host.tap(string(R.string.me_organization));
    assertTrue(host.waitForView("城北实验小学"));
    host.tap("城北实验小学");
    host.tap("login_org_select_enter");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof HomeActivity));
    assertEquals("2", new LoginInfoDao().getLoginInfo().getOrgId());
    host.tap("home_tab_appbox");
    assertTrue(host.waitFor(5000, () -> EdugateApplication.getAuthorityState("wj01") == 0));
    host.tap("机构文件");
    // Without that authority the organisation-file entry shows a toast and does not open, while
    // announcements still open.
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertFalse(host.top() instanceof OrgFileActivity);
    host.tap("公告");
    assertTrue(host.top() instanceof AnnouncementListActivity);
  }

  @Test
  public void aboutShowsTheVersion() throws Exception {
    openMe("13800000002", "teacher123");
    host.tap(string(R.string.me_about));
    Context app = RuntimeEnvironment.getApplication();
    // The expected text is built from the installed package's versionName through the same format
    // string.
    String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    assertTrue(host.shows(app.getString(R.string.about_version_name, version)));
  }
}
