/*
 * Robolectric UI tests of the app box's task list, task detail, task creation form and schedule,
 * driven through the Host rule against a server that the tests also post to directly. Several
 * tests first seed tasks with publish, which logs in as another account through OtherPhone and
 * posts a task with one child task per given person id. Each test then logs in on the device and
 * walks the screens with taps, swipes and typed text. Replies come in asynchronously, so checks on
 * server-fed content wait through host.waitFor with the LONG timeout, directly or via shown. rows,
 * row and icon read state back out of the view tree.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.R;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tasks and the schedule, from the app box against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

  @Rule
  public final Host host = new Host();

  @Test
  public void theTaskListShowsTheUsersTasksAndPagesOnPullUp() throws Exception {
    // The logged-in account is the one that publish's person id 103 refers to, as the detail
    // test's own row proves.
    host.loggedIn("13800000003", "teacher123");
    // Twenty-one tasks for person 103 is one more than the 20 the first page holds, so exactly one
    // extra page must load.
    for (int i = 1; i <= 21; i++) {
      publish("13800000002", "teacher123", "任务" + i, day(0) + " 8:00", day(1) + " 17:00", 103);
    }
    // A task for person 104 only; the final count of 21 shows it is left out of this user's list.
    publish("13800000002", "teacher123", "别人的任务", day(0) + " 8:00", day(1) + " 17:00", 104);
    host.tap("任务");
    // The first page stops at 20 rows, and the last published task is already on it.
    assertTrue(host.waitFor(LONG, () -> rows("task_pullToRefreshListView") == 20));
    assertTrue(host.shows("任务21"));
    // Drags up until the list's end shows, then one more pulls the next page.
    for (int i = 0; i < 10 && rows("task_pullToRefreshListView") < 21; i++) {
      host.swipe("task_pullToRefreshListView", false);
      // Gives each drag time to land before the row count is checked again.
      host.waitMs(300);
    }
    assertTrue(host.waitFor(LONG, () -> rows("task_pullToRefreshListView") == 21));
  }

  @Test
  public void creatingATaskNeedsItsAuthority() {
    host.loggedIn("13800000003", "teacher123");
    host.tap("任务");
    // The create button: this account lacks the authority, so only a toast appears and the list
    // stays on top.
    host.tap("imageview_right");
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertTrue(host.top() instanceof TaskListActivity);
  }

  @Test
  public void theDetailShowsTheChildTasksAndTheUserCompletesTheirOwn() throws Exception {
    host.loggedIn("13800000003", "teacher123");
    // Child tasks go to persons 102 and 103, so the logged-in user owns only the second one.
    publish("13800000002", "teacher123", "期末复习安排", day(0) + " 8:00", day(1) + " 17:00", 102, 103);
    host.tap("任务");
    assertTrue(shown("期末复习安排"));
    host.tap("期末复习安排");
    assertTrue(shown("参与人：王芳"));
    assertTrue(host.shows("李华"));
    View own = row("参与人：王芳");
    View other = row("参与人：李华");
    // Both rows are found by their participant text; the user's own child task starts with the
    // uncomplete icon.
    assertEquals(R.drawable.icon_task_uncomplete, icon(own));
    // Only the person in charge and the publisher may complete a child task.
    assertNull(completeIcon(other).getBackground());
    assertFalse(other.findViewById(R.id.item_task_detail_complete_layout).isClickable());
    // Clicking the own row's layout opens a confirmation; tapping its complete text sends the
    // completion.
    own.findViewById(R.id.item_task_detail_complete_layout).performClick();
    host.settle();
    host.tap(string(R.string.task_detail_complete));
    // The row is found again on each poll because the list may rebuild its rows once the reply
    // arrives.
    assertTrue(host.waitFor(LONG, () -> icon(row("参与人：王芳")) == R.drawable.icon_task_complete));
    // A completed child task stops taking clicks, so it cannot be completed twice.
    assertFalse(row("参与人：王芳").findViewById(R.id.item_task_detail_complete_layout).isClickable());
  }

  @Test
  public void aNewTaskWithChildTasksAndAnImageIsPublishedAndListed() throws Exception {
    // Logged in as the account that reaches the form, unlike the one refused in
    // creatingATaskNeedsItsAuthority.
    host.loggedIn("13800000002", "teacher123");
    host.tap("任务");
    host.tap("imageview_right");
    assertTrue(shown("task_create_title_input"));
    // The child task screen opens a contact picker; selecting all and confirming, then typing a
    // description and confirming, adds one child task row per contact.
    host.tap("task_create_child_task");
    host.tap("child_task_add");
    assertTrue(host.waitFor(LONG, () -> host.shows("contacts_listview") && rows("contacts_listview") > 0));
    host.tap("contacts_select_all");
    host.tap("textview_right");
    host.type("child_task_description", "整理教案");
    host.tap("textview_right");
    assertTrue(shown("参与人：赵强"));
    host.type("task_create_title_input", "期末复习安排");
    host.type("task_create_description", "各教研组整理期末复习资料");
    // One drag for the begin and two for the end put the end after the begin, so both pickers
    // close.
    pickDate("task_create_begin_layout", 1);
    pickDate("task_create_end_layout", 2);
    // The end's picker has closed, so the form accepted the end date.
    assertFalse(host.shows("date_picker_confirm"));
    host.tap("task_create_resource_layout");
    host.tap(string(R.string.photo_pike_photo));
    // A generated blue image is handed back as the gallery pick.
    host.pick(host.image("gallery.png", Color.BLUE));
    RecyclerView images = (RecyclerView) host.find("task_create_resource_recycler");
    assertEquals(2, images.getAdapter().getItemCount());
    // Publishing returns to the list, where the new title must show once the reply arrives.
    host.tap("textview_right");
    assertTrue(host.waitFor(LONG, () -> host.top() instanceof TaskListActivity && host.shows("期末复习安排")));
  }

  @Test
  public void anEmptyTitleOrAnEndBeforeTheBeginIsRefused() {
    host.loggedIn("13800000002", "teacher123");
    host.tap("任务");
    host.tap("imageview_right");
    assertTrue(shown("task_create_title_input"));
    // Submitting with no title is refused with a toast.
    host.tap("textview_right");
    assertTrue(host.newToasts().contains("请输入任务标题"));
    pickDate("task_create_begin_layout", 2);
    String begin = host.text("task_create_begin");
    // One drag on the end's year, against two for the begin, gives an end the form refuses.
    host.tap("task_create_end_layout");
    host.swipe("date_picker_year", false);
    host.tap("date_picker_confirm");
    assertTrue(host.newToasts().contains("结束时间必须大于开始时间"));
    // A refused end keeps the picker open; cancelling leaves the end empty and the begin as it
    // was, and the form stays on top.
    assertTrue(host.shows("date_picker_confirm"));
    host.tap("date_picker_cancel");
    assertEquals("", host.text("task_create_end"));
    assertEquals(begin, host.text("task_create_begin"));
    assertTrue(host.top() instanceof AppBoxGeneralActivity);
  }

  @Test
  public void theScheduleShowsTheTasksOfTheTappedDayAndTodayJumpsBack() throws Exception {
    host.loggedIn("13800000003", "teacher123");
    // The task covers all of today, so it shows on the schedule's opening day.
    publish("13800000002", "teacher123", "教研活动", day(0) + " 0:00", day(0) + " 23:59", 103);
    host.tap("日程");
    assertTrue(shown("教研活动"));
    // Picks a day number other than today's: 1, or 2 when today is the 1st, so on the 15th it taps
    // 1.
    int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    host.tap(String.valueOf(today == 1 ? 2 : 1));
    // That other day has no tasks, so its list is empty.
    assertTrue(host.waitFor(LONG, () -> rows("schedule_list") == 0));
    // Jumps back to today, where the task shows again; tapping it opens its detail, whose title
    // arrives with the reply.
    host.tap("textview_schedule");
    assertTrue(shown("教研活动"));
    host.tap("教研活动");
    assertTrue(shown("task_detail_title"));
    assertTrue(host.waitFor(LONG, () -> "教研活动".equals(host.text("task_detail_title"))));
  }

  // ---- helpers ----

  /** Replies may be slow on a busy machine; waiting ends as soon as the condition holds. */
  private static final long LONG = 30000;

  private boolean shown(String name) {
    // Polls until a view with this name or text shows, for at most LONG ms.
    return host.waitFor(LONG, () -> host.shows(name));
  }

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  /**
   * Accepts either the list itself or a view that wraps one, such as the pull-to-refresh widget.
   */
  private int rows(String name) {
    View v = host.find(name);
    // When the named view is not an AdapterView, find returns the first one among its descendants.
    AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v : find(v, AdapterView.class);
    // The pull-to-refresh list wraps its adapter with a header and a footer row.
    return list.getAdapter() instanceof HeaderViewListAdapter
        ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
        : list.getAdapter().getCount();
  }

  /**
   * Depth-first, pre-order search: the view itself if it matches, else the first match among its
   * children in order, else null.
   */
  private static <T> T find(View v, Class<T> type) {
    if (type.isInstance(v)) {
      return type.cast(v);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        T found = find(((ViewGroup) v).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The list row holding the visible text. */
  private View row(String text) {
    // The text must sit inside an AdapterView; otherwise the climb runs past the views and fails
    // with an exception.
    View v = host.find(text);
    while (!(v.getParent() instanceof AdapterView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  private static ImageView completeIcon(View row) {
    return (ImageView) row.findViewById(R.id.item_task_detail_complete);
  }

  private static int icon(View row) {
    // Reads, through the Robolectric shadow, the drawable resource id the completion icon's
    // background was created from; a row with no background fails here.
    return shadowOf(completeIcon(row).getBackground()).getCreatedFromResId();
  }

  /** Opens the date picker from the row and turns its year wheel up, by one drag per step. */
  private void pickDate(String row, int drags) {
    host.tap(row);
    for (int i = 0; i < drags; i++) {
      host.swipe("date_picker_year", false);
    }
    host.tap("date_picker_confirm");
  }

  /** y-M-d of today plus days. */
  private static String day(int days) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DAY_OF_MONTH, days);
    return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
  }

  /** Publishes a task as another user, from the host's device, with one child task per person. */
  private static void publish(String phone, String password, String title, String begin, String end, int... people)
      throws Exception {
    // Logs in with the device id of the device under test, not a second device's id.
    String token = OtherPhone.logIn(phone, password, Host.DEVICE_ID);
    JSONArray subtasks = new JSONArray();
    for (int person : people) {
      JSONObject s = new JSONObject();
      s.put("personId", String.valueOf(person));
      // Person 102 and 103 get their own names; any other id gets the third name.
      s.put("personName", person == 102 ? "李华" : person == 103 ? "王芳" : "赵强");
      s.put("subtaskDescription", "准备材料");
      subtasks.add(s);
    }
    // The child tasks go as one JSON string; the file and main task fields are sent empty.
    JSONObject reply = OtherPhone.post("app/task/publish", "token", token,
        "title", title, "maintaskDescription", "说明", "beginTime", begin, "endTime", end,
        "subtasks", subtasks.toJSONString(), "fileIds", "", "fileGroupId", "", "maintaskId", "");
    // A code of 1 marks the publish as accepted.
    assertEquals(1, reply.getIntValue("code"));
  }
}
