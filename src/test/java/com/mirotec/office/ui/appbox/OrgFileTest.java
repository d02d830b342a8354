/*
 * Exercises the organisation-file screens against the server's folder tree, with a teacher or an
 * admin logged in. openOrgFiles goes from the home screen to OrgFileActivity. The tests then check
 * which folders show, refuse or grant the archive toggle by user, enter a folder and step back up
 * through the back row, and open files either in the PDF view or as a loaded URL.
 */
package com.mirotec.office.ui.appbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.mirotec.office.R;
import com.mirotec.office.host.Host;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.ui.pdfviewer.PdfViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Organisation files, from the app box against the stand-in server's folder tree. */
@RunWith(RobolectricTestRunner.class)
public class OrgFileTest {

  @Rule
  public final Host host = new Host();

  @Test
  public void aFolderOpensWithItsNameShownTheBackRowGoesUpAndTheArchiveNeedsWj0102() {
    host.loggedIn("13800000002", "teacher123");
    openOrgFiles();
    assertTrue(host.waitForView("规章制度"));
    assertFalse(host.shows("2023学年档案"));
    assertEquals("创建人：张明", host.text("item_org_file_parent_createby"));
    host.newToasts();
    host.tap("org_file_archiving");
    host.tap(string(R.string.org_file_archiving));
    assertTrue(host.newToasts().contains(string(R.string.authority_no)));
    assertEquals(string(R.string.org_file_unarchiving), host.text("org_file_archiving"));

    host.tap("规章制度");
    assertTrue(host.waitForView("教职工手册.pdf"));
    assertTrue(host.shows("值班表.txt"));
    assertEquals("规章制度", host.text("org_file_name"));
    // Inside a folder the archive toggle hides and the folder's name shows; stepping back restores
    // both.
    assertFalse(host.shows("org_file_archiving"));
    host.tap(string(R.string.org_file_back));
    assertTrue(host.waitForView("规章制度"));
    assertTrue(host.shows("org_file_archiving"));
    assertFalse(host.shows("教职工手册.pdf"));
    assertFalse(host.shows("org_file_name"));
  }

  @Test
  public void theArchivedTreeOpensWithWj0102() {
    // The admin picks the school on the organisation screen before reaching HomeActivity.
    host.launch().logIn("13800000001", "admin123");
    assertTrue(host.waitForView("城南第一中学"));
    host.tap("城南第一中学");
    host.tap("login_org_select_enter");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof HomeActivity));
    openOrgFiles();
    assertTrue(host.waitForView("规章制度"));
    host.tap("org_file_archiving");
    host.tap(string(R.string.org_file_archiving));
    // The admin's toggle swaps the tree, showing the archived folder and hiding the current one.
    assertTrue(host.waitForView("2023学年档案"));
    assertFalse(host.shows("规章制度"));
    host.tap("2023学年档案");
    assertTrue(host.waitForView("教职工手册(2023版).pdf"));
  }

  @Test
  public void aPdfOpensInTheViewerAndAnotherFileAsAWebPage() {
    host.loggedIn("13800000002", "teacher123");
    openOrgFiles();
    assertTrue(host.waitForView("规章制度"));
    host.tap("规章制度");
    assertTrue(host.waitForView("教职工手册.pdf"));
    host.tap("教职工手册.pdf");
    assertTrue(host.top() instanceof PdfViewerActivity);
    // The PDF view's text ends with its page counter once the file has loaded.
    assertTrue(host.waitFor(10000, () -> host.shows("pdfView") && host.text("pdfView").endsWith("第 1 / 2 页")));
    host.back();

    host.tap("值班表.txt");
    assertTrue(host.top() instanceof PdfViewerActivity);
    // A non-PDF file opens in the same activity, but in the web view instead of the PDF view.
    assertTrue(host.waitForView("web"));
    assertFalse(host.shows("pdfView"));
    String url = shadowOf((WebView) host.find("web")).getLastLoadedUrl();
    // The URL must end with the file's encoded path; the URL itself is the failure message.
    assertTrue(url, url.endsWith("/remote/files/305/%E5%80%BC%E7%8F%AD%E8%A1%A8.txt"));
  }

  private void openOrgFiles() {
    // Callers must start at the home screen. The helper waits up to 10 s for OrgFileActivity to
    // come on top.
    assertTrue(host.atHome());
    host.tap("机构文件");
    assertTrue(host.waitFor(10000, () -> host.top() instanceof OrgFileActivity));
  }

  private static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
