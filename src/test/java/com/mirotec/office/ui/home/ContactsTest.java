/*
 * Robolectric UI tests of the home screen's contacts tab: filling its local tables from the server
 * and falling back on them when the server refuses, pinyin ordering under letter headers with the
 * side bar, the organisation and group tabs, the members of an outer group, and calling or
 * chatting from a row. openContacts waits for the seven rows that four contacts under three letter
 * headers make, and most tests start with it after logging in. The race test reaches
 * ContactsAllFragment by reflection, and serverRefusesContacts swaps one route in the running
 * server's route map, so both rely on private field names of those objects.
 */
package com.mirotec.office.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirotec.office.cleanup.GroupContactsDao;
import com.mirotec.office.cleanup.GroupDao;
import com.mirotec.office.cleanup.OrgContactsDao;
import com.mirotec.office.cleanup.OrgDao;
import com.mirotec.office.framework.object.contacts.ContactsUser;
import com.mirotec.office.framework.object.contacts.DepartmentData;
import com.mirotec.office.host.Host;
import com.mirotec.office.ui.im.ChatActivity;
import com.mirotec.office.widget.WaveSideBar;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import officeserver.OfficeServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The contacts tab of the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

  @Rule
  public final Host host = new Host();

  /**
   * The five sub-tab titles, checked only for presence.
   */
  private static final List<String> TABS = Arrays.asList("全部", "组织", "个人群组", "内部群组", "外部群组");

  @Test
  public void theTabShowsTheServersContactsAndTheNextStartShowsThemFromTheCache() {
    host.loggedIn("13800000002", "teacher123");
    openContacts();
    assertTrue(host.texts().containsAll(TABS));
    // After the first load the four local tables hold 4 contacts, 3 departments, 2 groups and 5
    // group member rows.
    assertEquals(4, new OrgContactsDao().findAll().size());
    assertEquals(3, new OrgDao().findAll().size());
    assertEquals(2, new GroupDao().findAll().size());
    assertEquals(5, new GroupContactsDao().findAll().size());
    // Home asked for the contacts too: its reply must land before the screen goes.
    assertTrue(host.waitForReplies());

    // Finishing home and relaunching stands for the app's next start.
    host.top().finish();
    host.settle();
    host.relaunch();
    assertTrue(host.top() instanceof HomeActivity);
    // Home asks for the contacts again: its reply must land first, or it takes the tab's callback.
    assertTrue(host.waitForReplies());
    // From here on the contacts route refuses, so the tab can only show what the tables kept.
    serverRefusesContacts("通讯录维护中");
    host.tap("home_tab_contacts");
    // The server's tip is shown as a toast, yet the tabs and the four cached contacts still show.
    assertTrue(host.waitFor(5000, () -> host.newToasts().contains("通讯录维护中")));
    assertTrue(host.texts().containsAll(TABS));
    assertTrue(host.texts().containsAll(Arrays.asList("李华", "王芳", "张明", "赵强")));
  }

  @Test
  @Config(qualifiers = "h360dp")
  public void allContactsAreSortedByPinyinUnderLetterHeadersAndTheSideBarJumpsToALetter() {
    host.loggedIn("13800000002", "teacher123");
    openContacts();
    ListView list = (ListView) host.find("contacts_listview");
    // Each letter header comes before its contacts in pinyin order: L at 0, W at 2, Z at 4.
    assertEquals(Arrays.asList("L", "李华", "W", "王芳", "Z", "张明", "赵强"), rowTexts(list));
    // The screen is too short for every row: the letter Z scrolls its header into view.
    assertEquals(0, list.getFirstVisiblePosition());
    // The Z header is row 4, so after the jump the first visible row lies between 1 and 4 and row
    // 4 is on screen.
    touchLetter((WaveSideBar) host.find("contacts_sidebar"), "Z");
    int atZ = list.getFirstVisiblePosition();
    assertTrue(atZ > 0 && atZ <= 4 && list.getLastVisiblePosition() >= 4);
    // A letter without contacts leaves the list where it is.
    touchLetter((WaveSideBar) host.find("contacts_sidebar"), "A");
    assertEquals(atZ, list.getFirstVisiblePosition());
  }

  @Test
  public void theServersReplyHandedOverWhileTheCachedListSortsIsWhatStaysOnScreen() throws Exception {
    host.loggedIn("13800000002", "teacher123");
    openContacts();
    // The 全部 list's fragment, to which the contacts tab hands the cached list and the reply.
    ContactsAllFragment all =
        ReflectionHelpers.getField(ReflectionHelpers.getField(host.top(), "contactsFragment"), "allFragment");
    // The cache holds one contact more, whose sort is held until the reply has been handed over.
    CountDownLatch sorting = new CountDownLatch(1);
    // The first latch tells the test that sorting has reached the held contact; the second lets
    // that sort go on.
    CountDownLatch replied = new CountDownLatch(1);
    // Records the sorting thread so the test can wait for it to end.
    Thread[] sorter = new Thread[1];
    ContactsUser held = new ContactsUser() {
      @Override
      public String getPinyinName() {
        // Only the first call matters: later calls find the second latch already released and
        // return at once.
        sorter[0] = Thread.currentThread();
        sorting.countDown();
        try {
          // A timeout after 5 s lets the sort go on even if the test never releases it; the result
          // of await is ignored.
          replied.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
        return super.getPinyinName();
      }
    };
    held.setUserName("钱多");
    List<ContactsUser> cached = new OrgContactsDao().findAll();
    cached.add(held);
    host.newToasts();
    // Hands over the cache plus the held contact, whose sort then blocks on another thread.
    all.setContacts(cached);
    // The sorter field is set before the latch falls, so it is known once this returns true.
    assertTrue(sorting.await(5, TimeUnit.SECONDS));
    DepartmentData dept = new DepartmentData();
    dept.setUserData(new OrgContactsDao().findAll());
    // The reply, the four contacts in one department, arrives while the cache's sort is still
    // blocked.
    all.setDepartments(Arrays.asList(dept));
    replied.countDown();
    // Waits up to 10 s for the blocked sort to finish.
    sorter[0].join(10000);
    ListView list = (ListView) host.find("contacts_listview");
    // The reply's seven rows, not the cache's list with the extra contact, must be what remains.
    assertTrue(host.waitFor(5000,
        () -> Arrays.asList("L", "李华", "W", "王芳", "Z", "张明", "赵强").equals(rowTexts(list))));
    host.settle();
    assertEquals(7, list.getCount());
    // The race leaves no toast behind.
    assertTrue(host.newToasts().isEmpty());
  }

  @Test
  public void departmentsAndGroupsOpenOnTheirMembers() {
    host.loggedIn("13800000002", "teacher123");
    openContacts();
    host.tap("组织");
    // Departments show with their member counts; their members stay hidden until a department is
    // tapped.
    assertTrue(host.texts().containsAll(Arrays.asList("校长室", "1人", "教务处", "2人", "总务处")));
    assertFalse(host.shows("王芳"));
    host.tap("教务处");
    assertTrue(host.shows("李华") && host.shows("王芳"));
    host.tap("个人群组");
    host.tap("行政例会");
    assertTrue(host.texts().containsAll(Arrays.asList("3人", "张明", "李华", "赵强")));
    host.tap("内部群组");
    host.tap("语文教研组");
    assertTrue(host.texts().containsAll(Arrays.asList("2人", "李华", "王芳")));
    // Li Hua is in no outer group.
    host.tap("外部群组");
    assertEquals(0, ((AdapterView<?>) host.find("contacts_expandableListView")).getCount());
  }

  @Test
  public void anOuterGroupsMembersShowTheirOwnOrganisation() {
    // This account belongs to more than one organisation, so login asks which one to enter.
    host.launch().logIn("13800000001", "admin123");
    assertTrue(host.waitForView("login_org_select_listview"));
    host.tap("城南第一中学");
    host.tap("login_org_select_enter");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof HomeActivity));
    openContacts();
    host.tap("外部群组");
    host.tap("校际联络群");
    // Each member of the outer group shows the organisation they belong to, not the user's.
    assertEquals("城北实验小学", textBeside("陈静", "item_contacts_org"));
    assertEquals("城南第一中学", textBeside("张明", "item_contacts_org"));
  }

  @Test
  public void aContactIsCalledOrChattedWithFromTheList() {
    host.loggedIn("13800000002", "teacher123");
    openContacts();
    // One's own row offers no chat.
    assertFalse(row("李华").findViewById(id("item_contacts_chat")).isShown());
    // The phone button opens a dialog offering the call and a cancel.
    row("王芳").findViewById(id("item_contacts_phone")).performClick();
    host.settle();
    assertTrue(host.texts().containsAll(Arrays.asList("王芳", "呼叫 13800000003", "取消")));
    // The host consumes started activities as it settles: look at the call before that.
    host.find("呼叫 13800000003").performClick();
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    host.settle();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    // The call is started directly with a tel URI for the contact's number.
    assertEquals("tel:13800000003", call.getDataString());
    // The dialog closes once the call is placed.
    assertFalse(host.shows("呼叫 13800000003"));

    row("王芳").findViewById(id("item_contacts_chat")).performClick();
    host.settle();
    assertTrue(host.top() instanceof ChatActivity);
    // The chat opens on the contact's user id, 103.
    assertEquals("103", host.top().getIntent().getStringExtra("userId"));
  }

  /** Opens the contacts tab and waits for the four contacts under their three letters. */
  private void openContacts() {
    host.tap("home_tab_contacts");
    assertTrue(host.waitFor(10000, () -> host.shows("contacts_listview")
        && ((AdapterView<?>) host.find("contacts_listview")).getCount() == 7));
  }

  /** Makes the stand-in server refuse the contacts with code 0 and tip. */
  private static void serverRefusesContacts(String tip) {
    // The running server object is kept in a system property, and its route map is reached by
    // reflection.
    Object server = System.getProperties().get("office.server.instance");
    Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
    JSONObject refusal = new JSONObject().fluentPut("code", 0).fluentPut("tip", tip);
    // The proxy implements OfficeServer.Route and returns the same refusal to every call, whatever
    // the request; the route stays replaced for the rest of this test.
    routes.put("mobilephone/sys/mobilephone", Proxy.newProxyInstance(server.getClass().getClassLoader(),
        new Class<?>[] {OfficeServer.Route.class}, (proxy, method, args) -> refusal));
  }

  private static int id(String name) {
    // Looks an id up by resource name; an unknown name yields 0.
    return RuntimeEnvironment.getApplication().getResources()
        .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
  }

  /** The list row that shows text. */
  private View row(String text) {
    View v = host.find(text);
    while (!(v.getParent() instanceof AdapterView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  private String textBeside(String text, String idName) {
    return ((TextView) row(text).findViewById(id(idName))).getText().toString();
  }

  /** The first text of each row of the list's adapter, in order. */
  private static List<String> rowTexts(ListView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getCount(); i++) {
      View v = list.getAdapter().getView(i, null, list);
      out.add(firstText(v));
    }
    return out;
  }

  /**
   * Depth-first: the view's own text if it is a TextView, else the first non-empty text among its
   * descendants, else null.
   */
  private static String firstText(View v) {
    if (v instanceof TextView) {
      return ((TextView) v).getText().toString();
    }
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        String t = firstText(g.getChildAt(i));
        if (t != null && !t.isEmpty()) {
          return t;
        }
      }
    }
    return null;
  }

  /** A finger put down on the side bar over letter, then lifted. */
  private void touchLetter(WaveSideBar bar, String letter) {
    // The bar holds 27 equal cells, A to Z and then '#', and the touch lands in the middle of the
    // letter's cell.
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f;
    // With a height of 540 px and no padding each cell is 20 px, so Z (index 25) sits at y 510; a
    // letter outside the string lands half a cell above the bar.
    float y = bar.getPaddingTop() + cell * (letters.indexOf(letter) + 0.5f);
    long t = SystemClock.uptimeMillis();
    // Down and up at the same point, 50 ms apart, then settle lets the list scroll.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    host.settle();
  }
}
