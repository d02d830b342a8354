package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.AnnouncementDao;
import com.mirotec.office.framework.object.ann.AnnouncementData;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Announcements, from the app box against the stand-in server: list, detail, recall, publish. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

  @Rule
  public final Host host = new Host();

  @Test
  public void listPagesTenAtATimePullUpAppendsAndPullDownReloadsTheFirstPage() throws IOException {
    loggedInAsTeacher();
    // A second user, on a device id of its own, publishes the notices.
    String other = OtherPhone.logIn("13800000003", "teacher123", "other-phone");
    // Twelve notices make one full page of ten and a second page of two.
    for (int i = 1; i <= 12; i++) {
      publish(other, "通知" + i, "");
    }
    host.tap("公告");
    // The first page shows ten rows and includes the newest, 通知12.
    assertTrue(host.waitFor(5000, () -> host.rows("general_pullToRefreshListView") == 10));
    assertTrue(host.shows("通知12"));
    assertEquals(10, new AnnouncementDao().findAll().size());
    pullUpToTheSecondPage();
    // The stored list is the last page the server sent.
    assertEquals(2, new AnnouncementDao().findAll().size());
    // Back from an announcement of the second page reloads the first page once, and paging goes on.
    host.swipe("general_pullToRefreshListView", false);
    // The upward swipe just before (false is up, as HostSession maps it) keeps the end of the list
    // in view, so 通知1 from the second page can be tapped.
    host.tap("通知1");
    assertTrue(host.waitFor(5000, () -> host.shows("ann_title") && "通知1".equals(host.text("ann_title"))));
    host.tap("imageview_back");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof AnnouncementListActivity
        && host.rows("general_pullToRefreshListView") == 10));
    pullUpToTheSecondPage();
    // Back up to the top, where a pull down reloads the first page.
    for (int i = 0; i < 5 && host.rows("general_pullToRefreshListView") == 12; i++) {
      host.swipe("general_pullToRefreshListView", true);
      host.waitFor(3000, () -> host.rows("general_pullToRefreshListView") == 10);
    }
    assertEquals(10, host.rows("general_pullToRefreshListView"));
    // imageview_center opens the menu of list kinds. The sent list is empty because the other user
    // published the notices.
    host.tap("imageview_center");
    host.tap("已发公告");
    assertTrue(host.waitFor(5000, () -> host.rows("general_pullToRefreshListView") == 0));
    assertTrue(host.shows("已发公告"));
  }

  /** Pulls up at the end of the first page until the second page's two rows have come. */
  private void pullUpToTheSecondPage() {
    // Up to five upward pulls, each waiting up to three seconds. The loop stops once the count is
    // no longer ten.
    for (int i = 0; i < 5 && host.rows("general_pullToRefreshListView") == 10; i++) {
      host.swipe("general_pullToRefreshListView", false);
      host.waitFor(3000, () -> host.rows("general_pullToRefreshListView") == 12);
    }
    assertEquals(12, host.rows("general_pullToRefreshListView"));
  }

  @Test
  public void detailShowsTheAnnouncementAndOpensItsFilesByKind() throws IOException {
    loggedInAsTeacher();
    String other = OtherPhone.logIn("13800000003", "teacher123", "other-phone");
    // The upload's fileItemId covers both files; publish splits it on commas into the fileIds
    // array.
    JSONObject files = upload(other, "photo.png", "plan.pdf");
    publish(other, "运动会安排", files.getString("fileItemId"));
    host.tap("公告");
    assertTrue(host.waitForView("运动会安排"));
    host.tap("运动会安排");
    assertTrue(host.waitForView("ann_title"));
    assertTrue(host.waitFor(5000, () -> host.shows("photo.png")));
    assertEquals("运动会安排", host.text("ann_title"));
    assertEquals("会议通知", host.text("ann_type"));
    assertEquals("王芳", host.text("ann_publisher"));
    // Opened from the list of received ones: no audience and no recall.
    assertFalse(host.shows("annobjectname"));
    assertFalse(host.shows("textview_right"));
    // A picture opens in the PDF viewer with its server URL, while the PDF opens with an id extra.
    host.tap("photo.png");
    assertTrue(host.top() instanceof PdfViewerActivity);
    assertTrue(host.top().getIntent().getStringExtra("url").contains("/remote/files/"));
    host.tap("imageview_back");
    host.tap("plan.pdf");
    assertTrue(host.top() instanceof PdfViewerActivity);
    assertTrue(host.top().getIntent().hasExtra("id"));
    host.tap("imageview_back");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof AnnouncementActivity));
    host.tap("imageview_back");
    // Back from the detail reloads the list: the announcement is now read.
    assertTrue(host.waitFor(5000, () -> "1".equals(stored().getIsRead())));
  }

  @Test
  public void longPressInTheSentListRecallsItAndTheListReloadsWithoutIt() throws IOException {
    loggedInAsTeacher();
    // The app's own user logs in again with the app's device id, so the app keeps its session and
    // 李华 both sent and received the notice.
    publish(OtherPhone.logIn("13800000002", "teacher123", Host.DEVICE_ID), "作废的通知", "");
    host.tap("公告");
    assertTrue(host.waitForView("作废的通知"));
    host.tap("imageview_center");
    host.tap("已发公告");
    // The received list shows the same row: the sent list's reply comes before the long press.
    assertTrue(host.waitForReplies());
    // Exactly one row in the sent list before the long press.
    assertTrue(host.waitFor(5000, () -> host.shows("作废的通知") && host.rows("general_pullToRefreshListView") == 1));
    host.longTap("作废的通知");
    // A long press asks for confirmation before the recall.
    assertTrue(host.shows("dialog_confirm"));
    host.tap("dialog_confirm");
    // Once recalled, the notice leaves the sent list, which reloads empty, and appears under 已撤回.
    assertTrue(host.waitFor(5000, () -> host.rows("general_pullToRefreshListView") == 0));
    host.tap("imageview_center");
    host.tap("已撤回");
    assertTrue(host.waitForView("作废的通知"));
    assertTrue(host.shows("撤回公告"));
  }

  /** In native graphics, as on a phone, the picker's lists open scrolled to the current time. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void publishWithAnImageAndATimedSendShowsTheNewOneInTheList() throws IOException {
    loggedInAsTeacher();
    host.tap("公告");
    host.tap("imageview_right");
    assertTrue(host.waitForView("ann_create_listview"));
    host.tap("发布方");
    assertTrue(host.waitForView("教务处"));
    host.tap("textview_right");
    host.tap("公告类型");
    assertTrue(host.waitForView("会议通知"));
    host.tap("会议通知");
    host.tap("textview_right");
    host.tap("公告主题");
    host.type("ann_theme_input", "周五开会");
    host.tap("textview_right");
    host.type("ann_create_describe", "全体教师周五下午三点开会");
    host.tap("ann_create_add");
    assertTrue(host.waitForView("item_select_contact_name"));
    host.tap("contacts_select_all");
    host.tap("textview_right");
    assertTrue(host.shows("王芳"));
    // A picture from the phone's gallery.
    host.tap("附件");
    host.tap(string(R.string.announcement_photo_album));
    host.pick(host.image("picked.png", Color.BLUE));
    // A send time one year on.
    String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
    host.tap("发送日期");
    host.waitMs(300);
    host.tap(nextYear + "年");
    host.tap("确定");
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof AnnouncementListActivity && host.shows("周五开会")));
    // newToasts returns only the toasts raised since its last call, so the submit's toast is among
    // them.
    assertTrue(host.newToasts().contains("提交成功"));
    AnnouncementData stored = stored();
    assertEquals("周五开会", stored.getTitle());
    // The stored update date is the timed send date, so it starts with the chosen year.
    assertTrue(stored.getUpdateDate().startsWith(nextYear));
    assertTrue(stored.getImgUrl().endsWith("picked.png"));
  }

  @Test
  public void publishingWithoutATitleIsRefusedAndABlankTitleIsNotTaken() {
    loggedInAsTeacher();
    host.tap("公告");
    host.tap("imageview_right");
    assertTrue(host.waitForView("ann_create_listview"));
    host.tap("公告类型");
    assertTrue(host.waitForView("会议通知"));
    host.tap("textview_right");
    host.tap("公告主题");
    // A title of spaces only is not taken, and the title page stays open after confirming.
    host.type("ann_theme_input", "   ");
    host.tap("textview_right");
    assertTrue(host.shows("ann_theme_input"));
    // Leaving the title page sets no title, so the later submit is refused.
    host.back();
    host.type("ann_create_describe", "内容");
    // Clears old toasts, so the next check sees only the submit's toasts.
    host.newToasts();
    host.tap("textview_right");
    assertTrue(host.newToasts().contains("请输入公告主题"));
    assertTrue(host.shows("ann_create_listview"));
  }

  @Test
  public void withoutTheAuthorityCodesNeitherPublishNorTheSentListOpen() {
    // User 13800000003 lacks the authority codes. Each attempt to publish or open the sent list
    // toasts the no-authority string and stays on the received list.
    host.loggedIn("13800000003", "teacher123");
    host.tap("公告");
    assertTrue(host.waitForView("general_pullToRefreshListView"));
    host.tap("imageview_right");
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertTrue(host.top() instanceof AnnouncementListActivity);
    host.tap("imageview_center");
    host.tap("已发公告");
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertFalse(host.shows("已发公告"));
    assertTrue(host.shows(string(R.string.announcement_list_title)));
  }

  @Test
  public void anAnnouncementRecalledAfterTheListLoadedShowsTheServersTip() throws IOException {
    loggedInAsTeacher();
    String other = OtherPhone.logIn("13800000003", "teacher123", "other-phone");
    publish(other, "临时通知", "");
    host.tap("公告");
    assertTrue(host.waitForView("临时通知"));
    String id = stored().getId();
    // The other phone recalls the notice by the id the app stored, after the list has loaded.
    // Opening it then brings the server's recalled tip and leaves the title empty.
    assertEquals(1, OtherPhone.post("busaffiche/recall", "token", other, "ids", id).getIntValue("code"));
    host.tap("临时通知");
    assertTrue(host.waitFor(5000, () -> host.newToasts().contains("该公告已撤回")));
    assertEquals("", host.text("ann_title"));
  }

  // ---- helpers ----

  /**
   * 李华 (102) logged in, with the home screen's own replies (the unread count) in: the
   * announcements published for her after that raise no badge before she opens the list.
   */
  private void loggedInAsTeacher() {
    host.loggedIn("13800000002", "teacher123");
    host.waitMs(1500);
  }

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /** The first announcement the app stored from the last list reply. */
  private static AnnouncementData stored() {
    // Throws IndexOutOfBoundsException if the last list reply stored nothing.
    return (AnnouncementData) new AnnouncementDao().findAll().get(0);
  }

  /** Publishes a meeting notice from the token's user to 李华 (102), sent now. */
  private static void publish(String token, String title, String fileItemId) throws IOException {
    // The same person block serves as both displayData and storageData of the selection.
    String person = "{\"staticData\":{\"deptPerson\":[],\"groupPerson\":[],\"person\":[{\"userId\":\"102\","
        + "\"userName\":\"李华\"}]},\"dynamicData\":{\"deptData\":[],\"groupData\":[]}}";
    String selected = "{\"displayData\":" + person + ",\"storageData\":" + person + "}";
    // With no file item, fileIds is [""]. Otherwise the ids become a JSON array: "7,8" gives
    // ["7","8"].
    String fileIds = fileItemId.isEmpty() ? "[\"\"]" : JSON.toJSONString(fileItemId.split(","));
    JSONObject reply = OtherPhone.post("app/affichePublish", "token", token, "afficheType", "会议通知",
        "afficheTypeId", "2", "title", title, "content", "<p>" + title + "</p>", "publisherName", "王芳",
        "isTiming", "0", "publishStatus", "2", "indate", "", "timingTime", "", "fileGroupId", "",
        "fileIds", fileIds, "selected", selected);
    // Code 1 is the server's success.
    assertEquals(1, reply.getIntValue("code"));
  }

  /** Uploads small files of the given names in one group; the reply's content. */
  private static JSONObject upload(String token, String... names) throws IOException {
    // Each part opens with --boundary and the body closes with --boundary--. The Content-Type
    // names the same boundary. Each file's content is just its name.
    String boundary = "b0undary";
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n")
        .getBytes(StandardCharsets.UTF_8));
    for (String name : names) {
      body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
          + "\"\r\n\r\n" + name + "\r\n").getBytes(StandardCharsets.UTF_8));
    }
    body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    return OtherPhone.post("app/fileUpload", "multipart/form-data; boundary=" + boundary, body.toByteArray())
        .getJSONObject("content");
  }
}
