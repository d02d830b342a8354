/*
 * Exercises the app box's official-document screens under Robolectric, while a second login over
 * HTTP publishes, uploads and changes documents on the server the app talks to. Each test seeds
 * data through the static helpers, reaches the app only through the Host rule, and then taps
 * through the list, detail, reply and read-status screens. It asserts on view texts, row counts,
 * toasts and the activity on top. Every HTTP helper goes through send or token, and each reply
 * passes through checked, which fails the test unless the reply's code is 1. A seeding error
 * therefore stops a test at the request that caused it, not at a later assertion on the screen.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.R;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Official documents, from the app box against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

  /**
   * JUnit applies this rule around each test, so every test gets its own Host through which it
   * launches, logs in and drives the app.
   */
  @Rule
  public final Host host = new Host();

  /**
   * Phone numbers used both to log the app in and to open HTTP sessions, always paired with
   * "admin123" and "teacher123" respectively.
   */
  private static final String ADMIN = "13800000001";
  private static final String TEACHER = "13800000002";

  /**
   * Twelve documents reach the teacher in total: the eleven seeded here plus the one sent before
   * the refresh. The teacher's own document is what the sent list later shows.
   */
  @Test
  public void theListPagesReloadsOnAPullDownAndSwitchesToTheSentList() throws Exception {
    host.launch();
    for (int i = 1; i <= 11; i++) {
      // Each call publishes with replies allowed ("1"), no attachments ("") and the single
      // recipient id 102.
      sendDocument(ADMIN, "admin123", "通知" + i, "1", "", 102);
    }
    // This document exists only to give the sent list its one row at the end of the test.
    sendDocument(TEACHER, "teacher123", "教研安排", "1", "", 103);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    assertTrue(host.waitForView("通知11"));
    // The first page holds 10 of the 11 seeded documents, so one is left for the second page.
    assertEquals(10, host.rows("general_pullToRefreshListView"));
    assertEquals("发布人：张明", text("item_document_publisher"));
    sendDocument(ADMIN, "admin123", "通知12", "1", "", 102);
    host.swipe("general_pullToRefreshListView", true);
    assertTrue(host.waitForView("通知12"));
    // The pull-down reloads the first page rather than appending to it, so the count stays 10 even
    // though the newest document now heads the list.
    assertEquals(10, host.rows("general_pullToRefreshListView"));
    // The first drag up scrolls to the last row, the second pulls for the next page.
    host.swipe("general_pullToRefreshListView", false);
    host.swipe("general_pullToRefreshListView", false);
    // Second page loaded: 10 + 2 = 12, which is the eleven seeded documents plus the one published
    // before the refresh.
    assertTrue(host.waitFor(10000, () -> host.rows("general_pullToRefreshListView") == 12));

    // The title's centre image opens the list menu, and its "已发送" entry switches the screen to the
    // sent documents.
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.waitForView("教研安排"));
    assertEquals("已发公文", text("textview_title"));
    assertEquals(1, host.rows("general_pullToRefreshListView"));
    // Nobody has opened the teacher's document yet, so its single recipient still counts as
    // unread.
    assertEquals("未读 1", text("item_document_unread"));
  }

  @Test
  public void aSenderRecallsADocumentAndRestoresIt() throws Exception {
    host.launch();
    sendDocument(TEACHER, "teacher123", "教研安排", "1", "", 103);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.waitForView("教研安排"));
    host.longTap("教研安排");
    host.tap("撤回");
    // The recall reloads the sent list, and the only row disappears from it.
    assertTrue(host.waitFor(10000, () -> host.rows("general_pullToRefreshListView") == 0));

    host.tap("imageview_center");
    host.tap("已撤销");
    assertTrue(host.waitForView("教研安排"));
    assertTrue(host.shows("已撤回"));
    host.longTap("教研安排");
    host.tap("恢复");
    // Restoring removes the row from the recalled list, and the switch back to the sent list shows
    // the document again.
    assertTrue(host.waitFor(10000, () -> host.rows("general_pullToRefreshListView") == 0));
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.waitForView("教研安排"));
  }

  /**
   * User 13800000003 lacks the authority for both actions, so each tap toasts authority_no and
   * leaves the screen where it was.
   */
  @Test
  public void eachListAndPublishingNeedTheirAuthorityCode() {
    host.loggedIn("13800000003", "teacher123");
    openDocuments();
    // This reads and discards the toasts raised so far, so the checks below see only the ones the
    // following taps cause.
    host.newToasts();
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    // The title still reads "公文", which shows the refused tap did not switch to the sent list.
    assertEquals("公文", text("textview_title"));
    host.tap("imageview_right");
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertTrue(host.top() instanceof DocumentListActivity);
  }

  /**
   * The uploaded file id is published inside a JSON array, and the test then follows the detail
   * list to the detail screen and on to the PDF viewer.
   */
  @Test
  public void aDocumentShowsWithItsFileWhichOpensAsPdf() throws Exception {
    host.launch();
    String pdf = upload(ADMIN, "admin123", "handbook.pdf",
        Files.readAllBytes(Paths.get("stubs/server/files/handbook.pdf")));
    // fileIds is a JSON array of ids as text, here with one element: ["<id returned by upload>"].
    sendDocument(ADMIN, "admin123", "教职工手册发布", "1", "[\"" + pdf + "\"]", 102);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    assertTrue(host.waitForView("教职工手册发布"));
    host.tap("教职工手册发布");
    // The first tap opens the document's detail list. Its publisher row appears once the detail
    // has loaded.
    assertTrue(host.waitFor(10000, () -> "发布人：张明".equals(text("document_detail_list_publisher"))));
    host.tap("document_detail_list_layout_publisher");
    assertTrue(host.top() instanceof DocumentDetailActivity);
    assertEquals("教职工手册发布", text("document_detail_title"));
    assertEquals("张明", text("document_detail_publisher"));
    // This matches the "<p>" + title + "</p>" body that sendDocument posts, so the check shows the
    // WebView received the server's content unchanged.
    assertEquals("<p>教职工手册发布</p>",
        shadowOf((WebView) host.find("document_detail_webView")).getLastLoadDataWithBaseURL().data);
    host.tap("handbook.pdf");
    assertTrue(host.top() instanceof PdfViewerActivity);
    // The viewer's text ends with the file name and a page counter, here page 1 of 2.
    assertTrue(host.waitFor(10000, () -> text("pdfView").endsWith("handbook.pdf\n第 1 / 2 页")));
  }

  @Test
  public void theSenderSeesWhoHasNotReadAndRemindsOne() throws Exception {
    host.launch();
    // Two recipients, 103 and 104, so the detail screen starts at "未读 2" and "已读 0".
    sendDocument(TEACHER, "teacher123", "教研安排", "1", "", 103, 104);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.waitForView("教研安排"));
    host.tap("教研安排");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof DocumentDetailActivity));
    assertEquals("未读 2", text("document_unread"));
    host.tap("document_detail_read_layout");
    assertTrue(host.waitFor(10000, () -> "已读 0".equals(text("doc_show_number"))));
    // The unread tab lists both recipients; only the one tapped below is chosen before
    // textview_right sends the reminder.
    host.tap("doc_read_detail_unread");
    assertTrue(host.waitForView("王芳"));
    assertEquals("未读 2", text("doc_show_number"));
    host.tap("王芳");
    host.tap("textview_right");
    assertTrue(host.waitForView("已发送提示信息"));
    host.tap("dialog_message_positive");
    // Only the chosen recipient's messages gain the reminder title; 13800000004 logs in with
    // "staff123" and must not have it.
    assertTrue(messages("13800000003", "teacher123").contains("请阅读公文：教研安排"));
    assertFalse(messages("13800000004", "staff123").contains("请阅读公文：教研安排"));
  }

  @Test
  public void aReplyWithAPictureShowsInTheDetail() throws Exception {
    host.launch();
    // A single document that allows replies ("1"); the teacher replies to it with text and a
    // picture.
    sendDocument(ADMIN, "admin123", "校历调整通知", "1", "", 102);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    assertTrue(host.waitForView("校历调整通知"));
    host.tap("校历调整通知");
    assertTrue(host.waitForView("回复"));
    host.tap("回复");
    enterTheme("收到");
    host.type("doc_create_describe", "已按新校历调整课表");
    pickImage("enclosureitem");
    host.tap("textview_right");
    // Sending the reply returns to DocuDetailListActivity, whose rows are the replies with their
    // repliers.
    assertTrue(host.waitFor(10000, () -> host.top() instanceof DocuDetailListActivity));
    assertTrue(host.waitForView("收到"));
    assertEquals("回复人：李华", text("item_document_detail_list_publisher"));
    host.tap("收到");
    assertTrue(host.top() instanceof DocumentDetailActivity);
    // The same DocumentDetailActivity serves replies, titled "回复详情" and showing the reply's
    // attachment by file name.
    assertEquals("回复详情", text("textview_title"));
    assertEquals("李华", text("document_detail_publisher"));
    assertTrue(host.shows("photo.png"));
  }

  @Test
  public void aReplyIsRefusedWithoutTextAndOnceTheDocumentIsRecalled() throws Exception {
    host.launch();
    // isReply "0": opening this document must not offer the "回复" action.
    sendDocument(ADMIN, "admin123", "不需回复的通知", "0", "", 102);
    sendDocument(ADMIN, "admin123", "校历调整通知", "1", "", 102);
    host.logIn(TEACHER, "teacher123");
    openDocuments();
    assertTrue(host.waitForView("不需回复的通知"));
    host.tap("不需回复的通知");
    // Waiting for the detail list's title makes sure the screen has loaded before absence of "回复"
    // is checked.
    assertTrue(host.waitFor(10000, () -> "不需回复的通知".equals(text("document_detail_list_title"))));
    assertFalse(host.shows("回复"));
    host.back();

    host.tap("校历调整通知");
    assertTrue(host.waitForView("回复"));
    host.tap("回复");
    enterTheme("收到");
    host.newToasts();
    host.tap("textview_right");
    // With a theme but no text, the reply is refused locally and the reply screen stays on top.
    assertTrue(host.newToasts().contains("请输入回复公告内容"));
    assertTrue(host.top() instanceof DocumentReplayActivity);

    host.type("doc_create_describe", "已阅");
    // The admin's type-1 list gives the document's id, and allUpdateStatus with type "0" recalls
    // it on the server while the reply screen is still open.
    JSONObject sent = send(ADMIN, "admin123", "app/busmissive/allMissiveList", "type", "1", "pagenumber", "1");
    String missiveId = sent.getJSONObject("content").getJSONArray("list").getJSONObject(0).getString("missiveId");
    send(ADMIN, "admin123", "app/busmissive/allUpdateStatus", "busMissiveId", missiveId, "type", "0");
    host.tap("textview_right");
    // This time the refusal comes from the server's reply, shown as a toast, and the screen again
    // stays.
    assertTrue(host.waitFor(10000, () -> host.newToasts().contains("该公文不可回复")));
    assertTrue(host.top() instanceof DocumentReplayActivity);
  }

  @Test
  public void aPublishedDocumentWithAPictureShowsInTheSentList() throws Exception {
    host.loggedIn(TEACHER, "teacher123");
    openDocuments();
    host.tap("imageview_right");
    host.newToasts();
    // Sending with no recipients chosen is refused with "请选择发送对象" before anything reaches the
    // server.
    host.tap("textview_right");
    assertTrue(host.newToasts().contains("请选择发送对象"));
    host.tap("doc_create_add");
    // The chooser's list may be laid out with no height here, so this waits for its rows' data
    // rather than for a row on screen; choosing all is then the plainest choice it offers.
    assertTrue(host.waitFor(10000, () -> host.shows("contacts_select_all") && contacts() > 0));
    host.tap("contacts_select_all");
    host.tap("textview_right");
    assertTrue(host.shows("王芳"));
    // The theme row opens the theme screen, where textview_right confirms the text and returns to
    // the form.
    host.tap("公文主题");
    host.type("ann_theme_input", "期末考试安排");
    host.tap("textview_right");
    host.type("doc_create_describe", "请各位老师按时监考");
    pickImage("附件");
    // Publishing returns to DocumentListActivity once the server accepts the document.
    host.tap("textview_right");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof DocumentListActivity));
    host.tap("imageview_center");
    host.tap("已发送");
    assertTrue(host.waitForView("期末考试安排"));
    // Reading the document back as a recipient over HTTP checks what the server stored, including
    // the picture's file name, and not only what the app displays.
    String missiveId = send("13800000003", "teacher123", "app/busmissive/allMissiveList", "type", "0",
        "pagenumber", "1").getJSONObject("content").getJSONArray("list").getJSONObject(0).getString("missiveId");
    JSONObject detail = send("13800000003", "teacher123", "app/busmissive/missiveDetails", "missiveId", missiveId);
    assertEquals("请各位老师按时监考", detail.getJSONObject("content").getString("content"));
    assertEquals("photo.png", detail.getJSONObject("content").getJSONArray("fileList").getJSONObject(0)
        .getString("fileName"));
  }

  // ---- helpers ----

  private void openDocuments() {
    // Callers must start at the home screen. The helper waits up to 10 s for DocumentListActivity
    // and then for host.waitForReplies to return true.
    assertTrue(host.atHome());
    host.tap("公文");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof DocumentListActivity));
    assertTrue(host.waitForReplies());
  }

  /** Sets the reply's theme on the theme screen its theme row opens. */
  private void enterTheme(String theme) {
    host.tap("mthemeitem");
    host.type("ann_theme_input", theme);
    // textview_right confirms the theme and returns to the reply form.
    host.tap("textview_right");
  }

  /**
   * Opens the attachment sheet from row, chooses the album and answers the device's gallery with an
   * image.
   */
  private void pickImage(String row) throws Exception {
    host.tap(row);
    host.tap(string(R.string.announcement_photo_album));
    // A blue image named "photo.png" answers the gallery; that file name is what the later
    // assertions look for.
    host.pick(host.image("photo.png", Color.BLUE));
  }

  private int contacts() {
    ListView list = (ListView) host.top().findViewById(R.id.contacts_listview);
    // Returns 0 while the chooser's list or its adapter is missing, so a wait condition can poll
    // this before the chooser has built its list.
    return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
  }

  private String text(String name) {
    // Gives null when the view is not showing. Callers put the literal first, as in
    // "x".equals(text(...)), so null simply fails the check.
    return host.shows(name) ? ((TextView) host.find(name)).getText().toString() : null;
  }

  private static String string(int id) {
    // Resolves the resource through the Robolectric application, so expected texts follow the
    // app's own strings.
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /** The titles of a user's system messages, newest first. */
  private static com.alibaba.fastjson.JSONArray messages(String phone, String password) throws Exception {
    com.alibaba.fastjson.JSONArray titles = new com.alibaba.fastjson.JSONArray();
    // Only the first page of appMessage is read, so checks see just the titles it returns.
    for (Object m : send(phone, password, "appMessage", "pagenumber", "1").getJSONObject("content")
        .getJSONArray("list")) {
      titles.add(((JSONObject) m).getString("title"));
    }
    return titles;
  }

  /** A document another phone publishes to the given users. */
  static void sendDocument(String phone, String password, String title, String isReply, String fileIds,
      int... userIds) throws Exception {
    // Builds comma-separated person objects with string ids. For example, ids 103 and 104 give
    // {"userId":"103"},{"userId":"104"}, and no ids leave the person array empty.
    StringBuilder persons = new StringBuilder();
    for (int id : userIds) {
      persons.append(persons.length() == 0 ? "" : ",").append("{\"userId\":\"").append(id).append("\"}");
    }
    // The body is the title wrapped in <p>, which the detail test later finds in the WebView.
    send(phone, password, "app/missive/publish", "title", title, "content", "<p>" + title + "</p>",
        "isReply", isReply, "fileIds", fileIds, "selected",
        "{\"storageData\":{\"staticData\":{\"person\":[" + persons + "],\"deptPerson\":[],\"groupPerson\":[]},"
            + "\"dynamicData\":{\"deptData\":[],\"groupData\":[]}}}");
  }

  /** Logs in over HTTP as another phone of that user and posts one request as that user. */
  static JSONObject send(String phone, String password, String path, String... params) throws Exception {
    // token and orgId "1" come first, followed by the caller's alternating name and value strings.
    // Each call logs in anew, so each request uses a fresh token.
    String[] pairs = Stream.concat(Stream.of("token", token(phone, password), "orgId", "1"), Stream.of(params))
        .toArray(String[]::new);
    return checked(OtherPhone.post(path, pairs));
  }

  /** Uploads one file as that user; returns its file id. */
  static String upload(String phone, String password, String name, byte[] data) throws Exception {
    // The multipart body is built by hand, with a form field for the token and a file part for the
    // data, each delimited by this boundary.
    String boundary = "b0undary";
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n"
        + token(phone, password) + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
        + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
    body.write(data);
    // The closing delimiter is the boundary followed by "--", which ends the multipart body.
    body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    return checked(OtherPhone.post("app/fileUpload", "multipart/form-data; boundary=" + boundary, body.toByteArray()))
        .getJSONObject("content").getString("fileItemId");
  }

  private static String token(String phone, String password) throws Exception {
    // Logs in with udid "other-phone" on every call and returns the token from the reply's
    // content.
    return checked(OtherPhone.post("app/newLogin", "username", phone, "password", password, "udid", "other-phone"))
        .getJSONObject("content").getString("token");
  }

  private static JSONObject checked(JSONObject reply) {
    // The failure message is the whole reply as JSON, so a failed request shows the server's
    // answer.
    assertEquals(reply.toJSONString(), 1, reply.getIntValue("code"));
    return reply;
  }
}
