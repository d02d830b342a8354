/*
 * Exercises the moral-education ranking screen and the score-entry screen it opens, with a teacher
 * logged in. openRanking starts MoralEducationActivity and waits for "96.5" as the sign that the
 * first ranking has loaded. The tests then change the time, grade and order filters and check the
 * rows that come back, type into the score-entry list and read its adapter items, or stop the
 * server by reflection to check the timeout path.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.framework.object.appbox.ScoreInfo;
import com.mirotec.office.host.Host;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Moral-education scores: the classes' ranking with its filters, and the score entry. */
@RunWith(RobolectricTestRunner.class)
public class MoralEducationTest {

  @Rule
  public final Host host = new Host();

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private void openRanking() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    host.start("MoralEducationActivity");
    // "96.5" shows only once the default weekly ranking has arrived, so the tests begin after the
    // first load.
    assertTrue(host.waitFor(5000, () -> host.shows("96.5")));
  }

  /** The score shown in the ranking's first row. */
  private String firstScore() {
    // getChildAt(0) is the top row currently laid out, which is the first entry only while the
    // list is scrolled to its start.
    ListView list = (ListView) host.find("moral_education_listView");
    return ((TextView) list.getChildAt(0).findViewById(R.id.item_moral_education_score)).getText().toString();
  }

  @Test
  public void theRankingReloadsForEachTimeGradeAndOrderChosen() throws Exception {
    openRanking();
    // The defaults are weekly, all grades and class ascending, and classes from two grades show
    // together.
    assertTrue(host.texts().containsAll(Arrays.asList("按周", "全部年级", "班级升序", "初一(1)班", "初二(2)班")));

    host.tap("全部年级");
    host.tap("初二");
    // Choosing "初二" reloads with only that grade, so the first-grade class disappears.
    assertTrue(host.waitFor(5000, () -> !host.shows("初一(1)班")));
    assertTrue(host.texts().containsAll(Arrays.asList("初二(1)班", "88.5", "初二(2)班", "94")));

    host.tap("按周");
    host.tap("按月");
    host.tap("三月");
    assertTrue(host.waitFor(5000, () -> host.shows("92.5")));
    // March by month still sorted by class ascending puts the class scoring "89" first, with
    // "92.5" elsewhere on the list.
    assertEquals("89", firstScore());

    host.tap("班级升序");
    host.tap("分数降序");
    // Switching to score descending moves 92.5 to the top. The month and grade choices stay on
    // their labels.
    assertTrue(host.waitFor(5000, () -> "92.5".equals(firstScore())));
    assertTrue(host.texts().containsAll(Arrays.asList("三月", "初二", "分数降序")));
    assertFalse(host.shows("初一(1)班"));
  }

  @Test
  public void theScoreButtonOpensTheScoreEntryWhereTypedScoresStay() throws Exception {
    openRanking();
    host.tap("moral_education_submit");
    assertTrue(host.top() instanceof ScoreActivity);
    assertTrue(host.texts().containsAll(Arrays.asList(string(R.string.moral_education_title_score_project), "时间", "年级", "排序")));
    host.tap("年级");
    assertTrue(host.texts().containsAll(Arrays.asList("一年级", "二年级", "三年级")));
    host.tap("年级");

    // Typing into the first row's inputs is stored back into that row's ScoreInfo, as the
    // adapter-item checks show.
    host.type("item_score_input_score", "95");
    host.type("item_score_input_remarks", "卫生好");
    ListView list = (ListView) host.find("moral_education_listView");
    ScoreInfo first = (ScoreInfo) list.getAdapter().getItem(0);
    assertEquals("95", first.getScore());
    assertEquals("卫生好", first.getRemarks());
    // The second item's score stays untouched, so the input is tied to its own row.
    assertFalse("95".equals(((ScoreInfo) list.getAdapter().getItem(1)).getScore()));
  }

  @Test
  public void withoutTheServerTheFiltersKeepTheListAndTheScreenToastsTheTimeout() throws Exception {
    openRanking();
    // The server object comes from a system property and is stopped through reflection, so the
    // test needs only its stop method and not its class.
    Object server = System.getProperties().get("office.server.instance");
    server.getClass().getMethod("stop").invoke(server);

    host.tap("全部年级");
    host.tap("初二");
    // Up to 15 s for the network timeout toast. Meanwhile the ranking loaded before the stop stays
    // on screen.
    assertTrue(host.waitFor(15000, () -> host.newToasts().contains(string(R.string.network_timeout))));
    assertTrue(host.shows("初一(1)班"));

    host.back();
    host.start("MoralEducationActivity");
    assertTrue(host.waitFor(15000, () -> host.newToasts().contains(string(R.string.network_timeout))));
    // After the timeout the latest dialog, the loading one, must no longer be showing, and no
    // ranking appears.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertFalse(progress.isShowing());
    assertFalse(host.shows("96.5"));
  }
}
