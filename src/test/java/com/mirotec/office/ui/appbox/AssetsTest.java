package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Repairs, purchases and asset requests, from the app box against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

  @Rule
  public final Host host = new Host();

  /** Opens a new request of the app box entry name and its category picker, once the form has its levels. */
  private void openFormAtItsCategory(String name) {
    host.openApp(name);
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    assertTrue(host.waitForView("layout_general2_asset_sort_layout"));
    // A tap made before the form has its levels opens nothing, so the tap is retried inside
    // waitFor until data_picker shows.
    assertTrue(host.waitFor(5000, () -> {
      host.tap("layout_general2_asset_sort_layout");
      return host.shows("data_picker");
    }));
  }

  /** Opens the level picker of a row, turns it to entry index and confirms. */
  private void pickLevel(String row, int index) {
    host.tap(row);
    ((NumberPicker) host.find("data_picker")).setValue(index);
    host.tap("data_picker_confirm");
  }

  /** Picks the asset named name from the asset list of the chosen level-two type. */
  private void pickAsset(String name) {
    host.tap("layout_general2_asset_name_layout");
    assertTrue(host.waitForView(name));
    host.tap(name);
    host.tap("textview_right");
  }

  @Test
  public void repairListPagesTenAtATimeAndOpensOneRepair() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    // Eleven repairs: ten on the first page and one on the second.
    for (int i = 1; i <= 11; i++) {
      // Posted with the app's own token, so the repairs belong to the logged-in user.
      assertEquals(1, OtherPhone.post("app/busrepairsapply/save", "token", EdugateApplication.getLoginInfo().getToken(),
          "assetTypeId", "111", "assetTypeName", "投影仪", "assetName", "投影仪" + i, "repairsCount", "1",
          "site", "教室" + i, "problemDescription", "不亮").getIntValue("code"));
    }
    host.openApp("报修");
    assertTrue(host.waitFor(5000, () -> host.shows("投影仪11")));
    assertEquals(10, host.rows("general_pullToRefreshListView"));
    // Newest first: the first repair comes with the second page, pulled up at the end of the list.
    for (int i = 0; i < 3 && host.rows("general_pullToRefreshListView") < 11; i++) {
      // Up to three upward pulls, two seconds each, until the eleventh row arrives.
      host.swipe("general_pullToRefreshListView", false);
      host.waitFor(2000, () -> host.rows("general_pullToRefreshListView") == 11);
    }
    assertEquals(11, host.rows("general_pullToRefreshListView"));
    // One more upward swipe brings 投影仪1 into view before the tap.
    host.swipe("general_pullToRefreshListView", false);
    host.tap("投影仪1");
    assertTrue(host.waitFor(5000, () -> host.shows("教室1")));
    assertEquals("未接单", host.text("repair_detail_status"));
    assertEquals("投影仪", host.text("general_assets_category"));
  }

  @Test
  public void aFaultIsReportedThroughTheThreeLevelsAndTheAssetList() {
    host.loggedIn("13800000002", "teacher123");
    openFormAtItsCategory("报修");
    // Confirming the picker untouched takes its first entry: 电教设备, with 投影仪 at level two.
    host.tap("data_picker_confirm");
    assertEquals("电教设备", host.text("layout_general2_level_one"));
    assertEquals("投影仪", host.text("layout_general2_level_two"));
    pickAsset("会议室投影仪");
    assertEquals("JX-TY-002", host.text("layout_general2_asset_number"));
    host.type("repair_create_number", "1");
    host.type("repair_create_position", "三楼会议室");
    host.type("repair_create_describe", "开机无画面");
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof RepairListActivity && host.shows("会议室投影仪")));
    host.tap("会议室投影仪");
    assertTrue(host.waitFor(5000, () -> host.shows("三楼会议室")));
    assertEquals("JX-TY-002", host.text("general_assets_number"));
    assertEquals("教学设备", host.text("general_assets_category"));
  }

  @Test
  public void theFormWantsAPlaceAndDropsTheAssetWhenTheCategoryChanges() {
    host.loggedIn("13800000002", "teacher123");
    openFormAtItsCategory("报修");
    host.tap("data_picker_confirm");
    pickAsset("教室投影仪");
    host.type("repair_create_number", "1");
    host.type("repair_create_describe", "不亮");
    // Clears old toasts, so get(0) below is the submit's first toast.
    host.newToasts();
    host.tap("textview_right");
    // The missing place is reported before anything else, so the first toast names it.
    assertEquals("请输入位置", host.newToasts().get(0));
    assertTrue(host.top() instanceof AppBoxGeneralActivity);

    // 办公用品: the projector picked under 教学设备 no longer belongs to the form.
    pickLevel("layout_general2_asset_sort_layout", 1);
    // Index 1 of the category picker gives 纸张 at level two and clears the asset number.
    assertEquals("纸张", host.text("layout_general2_level_two"));
    assertEquals("", host.text("layout_general2_asset_number"));
    host.type("repair_create_position", "三楼");
    host.tap("textview_right");
    // With the place given, the asset dropped by the category change is now the first thing
    // refused.
    assertEquals("请选择资产名称", host.newToasts().get(0));
    host.back();
    assertTrue(host.waitFor(5000, () -> host.top() instanceof RepairListActivity));
    // Nothing was submitted, so the repair list is empty.
    assertEquals(0, host.rows("general_pullToRefreshListView"));
  }

  @Test
  public void aPurchaseIsRequestedAndItsDetailShowsThePrices() {
    host.loggedIn("13800000004", "staff123");
    openFormAtItsCategory("采购");
    host.tap("data_picker_confirm");
    // Level-two index 1 is the type whose asset list holds 教师办公电脑.
    pickLevel("layout_general2_level_two_layout", 1);
    pickAsset("教师办公电脑");
    // The same category confirmed again keeps the chosen asset on show.
    pickLevel("layout_general2_level_two_layout", 1);
    // Confirming index 1 a second time keeps the chosen asset's name on show.
    assertEquals("教师办公电脑", host.text("layout_general2_asset_name"));
    host.type("purchase_create_number", "2");
    host.type("purchase_create_unit_price", "4500");
    host.type("purchase_create_total_price", "9000");
    host.type("purchase_create_purpose", "新教师");
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof PurchaseListActivity && host.shows("教师办公电脑")));
    assertEquals("待审批", host.text("item_general_status"));
    host.tap("教师办公电脑");
    assertTrue(host.waitFor(5000, () -> host.shows("新教师")));
    assertEquals("电脑", host.text("general_assets_category"));
    // Prices show with a ¥ prefix.
    assertEquals("¥4500", host.text("purchase_monomer_price"));
    assertEquals("¥9000", host.text("purchase_total_assets"));
  }

  @Test
  public void anAssetOutsideTheListIsRequestedByName() {
    host.loggedIn("13800000002", "teacher123");
    openFormAtItsCategory("物品领用");
    ((NumberPicker) host.find("data_picker")).setValue(3);
    host.tap("data_picker_confirm");
    // 其他: no levels, the name is typed.
    assertFalse(host.shows("layout_general2_level_one_layout"));
    assertFalse(host.shows("layout_general2_asset_number_layout"));
    host.type("layout_general2_asset_name", "投影幕布");
    host.type("apply_create_number", "1");
    host.type("apply_create_purpose", "报告厅");
    host.tap("textview_right");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof ApplyListActivity && host.shows("投影幕布")));
    host.tap("投影幕布");
    assertTrue(host.waitFor(5000, () -> host.shows("报告厅")));
    assertEquals("其他", host.text("general_assets_category"));
    assertEquals("1", host.text("apply_detail_number"));
  }
}
