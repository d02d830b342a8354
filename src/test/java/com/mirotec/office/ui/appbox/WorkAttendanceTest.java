/*
 * Robolectric UI tests of the attendance app: paging the application list, one application's
 * detail, filling in a new application, and the form's begin and end checks. postApplication seeds
 * applications directly through OtherPhone with the logged-in user's token, so it has to follow
 * host.loggedIn. Every seeded application has type 1, the same fixed far-future span from a
 * morning to an afternoon, and approver 103; extra key-value pairs are appended. pickDate sets the
 * four wheels of a picker that is already open, and openNewApplication logs in as a user and opens
 * an empty form.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;

import java.time.LocalDate;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attendance: the list, one application's detail and reporting an absence, from the app box. */
@RunWith(RobolectricTestRunner.class)
public class WorkAttendanceTest {

  @Rule
  public final Host host = new Host();

  /** Posts an application to the stand-in server with the logged-in user's token. */
  private void postApplication(String cause, String... more) throws Exception {
    // The request is one flat array of alternating keys and values, so more must hold whole
    // key-value pairs; they follow the fixed pairs.
    String[] pairs = Stream.concat(Stream.of("token", EdugateApplication.getLoginInfo().getToken(),
        "applyTypeId", "1", "beginDate", "2099-3-1", "beginType", "1", "endDate", "2099-3-2", "endType", "2",
        "examineId", "103", "examineName", "王芳", "cause", cause), Stream.of(more)).toArray(String[]::new);
    // A code of 1 marks the save as accepted.
    assertEquals(1, OtherPhone.post("app/busclockinginapply/save", pairs).getIntValue("code"));
  }

  /** Turns the open date picker to a day and half day (0 上午, 1 下午) and confirms. */
  private void pickDate(LocalDate day, int halfDay) {
    ((NumberPicker) host.find("date_picker_year")).setValue(day.getYear());
    ((NumberPicker) host.find("date_picker_month")).setValue(day.getMonthValue());
    ((NumberPicker) host.find("date_picker_day")).setValue(day.getDayOfMonth());
    ((NumberPicker) host.find("date_picker_half_day")).setValue(halfDay);
    // The wheels are set directly rather than dragged, so a refused choice leaves the picker open
    // for the next call.
    host.tap("date_picker_confirm");
  }

  private void openNewApplication() {
    host.loggedIn("13800000003", "teacher123");
    host.openApp("考勤");
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    assertTrue(host.waitForView("work_att_apply_begin_layout"));
  }

