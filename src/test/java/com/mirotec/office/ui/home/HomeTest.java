/*
 * Robolectric UI tests of the home screen: switching tabs while reusing their fragments, the
 * double back press to leave, the app box's authority and network checks, paged system messages
 * with read marks, the unread badges for messages and chats, and push notifications. notify102
 * seeds notices from a second device, posting as the principal to user 102, while server and
 * serverUser read the server's state back to check what the app sent. Replies come in
 * asynchronously and may outlive a step, so tests wait on host.waitForReplies or end with
 * settleReplies where another reply could take a callback. Notifications are read through
 * Robolectric's NotificationManager shadow.
 */
package com.mirotec.office.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;
import com.mirotec.office.ui.appbox.AnnouncementListActivity;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.util.SettingsPrefs;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Home: the tabs, the app box, system messages, the unread badges and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

  @Rule
  public final Host host = new Host();

  private final Context app = RuntimeEnvironment.getApplication();

  /**
   * The system notification service that the shadow reads the shown notifications from.
   */
  private final NotificationManager notifications =
      (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

  @Test
  public void theTabsSwitchAndEachKeepsItsFragment() {
    host.loggedIn("13800000002", "teacher123");
    HomeActivity home = (HomeActivity) host.top();
    // Tab ids and the title each one shows are paired by index; the contacts tab's title is the
    // organisation's name.
    String[] tabs = {"home_tab_chat_msg", "home_tab_contacts", "home_tab_message", "home_tab_me", "home_tab_appbox"};
    String[] titles = {"聊天", "城南第一中学", "消息", "我的", "应用"};
    for (int i = 0; i < tabs.length; i++) {
      host.tap(tabs[i]);
      assertEquals(titles[i], ((TextView) host.find("textview_title")).getText().toString());
      // Each tab has a text view whose id swaps _tab_ for _tv_, and it is selected while the tab
      // is active.
      assertTrue(host.find(tabs[i].replace("_tab_", "_tv_")).isSelected());
    }
    assertTrue(host.waitFor(5000, () -> host.shows("appbox_gridview")));
    // Five fragments in the home container means one per tab was made on first use.
    List<Fragment> kept = new ArrayList<>(home.getSupportFragmentManager().getFragments());
    int inContainer = 0;
    for (Fragment f : kept) {
      inContainer += f.getId() == R.id.home_container ? 1 : 0;
    }
    assertEquals(5, inContainer);
    // A second round of taps must add nothing: the fragment list stays equal to the one kept
    // above.
    for (String tab : tabs) {
      host.tap(tab);
    }
    host.tap("home_tab_message");
    assertEquals(kept, home.getSupportFragmentManager().getFragments());
    assertTrue(host.shows("message_pullToRefreshListView"));
    assertFalse(host.shows("appbox_gridview"));
    assertFalse(host.find("home_tv_appbox").isSelected());
    settleReplies();
  }

  @Test
  public void theContactsAndMessagesTabsAreAttachedBeforeTheirFirstReplyCanArrive() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // One notice gives the messages tab a row to wait for.
    notify102(1);
    HomeActivity home = (HomeActivity) host.top();
    String[][] tabs = {{"contacts", "李华"}, {"message", "新通知：n1"}};
    for (String[] tab : tabs) {
      // A click and no turn of the main looper: a reply could be handled next.
      host.find("home_tab_" + tab[0]).performClick();
      // The fragment is read from a HomeActivity field named after the tab.
      Fragment fragment = ReflectionHelpers.getField(home, tab[0] + "Fragment");
      // Its view already exists right after the click, so a reply that arrives next has somewhere
      // to land.
      assertNotNull(tab[0], fragment.getView());
      // The loading dialog has closed and the tab's first content shows.
      assertTrue(tab[0], host.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing() && host.shows(tab[1])));
    }
  }

  @Test
  public void theBackKeyLeavesHomeOnlyWhenPressedAgainWithinTwoSeconds() {
    host.loggedIn("13800000002", "teacher123");
    String again = app.getString(R.string.press_one_more_time_exit);
    // The first press only shows the press-again toast.
    host.back();
    assertTrue(host.newToasts().contains(again));
    // Waiting past the two-second window makes the next press count as a first one again.
    host.waitMs(2100);
    host.back();
    assertTrue(host.newToasts().contains(again));
    assertTrue(host.top() instanceof HomeActivity);
    // A second press within the window leaves home, so no activity is left on top.
    host.back();
    assertNull(host.top());
  }

  @Test
  public void theAppBoxListsItsEntriesAndOpensOneTheUserMayOpen() {
    host.loggedIn("13800000002", "teacher123");
    List<String> shown = host.texts();
    // Every name in the appbox_name array shows on the home screen.
    for (String name : app.getResources().getStringArray(R.array.appbox_name)) {
      assertTrue(name, shown.contains(name));
    }
    // Waits for this authority state to leave -1 before tapping, since the tap checks authority.
    assertTrue(host.waitFor(5000, () -> EdugateApplication.getAuthorityState("gg01") != -1));
    host.tap("公告");
    assertTrue(host.top() instanceof AnnouncementListActivity);
    settleReplies();
  }

  @Test
  public void anEntryWithoutAuthorityOrWithoutNetworkOpensNothing() {
    // An account that lacks the authority for one entry.
    host.loggedIn("13800000004", "staff123");
    HomeActivity home = (HomeActivity) host.top();
    assertTrue(host.waitFor(5000, () -> EdugateApplication.getAuthorityState("gg01") != -1));
    host.newToasts();
    host.tap("公文");
    // The refused entry shows exactly one toast and home stays on top.
    assertEquals(Arrays.asList(app.getString(R.string.authority_no)), host.newToasts());
    assertSame(home, host.top());
    // With no active network even an entry the user may open only shows the not-connected toast.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    host.tap("公告");
    assertEquals(Arrays.asList(app.getString(R.string.network_not_connection)), host.newToasts());
    assertSame(home, host.top());
  }

  @Test
  public void systemMessagesLoadPageByPageAndAnOpenedOneIsMarkedRead() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // Eleven notices fill the first page of ten and leave one for the next page.
    notify102(11);
    host.tap("home_tab_message");
    assertTrue(host.waitFor(5000, () -> messageRows() == 10));
    assertTrue(host.shows("新通知：n11"));
    // At most three drags, each waiting up to 3 s for the eleventh row.
    for (int i = 0; i < 3 && messageRows() < 11; i++) {
      host.swipe("message_pullToRefreshListView", false);
      host.waitFor(3000, () -> messageRows() == 11);
    }
    assertEquals(11, messageRows());
    // a pull past the last page adds nothing
    host.swipe("message_pullToRefreshListView", false);
    host.waitMs(1000);
    assertEquals(11, messageRows());
    // The row is the title text's grandparent, and its unread mark is visible until it is opened.
    View row = (View) host.find("新通知：n1").getParent().getParent();
    assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_prompt).getVisibility());
    host.tap("新通知：n1");
    assertTrue(host.waitFor(5000, () -> row.findViewById(R.id.item_message_prompt).getVisibility() == View.GONE));
    // The server's unread count drops from 11 to 10 once one notice is opened.
    assertEquals("10", server("appMessage/isNotReadCount").getJSONObject("content").getString("unreadMessage"));
  }

  @Test
  public void theUnreadBadgesShowTheCountsAndFallWhenRead() throws Exception {
    // Launching before the notices are posted lets the login's count include both.
    host.launch();
    notify102(2);
    host.logIn("13800000002", "teacher123");
    assertTrue(host.waitFor(10000, () -> host.shows("home_tv_message_dot")));
    assertEquals("2", host.text("home_tv_message_dot"));
    host.tap("home_tab_message");
    assertTrue(host.waitForView("新通知：n1"));
    // The tab's own count comes first: a later reply under the same code would find no callback.
    assertTrue(host.waitForReplies());
    host.tap("新通知：n1");
    // Reading one notice brings the badge down to 1.
    assertTrue(host.waitFor(5000, () -> "1".equals(host.text("home_tv_message_dot"))));

    assertFalse(host.shows("home_tv_chat_msg_dot"));
    // A text message from user 103 raises the chat badge to 1; opening that chat and coming back
    // clears it.
    EMClient.getInstance().chatManager().deliverTextMessage("103", "你好");
    host.settle();
    assertEquals("1", host.text("home_tv_chat_msg_dot"));
    host.tap("home_tab_chat_msg");
    host.tap("你好");
    assertTrue(host.top() instanceof ChatActivity);
    host.back();
    assertTrue(host.top() instanceof HomeActivity);
    assertFalse(host.shows("home_tv_chat_msg_dot"));
  }

  @Test
  public void pushRegistersTheClientAndAPayloadShowsANotificationThatLeadsBackToTheApp() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // the client id's receiver goes once the server has taken the id
    assertTrue(host.waitFor(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
        .noneMatch(r -> r.getBroadcastReceiver() instanceof HomeActivity.ClientIdReceiver)));
    // The server stores the push client id for user 102.
    assertEquals(PushManager.getInstance().getClientid(app), serverUser(102).getString("clientId"));
    host.push("{\"title\":\"新任务\",\"content\":\"请查看新任务\"}");
    // The push payload shows as exactly one notification with its title and text.
    List<Notification> shown = shadowOf(notifications).getAllNotifications();
    assertEquals(1, shown.size());
    Notification n = shown.get(0);
    assertEquals("新任务", shadowOf(n).getContentTitle());
    assertEquals("请查看新任务", shadowOf(n).getContentText());
    // The notification's channel has been registered.
    assertNotNull(notifications.getNotificationChannel(n.getChannelId()));
    // while the app's task runs, tapping brings it to the front as it is
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(app, HomeActivity.class);
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setTasks(Arrays.asList(task));
    Activity home = host.top();
    // While the task is running, tapping the notification keeps the same home activity on top.
    n.contentIntent.send();
    host.settle();
    assertSame(home, host.top());
    // An empty task list stands for the app no longer running.
    shadowOf(am).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
    // the app is gone when the notification is tapped
    host.top().finish();
    host.settle();
    n.contentIntent.send();
    // Tapping with the app gone starts it again, up to home.
    assertTrue(host.waitFor(10000, () -> host.top() instanceof HomeActivity));
    settleReplies();
  }

  @Test
  public void pushHonoursTheNoticeSoundAndVibrationSwitchesAndRefreshesTheBadge() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    SettingsPrefs prefs = new SettingsPrefs(app);
    // With the sound switch off, the notification's defaults are vibration only.
    prefs.setVoiceEnabled(false);
    // a payload without a title takes the app's name
    host.push("{\"content\":\"无标题\"}");
    assertEquals(Notification.DEFAULT_VIBRATE, notification(app.getString(R.string.app_name)).defaults);
    // With sound back on and vibration off, the defaults are sound only.
    prefs.setVoiceEnabled(true);
    prefs.setShockEnabled(false);
    host.push("{\"title\":\"二\",\"content\":\"二\"}");
    assertEquals(Notification.DEFAULT_SOUND, notification("二").defaults);
    // The counts the two pushes asked for come in before the next one is asked for.
    settleReplies();
    // with notices off nothing shows, but the message count is still asked for
    prefs.setNoticeEnabled(false);
    notify102(1);
    host.push("{\"title\":\"三\",\"content\":\"三\"}");
    // With notices off, the third push adds no notification to the two already shown.
    assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    assertTrue(host.waitFor(5000, () -> host.shows("home_tv_message_dot")));
    // The badge still shows the count of the one new notice.
    assertEquals("1", host.text("home_tv_message_dot"));
  }

  // ---- helpers ----

  /**
   * Lets the replies to the requests the last step sent arrive, so that none reaches a screen of
   * this test while a later test runs.
   */
  private void settleReplies() {
    // A fixed one-second wait; replies slower than that could still arrive later.
    host.waitMs(1000);
  }

  /** The notification shown with the given title. */
  private Notification notification(String title) {
    for (Notification n : shadowOf(notifications).getAllNotifications()) {
      if (title.equals(shadowOf(n).getContentTitle())) {
        return n;
      }
    }
    // Fails the test when no notification carries that title.
    throw new AssertionError("no notification " + title);
  }

  /** The message rows shown (the list's header and footer rows left out). */
  private int messageRows() {
    if (!host.shows("message_pullToRefreshListView")) {
      // -1 while the list is not shown, so a wait for a row count keeps polling.
      return -1;
    }
    ListView list = ((PullToRefreshListView) host.find("message_pullToRefreshListView")).getRefreshableView();
    // The count includes a header and a footer row, so 12 items mean 10 messages.
    return list.getCount() - 2;
  }

  /** The principal (user 101, on another phone) sends notices n1..nCount to user 102. */
  private static void notify102(int count) throws Exception {
    // Logs in from a second device id so the device under test keeps its own session.
    String token = OtherPhone.logIn("13800000001", "admin123", "other-phone");
    for (int i = 1; i <= count; i++) {
      // Each notice is sent as content n1, n2 and so on, addressed to user 102 alone through the
      // selected structure; a code of 1 marks it accepted.
      assertEquals(1, OtherPhone.post("app/publish", "token", token, "content", "n" + i, "publisher", "张明", "selected",
          "{\"storageData\":{\"staticData\":{\"person\":[{\"userId\":102}]},\"dynamicData\":{}}}").getIntValue("code"));
    }
  }

  /** Asks the server as user 102, with the app's saved session. */
  private static JSONObject server(String path) throws Exception {
    LoginInfo login = EdugateApplication.getLoginInfo();
    // Sends the saved token and user id along with the request.
    return OtherPhone.post(path, "token", login.getToken(), "userId", login.getUserId());
  }

  /** A seeded user as the running stand-in server keeps it. */
  private static JSONObject serverUser(int id) {
    Object server = System.getProperties().get("office.server.instance");
    // Calls user on the server's accounts object by reflection and parses its string form, which
    // therefore has to be JSON.
    Object user = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "accounts"), "user",
        ClassParameter.from(int.class, id));
    return JSON.parseObject(user.toString());
  }
}
