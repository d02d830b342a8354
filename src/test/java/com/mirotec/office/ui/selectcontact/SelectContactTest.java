/*
 * Drives the recipient picker, SelectContactActivity, under Robolectric through the Host rule.
 * Each test logs in, opens a screen that needs recipients, taps rows and tabs in the picker, then
 * checks the outcome. That outcome is either the chips on the calling screen or the
 * SelectContactModel in the finished picker's "result" extra. Rows are found by the text they show
 * and clicked through a child view named by its resource id, so renamed labels or layout ids break
 * these tests. Each test waits for the contact list to fill before tapping in it, except where the
 * picker reopens on a choice it already returned.
 */
package com.mirotec.office.ui.selectcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.host.Host;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.appbox.AppBoxGeneralActivity;
import com.mirotec.office.util.SelectContactJsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing recipients for the screens that ask for them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactTest {

  @Rule
  public final Host host = new Host();

  @Test
  public void aPersonAndAWholeDepartmentChosenReturnToTheNoticeScreen() {
    openPickerFromNewNotice();
    // The notice asks for single people only: no tabs for whole departments and groups.
    assertFalse(host.shows("select_contact_top_layout"));
    tapIn("王芳", "item_select_contact_layout");
    host.tap("组织");
    // Chooses the whole 总务处 department. The chips checked below expect 王芳 then 赵强, so the
    // department comes back as the person 赵强 rather than as its name.
    tapIn("总务处", "item_static_select_org_all_layout");
    host.tap("确定");
    // Confirming closes the picker and leaves the notice screen, an AppBoxGeneralActivity, on top.
    assertTrue(host.top() instanceof AppBoxGeneralActivity);
    assertEquals(Arrays.asList("王芳", "赵强"), chips("notice_create_flowlayout"));
  }

  @Test
  public void confirmingWithNobodyChosenReturnsAnEmptyChoiceThatCanBeFilledLater() {
    openPickerFromNewNotice();
    // Kept before confirming, because after 确定 the top activity is the notice screen again.
    SelectContactActivity picker = (SelectContactActivity) host.top();
    host.tap("确定");
    SelectContactModel empty = (SelectContactModel) shadowOf(picker).getResultIntent().getSerializableExtra("result");
    assertTrue(empty.checkIsEmpty());
    // Empty as checkIsEmpty judges it, yet the model still holds 4 person-group lists.
    assertEquals(4, empty.getPersonGroupModelList().size());
    assertTrue(chips("notice_create_flowlayout").isEmpty());
    // The picker opens again on the choice it returned, without asking the server.
    host.tap("notice_create_add");
    assertTrue(host.top() instanceof SelectContactActivity);
    // Checked at once, with no wait, because the 7 rows come from the returned model; the first
    // opening waited for the same 7.
    assertEquals(7, ((AdapterView<?>) host.find("contacts_listview")).getCount());
    tapIn("李华", "item_select_contact_layout");
    host.tap("确定");
    assertEquals(Arrays.asList("李华"), chips("notice_create_flowlayout"));
  }

  @Test
  public void wholeDepartmentsAndGroupsChosenOnTheSecondTabAreSentAsThemselves() {
    logInAsLiHua();
    host.tap("公告");
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    assertTrue(host.waitForView("ann_create_add"));
    host.tap("ann_create_add");
    // Only a non-empty list is waited for here, unlike the notice and approver paths, which expect
    // exactly 7 rows.
    assertTrue(host.waitFor(10000, () -> host.shows("contacts_listview")
        && ((AdapterView<?>) host.find("contacts_listview")).getCount() > 0));
    // Switches to the second tab, whose rows are ticked through item_move_select_icon rather than
    // item_select_contact_layout.
    host.tap("select_contact_move");
    tapIn("教务处", "item_move_select_icon");
    host.tap("外部群组");
    tapIn("校际联络群", "item_move_select_icon");
    host.tap("人员");
    tapIn("行政例会", "item_move_select_icon");
    SelectContactActivity picker = (SelectContactActivity) host.top();
    host.tap("确定");
    SelectContactModel chosen = (SelectContactModel) shadowOf(picker).getResultIntent().getSerializableExtra("result");
    // Runs the returned model through SelectContactJsonBuilder and descends to
    // storageData.dynamicData.
    JSONObject dynamic = JSON.parseObject(SelectContactJsonBuilder.buildSelectionJson(chosen))
        .getJSONObject("storageData").getJSONObject("dynamicData");
    assertEquals("12", dynamic.getJSONArray("deptData").getJSONObject(0).getString("deptId"));
    // The groups keep the order they were chosen in, 校际联络群 then 行政例会, so the ids read 33 then 32
    // rather than in numeric order.
    assertEquals(Arrays.asList("33", "32"), ids(dynamic.getJSONArray("groupData")));
    assertEquals(Arrays.asList("校际联络群", "行政例会"), names(dynamic.getJSONArray("groupData")));
  }

  @Test
  public void anApproverIsChosenOneAtATime() {
    logInAsLiHua();
    // 考勤 may sit on a later page of the app box grid, so the grid is swiped only when the entry is
    // not already showing.
    if (!host.shows("考勤")) {
      host.swipe("appbox_gridview", false);
    }
    host.tap("考勤");
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    assertTrue(host.waitForView("work_att_apply_approver_layout"));
    host.tap("work_att_apply_approver_layout");
    assertTrue(host.waitFor(10000, () -> host.shows("contacts_listview")
        && ((AdapterView<?>) host.find("contacts_listview")).getCount() == 7));
    // Saving with nobody chosen keeps the list open.
    host.tap("textview_right");
    assertTrue(host.shows("contacts_listview"));
    tapIn("张明", "item_select_contact_layout");
    // Only one approver is kept: ticking 王芳 after 张明 replaces the first choice, so the field below
    // reads 王芳 alone.
    tapIn("王芳", "item_select_contact_layout");
    host.tap("textview_right");
    assertEquals("王芳", ((TextView) host.find("work_att_apply_approver")).getText().toString());
  }

  /** Logs in as Li Hua and waits for her permissions, which the app box's entries check. */
  private void logInAsLiHua() {
    host.loggedIn("13800000002", "teacher123");
    assertTrue(host.waitFor(10000, () -> EdugateApplication.getAuthorityState("kq01") == 1));
  }

  /** Logs in as Li Hua, opens a new notice and its recipient picker, and waits for the contacts. */
  private void openPickerFromNewNotice() {
    logInAsLiHua();
    // Swiped without a check, unlike the 考勤 path, so 通知 is expected on the grid's next page.
    host.swipe("appbox_gridview", false);
    host.tap("通知");
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    assertTrue(host.waitForView("notice_create_add"));
    host.tap("notice_create_add");
    assertTrue(host.waitFor(10000, () -> host.shows("contacts_listview")
        && ((AdapterView<?>) host.find("contacts_listview")).getCount() == 7));
  }

  /** Clicks the view idName in the list row that shows text, as a finger on it does. */
  private void tapIn(String text, String idName) {
    View row = host.find(text);
    // Climbs from the text view to the direct child of the list, which is the row. Text outside
    // any AdapterView makes the climb fail with an exception.
    while (!(row.getParent() instanceof AdapterView)) {
      row = (View) row.getParent();
    }
    // Resolves the id name at run time from the app's package. An unknown name gives 0, and the
    // click below then fails.
    int id = RuntimeEnvironment.getApplication().getResources()
        .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    // performClick runs the child's own click listener; the AdapterView's item-click listener is
    // not involved.
    row.findViewById(id).performClick();
    host.settle();
  }

  /** The names on the chosen-people chips of the flow layout idName. */
  private List<String> chips(String idName) {
    // Each child of the flow layout counts as one chip whose username TextView holds the name, so
    // the list keeps the chips' order, for example [王芳, 赵强].
    ViewGroup flow = (ViewGroup) host.find(idName);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < flow.getChildCount(); i++) {
      int id = RuntimeEnvironment.getApplication().getResources()
          .getIdentifier("username", "id", RuntimeEnvironment.getApplication().getPackageName());
      out.add(((TextView) flow.getChildAt(i).findViewById(id)).getText().toString());
    }
    return out;
  }

  private static List<String> ids(com.alibaba.fastjson.JSONArray groups) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < groups.size(); i++) {
      out.add(groups.getJSONObject(i).getString("groupId"));
    }
    return out;
  }

  private static List<String> names(com.alibaba.fastjson.JSONArray groups) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < groups.size(); i++) {
      out.add(groups.getJSONObject(i).getString("groupName"));
    }
    return out;
  }
}