  @Test
  public void theListPagesTenAtATime() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // Eleven applications is one more than the page of ten, so exactly one more page must load.
    for (int i = 1; i <= 11; i++) {
      postApplication("事由" + i);
    }
    host.openApp("考勤");
    // The last posted application is already on the first page.
    assertTrue(host.waitFor(5000, () -> host.shows("事由11")));
    assertEquals(10, host.rows("general_pullToRefreshListView"));
    // At most three drags, each waiting up to 2 s for the eleventh row, so a list that never grows
    // fails at the next assertion.
    for (int i = 0; i < 3 && host.rows("general_pullToRefreshListView") < 11; i++) {
      host.swipe("general_pullToRefreshListView", false);
      host.waitFor(2000, () -> host.rows("general_pullToRefreshListView") == 11);
    }
    assertEquals(11, host.rows("general_pullToRefreshListView"));
  }

  @Test
  public void theDetailShowsTheDaysAndTheApprover() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // The extra dayslist field shapes the detail's day count line, which then reads 2 days in one
    // month.
    postApplication("家中有事", "dayslist", "2099#3#2");
    host.openApp("考勤");
    assertTrue(host.waitForView("家中有事"));
    host.tap("家中有事");
    assertTrue(host.waitForView("item_work_att_detail_name"));
    // Type id 1 shows as the first kind of leave, and begin and end types 1 and 2 show as morning
    // and afternoon.
    assertEquals("事假", host.text("work_leave"));
    assertEquals("2099-3-1上午", host.text("work_att_start_time"));
    assertEquals("2099-3-2下午", host.text("work_att_end_time"));
    assertEquals("2099年3月2天", host.text("item_work_att_time"));
    assertEquals("王芳", host.text("item_work_att_detail_name"));
    // A new application waits for approval.
    assertEquals("待审批", host.text("item_work_att_detail_status"));
  }

  @Test
  public void anAbsenceIsReportedWithItsDaysAndApprover() {
    openNewApplication();
    // Picking the type is confirmed with the title bar's right text before it shows on the form.
    host.tap("work_att_apply_type_layout");
    assertTrue(host.waitForView("病假"));
    host.tap("病假");
    host.tap("textview_right");
    assertEquals("病假", host.text("work_att_apply_type"));
    LocalDate today = LocalDate.now();
    // A begin on today's morning and an end on today's afternoon count as one whole day.
    host.tap("work_att_apply_begin_layout");
    pickDate(today, 0);
    host.tap("work_att_apply_end_layout");
    pickDate(today, 1);
    String days = today.getYear() + "年" + today.getMonthValue() + "月1天";
    assertTrue(host.waitFor(5000, () -> host.shows(days)));
    host.type("work_att_apply_reason", "发烧");
    host.tap("work_att_apply_approver_layout");
    // The approver picker lists the contacts once its reply arrives.
    assertTrue(host.waitForView("李华"));
    // A finger on the contact lands on the row's selection layout, which takes the click.
    View row = host.find("李华");
    while (!(row.getParent() instanceof AdapterView)) {
      row = (View) row.getParent();
    }
    row.findViewById(R.id.item_select_contact_layout).performClick();
    // The first confirm takes the approver; the second submits the application and returns to the
    // list.
    host.tap("textview_right");
    assertEquals("李华", host.text("work_att_apply_approver"));
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof WorkAttListActivity && host.shows("发烧")));
    host.tap("发烧");
    assertTrue(host.waitForView("item_work_att_detail_name"));
    // The saved application's detail repeats the day count and approver the form sent.
    assertEquals(days, host.text("item_work_att_time"));
    assertEquals("李华", host.text("item_work_att_detail_name"));
  }

  @Test
  public void theEndMayNotComeBeforeTheBeginHalfDaysIncluded() {
    openNewApplication();
    // The 10th of March of next year lies in the future for any today.
    LocalDate day = LocalDate.of(LocalDate.now().getYear() + 1, 3, 10);
    host.tap("work_att_apply_end_layout");
    pickDate(day, 0);
    // Drains the toasts so the checks below see only new ones.
    host.newToasts();

    host.tap("work_att_apply_begin_layout");
    // With the end on that day's morning, a begin on the next day is refused.
    pickDate(day.plusDays(1), 0);
    assertEquals("开始日期必须小于结束时间", host.newToasts().get(0));
    // The same day's afternoon is refused too, so half days are compared, not only dates.
    pickDate(day, 1);
    assertEquals("开始日期必须小于结束时间", host.newToasts().get(0));
    // Begin and end on the same half day is allowed.
    pickDate(day, 0);
    assertEquals(day.getYear() + "-3-10 上午", host.text("work_att_apply_begin"));

    host.tap("work_att_apply_end_layout");
    // An end one day before the begin is refused with its own message, which allows the end to
    // equal the begin.
    pickDate(day.minusDays(1), 0);
    assertEquals("结束日期必须大于等于开始时间", host.newToasts().get(0));
    pickDate(day, 0);
    assertTrue(host.newToasts().isEmpty());
    assertEquals(day.getYear() + "-3-10 上午", host.text("work_att_apply_end"));
    // Same day and same half counts as 0.5 day.
    String half = day.getYear() + "年3月0.5天";
    assertTrue(host.waitFor(5000, () -> host.shows(half)));
  }
}
