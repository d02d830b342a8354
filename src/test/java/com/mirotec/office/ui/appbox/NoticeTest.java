/*
 * Exercises the app box's notice screens for the LI_HUA account, both received and sent notices.
 * The static helpers publish, list, read or delete notices over HTTP as other sessions, then the
 * tests drive the list, detail, read-status and form screens and compare what the app shows with
 * what the server returns. token picks each seeded user's password and device id, so LI_HUA's
 * extra session reuses the app's device id while the others use their own. Waits run up to 20 s
 * because replies may be slow.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notices, sent and received: app box → 通知, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

  @Rule
  public final Host host = new Host();

  /**
   * Seeded users' phone numbers. ZHAO_QIANG logs in with "staff123" and the other two with
   * "teacher123".
   */
  private static final String LI_HUA = "13800000002";
  private static final String WANG_FANG = "13800000003";
  private static final String ZHAO_QIANG = "13800000004";

  @Test
  public void listsPageTheReceivedNoticesAndTheMenuSwitchesToTheSentOnes() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    String wang = token(WANG_FANG);
    for (int i = 1; i <= 12; i++) {
      // Twelve notices to LI_HUA fill a page of 10 and leave 2 for the second page.
      publish(wang, "通知" + i, 102);
    }
    publish(token(LI_HUA), "我发的通知", 103);
    openNotices();
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 10));
    assertTrue(host.shows("通知12"));
    // The second page brings the count to 10 + 2 = 12.
    pullUp(() -> host.rows("general_pullToRefreshListView") == 12);
    assertEquals(12, host.rows("general_pullToRefreshListView"));
    // The second page was short: pulling up loads nothing more.
    assertFalse(pullUp(() -> host.rows("general_pullToRefreshListView") != 12));
    host.tap("imageview_center");
    host.tap("发出的通知");
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 1 && host.shows("我发的通知")));
    assertEquals("发出的通知", text("textview_title"));
    // Published after the sent list has loaded, so only the pull-down refresh can bring it in,
    // giving 2 rows.
    publish(token(LI_HUA), "又一条", 103);
    host.swipe("general_pullToRefreshListView", true);
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 2 && host.shows("又一条")));
  }

  @Test
  public void openingAReceivedNoticeShowsItMarksItReadAndForwardsItsText() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    publish(token(WANG_FANG), "周五大扫除", 102);
    openNotices();
    assertTrue(shows("周五大扫除"));
    // Before LI_HUA opens the notice, the sender's view of it reports hasRead "0"; opening it on
    // the app turns that to "1".
    assertEquals("0", OtherPhone.post("app/sendInfo", "token", token(WANG_FANG), "id", firstSentId(WANG_FANG))
        .getJSONObject("content").getString("hasRead"));
    host.tap("周五大扫除");
    assertTrue(shows("通知详情"));
    assertTrue(host.waitFor(20000, () -> host.shows("发布人：语文教研组")));
    assertTrue(host.shows("周五大扫除"));
    // A received notice's detail has no read-status row; that row belongs to the sender's view.
    assertFalse(host.shows("notice_detail_read_layout"));
    assertEquals("1", OtherPhone.post("app/sendInfo", "token", token(WANG_FANG), "id", firstSentId(WANG_FANG))
        .getJSONObject("content").getString("hasRead"));
    host.tap("转发");
    assertTrue(shows("发通知"));
    // "转发" opens the send form with the notice's text already in the description.
    assertEquals("周五大扫除", ((EditText) host.find("notice_create_describe")).getText().toString());
  }

  @Test
  public void readStatusListsReadAndUnreadRecipientsAndRemindsTheChosenUnreadOnes() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    publish(token(LI_HUA), "交教案", 103, 104);
    String id = firstSentId(LI_HUA);
    // WANG_FANG opens the notice over HTTP, so the sender sees one read (her) and one unread
    // (ZHAO_QIANG).
    OtherPhone.post("app/receiveInfo", "token", token(WANG_FANG), "id", id);
    openNotices();
    host.tap("imageview_center");
    host.tap("发出的通知");
    assertTrue(shows("交教案"));
    host.tap("交教案");
    assertTrue(host.waitFor(20000, () -> text("notice_detail_read").equals("已读 1")));
    assertEquals("未读 1", text("notice_detail_unread"));
    assertTrue(host.shows("王芳,赵强"));
    host.tap("notice_detail_read_layout");
    assertTrue(shows("doc_read_detail_listview"));
    assertTrue(host.waitFor(20000, () -> host.shows("王芳")));
    assertFalse(host.shows("赵强"));
    host.tap("doc_read_detail_unread");
    // The unread tab swaps the list to the recipient who has not read it yet.
    assertTrue(host.waitFor(20000, () -> host.shows("赵强") && !host.shows("王芳")));
    host.tap("赵强");
    host.tap("提醒");
    assertTrue(host.waitFor(20000, () -> host.shows("已发送提示信息")));
    assertTrue(host.texts().contains("确定"));
    host.tap("确定");
    assertFalse(host.shows("已发送提示信息"));
    // The newest of ZHAO_QIANG's messages must be the reminder that names the notice.
    JSONArray messages = OtherPhone.post("appMessage", "token", token(ZHAO_QIANG), "pagenumber", "1")
        .getJSONObject("content").getJSONArray("list");
    assertEquals("请阅读通知：交教案", messages.getJSONObject(0).getString("title"));
  }

  @Test
  public void aLongPressDeletesAReceivedNoticeOnlyForItsReaderAndASentOneForEveryone() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    // Sent to two users, so deleting it on LI_HUA's side can be checked against ZHAO_QIANG's
    // received list.
    publish(token(WANG_FANG), "收到的这条", 102, 104);
    publish(token(LI_HUA), "发出的这条", 103);
    openNotices();
    assertTrue(shows("收到的这条"));
    host.longTap("收到的这条");
    host.tap("删除");
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 0));
    host.swipe("general_pullToRefreshListView", true);
    // After the refresh, a fixed 1 s pause gives the reload time before the row's absence is
    // checked.
    host.waitMs(1000);
    assertFalse(host.shows("收到的这条"));
    assertEquals(1, list(token(ZHAO_QIANG), "app/receiveList").size());
    host.tap("imageview_center");
    host.tap("发出的通知");
    assertTrue(shows("发出的这条"));
    host.longTap("发出的这条");
    host.tap("删除");
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 0));
    // Deleting a sent notice clears it for its recipient and from LI_HUA's own sent list.
    assertEquals(0, list(token(WANG_FANG), "app/receiveList").size());
    assertEquals(0, list(token(LI_HUA), "app/sendList").size());
  }

  @Test
  public void aNoticeItsSenderDeletedShowsTheServersTipWhenOpenedOrDeleted() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    publish(token(WANG_FANG), "已撤下", 102);
    openNotices();
    assertTrue(shows("已撤下"));
    // The sender deletes the notice on the server while LI_HUA's list still shows it; both delete
    // and open then toast "通知不存在" and the row stays.
    OtherPhone.post("app/deleteById", "token", token(WANG_FANG), "id", firstSentId(WANG_FANG));
    host.longTap("已撤下");
    host.tap("删除");
    assertTrue(host.waitFor(20000, () -> host.newToasts().contains("通知不存在")));
    assertTrue(host.shows("已撤下"));
    host.tap("已撤下");
    assertTrue(host.waitFor(20000, () -> host.newToasts().contains("通知不存在")));
  }

  @Test
  public void aNoticeSentFromTheFormShowsInTheSentListAndTheRecipientsReceivedList() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    openNotices();
    host.tap("imageview_right");
    assertTrue(shows("发通知"));
    chooseEveryone();
    host.tap("确定");
    assertTrue(shows("王芳"));
    host.tap("notice_create_publisher");
    assertTrue(shows("教务处"));
    host.tap("保存");
    assertTrue(shows("教务处"));
    host.type("notice_create_describe", "下午三点开会");
    host.tap("发送");
    assertTrue(host.waitFor(20000, () -> host.newToasts().contains("发送成功")));
    assertTrue(host.waitFor(20000, () -> host.top() instanceof NoticeListActivity && host.shows("下午三点开会")));
    host.tap("imageview_center");
    host.tap("发出的通知");
    // Choosing everyone yields four recipients, none of whom has read it yet.
    assertTrue(host.waitFor(20000, () -> host.shows("未读 4")));
    // The sender, one of the recipients here, opens it from the sent list: that is no reading.
    host.tap("下午三点开会");
    assertTrue(host.waitFor(20000, () -> text("notice_detail_unread").equals("未读 4")));
    // WANG_FANG's received list must carry the text and the publisher chosen on the form.
    JSONObject received = list(token(WANG_FANG), "app/receiveList").getJSONObject(0);
    assertEquals("下午三点开会", received.getString("content"));
    assertEquals("教务处", received.getString("publisher"));
  }

  @Test
  public void theFormRefusesToSendWithoutRecipientsPublisherOrText() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    openNotices();
    host.tap("imageview_right");
    assertTrue(shows("发通知"));
    // The form checks recipients first, then the publisher, then the text, each with its own
    // toast.
    host.tap("发送");
    assertTrue(host.newToasts().contains("请选择发送对象"));
    chooseEveryone();
    host.tap("确定");
    assertTrue(shows("王芳"));
    host.tap("发送");
    assertTrue(host.newToasts().contains("请选择发送方"));
    host.tap("notice_create_publisher");
    assertTrue(shows("教务处"));
    host.tap("保存");
    // Text of spaces only counts as empty.
    host.type("notice_create_describe", "   ");
    host.tap("发送");
    assertTrue(host.newToasts().contains("请输入通知内容"));
    host.waitMs(500);
    assertTrue(host.top() instanceof AppBoxGeneralActivity);
    // The form is still on top and LI_HUA's sent list on the server is empty, so no refused
    // attempt reached it.
    assertEquals(0, list(token(LI_HUA), "app/sendList").size());
  }

  @Test
  public void aShortReceivedPageDoesNotStopPagingTheSentList() throws Exception {
    host.loggedIn(LI_HUA, "teacher123");
    String li = token(LI_HUA);
    for (int i = 1; i <= 11; i++) {
      publish(li, "发出" + i, 103);
    }
    openNotices();
    host.waitMs(1000);
    // LI_HUA receives nothing here, so the received list is empty before switching.
    assertEquals(0, host.rows("general_pullToRefreshListView"));
    host.tap("imageview_center");
    host.tap("发出的通知");
    assertTrue(host.waitFor(20000, () -> host.rows("general_pullToRefreshListView") == 10));
    // The sent list still pages on to 11 after the empty received list.
    assertTrue(pullUp(() -> host.rows("general_pullToRefreshListView") == 11));
  }

  // ---- helpers ----

  /** Opens 通知 from the app box: the grid's tenth entry, below the fold. */
  private void openNotices() {
    // The notices entry lies below the fold, so the grid is dragged up before the tap.
    host.swipe("appbox_gridview", false);
    host.tap("通知");
    assertTrue(shows("general_pullToRefreshListView"));
  }

  /** Picks the recipients the plainest way the picker allows: its select-all box, once the contacts are in. */
  private void chooseEveryone() {
    host.tap("notice_create_add");
    // Waits for the contacts to load before ticking select-all, so the box has rows to select.
    assertTrue(host.waitFor(20000, () -> host.shows("contacts_listview")
        && ((ListView) host.find("contacts_listview")).getCount() > 0));
    host.tap("contacts_select_all");
  }

  /** Waits for a view named name to show; replies may be slow on a busy machine. */
  private boolean shows(String name) {
    return host.waitFor(20000, () -> host.shows(name));
  }

  /** The text of the visible view with this id, or "" when none shows. */
  private String text(String id) {
    // Gives "" when the view is absent, so calling equals on the result never fails with a null.
    return host.shows(id) ? ((TextView) host.find(id)).getText().toString() : "";
  }

  /** Drags the list up (scrolling to its end first) until done holds; false when it never does. */
  private boolean pullUp(java.util.function.BooleanSupplier done) {
    // Up to 6 drags, each followed by a 1 s wait, so a condition that never holds returns false
    // after about 6 s.
    for (int i = 0; i < 6; i++) {
      host.swipe("general_pullToRefreshListView", false);
      if (host.waitFor(1000, done)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A session of another phone's app for a seeded user; Li Hua's uses this phone's device id, so
   * the app's own session stays.
   */
  private static String token(String phone) throws Exception {
    String password = phone.equals(ZHAO_QIANG) ? "staff123" : "teacher123";
    // For example, token(WANG_FANG) logs in with udid "phone-13800000003".
    String udid = phone.equals(LI_HUA) ? Host.DEVICE_ID : "phone-" + phone;
    return OtherPhone.logIn(phone, password, udid);
  }

  private static void publish(String token, String content, int... userIds) throws Exception {
    // Builds the same "selected" structure as the form's recipient choice, with the ids as JSON
    // numbers; the publisher is fixed to "语文教研组", which the detail test expects.
    JSONArray person = new JSONArray();
    for (int id : userIds) {
      person.add(new JSONObject().fluentPut("userId", id));
    }
    JSONObject data = new JSONObject()
        .fluentPut("staticData", new JSONObject().fluentPut("deptPerson", new JSONArray())
            .fluentPut("groupPerson", new JSONArray()).fluentPut("person", person))
        .fluentPut("dynamicData", new JSONObject().fluentPut("deptData", new JSONArray())
            .fluentPut("groupData", new JSONArray()));
    String selected = new JSONObject().fluentPut("storageData", data).toJSONString();
    JSONObject reply = OtherPhone.post("app/publish", "token", token, "content", content, "publisher", "语文教研组",
        "selected", selected);
    assertEquals(1, reply.getIntValue("code"));
  }

  private static String firstSentId(String phone) throws Exception {
    // Takes the first row of the first sent page, which the callers use right after publishing a
    // single notice.
    return list(token(phone), "app/sendList").getJSONObject(0).getString("id");
  }

  private static JSONArray list(String token, String path) throws Exception {
    // Reads only page 1 of the given list, so the size checks count that page's rows.
    return OtherPhone.post(path, "token", token, "pagenumber", "1").getJSONObject("content").getJSONArray("list");
  }
}
