/*
 * Checks start-up and the log-in paths by launching the app under Robolectric and driving it
 * through the Host rule against the server reached through system properties. The tests cover the
 * splash screen and app-wide setup, log-in through the organisation list, form and server errors,
 * and going straight home from a saved session. They also cover a password reset whose captcha is
 * read from standard output, and a session ended by a log-in on another device. Results come from
 * the top activity, the visible views, new toasts and the saved LoginInfo.
 */
package com.mirotec.office.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mirotec.office.CrashHandler;
import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.cleanup.LoginInfoDao;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.host.Host;
import com.mirotec.office.host.OtherPhone;
import com.mirotec.office.ui.home.HomeActivity;
import com.mirotec.office.widget.ReloadDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import officeserver.OfficeServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The start and the log-in flow, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

  @Rule
  public final Host host = new Host();

  private String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  @Test
  public void startRunsTheApplicationThenShowsTheSplashAndTheForm() {
    // Right after launch only the splash shows: the app name is on screen but the account field is
    // not yet.
    host.launch();
    assertTrue(host.top() instanceof LoginActivity);
    assertTrue(host.texts().contains(string(R.string.app_name)));
    assertFalse(host.shows("login_input_account"));
    // Application-wide setup has already run by the time the first activity is on top.
    assertNotNull(EdugateApplication.getCommunicationService());
    assertNotNull(EdugateApplication.getDatabaseHelper());
    assertTrue(ImageLoader.getInstance().isInited());
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    // The form replaces the splash later, so this check waits instead of asserting at once.
    assertTrue(host.waitForView("login_input_account"));
  }

  @Test
  public void logInThroughTheOrganisationListReachesHomeAndSavesTheLogin() {
    // This account belongs to more than one organisation, so log-in stops at the organisation
    // list.
    host.launch().logIn("13800000001", "admin123");
    assertTrue(host.waitForView("login_org_select_listview"));
    // Back does not leave the list without an organisation.
    host.back();
    assertTrue(host.shows("login_org_select_listview"));
    host.tap("城南第一中学");
    host.tap("login_org_select_enter");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof HomeActivity));
    // The saved login records user 101, organisation 1 for the chosen entry, and a non-empty
    // token.
    LoginInfo saved = new LoginInfoDao().getLoginInfo();
    assertEquals("101", saved.getUserId());
    assertEquals("1", saved.getOrgId());
    assertFalse(saved.getToken().isEmpty());
  }

  @Test
  public void wrongPasswordShowsTheServersTipAndAShortOneIsRefusedByTheForm() {
    host.launch().logIn("13800000002", "wrong-pass");
    // The tip comes from the server's reply, so it is compared as a literal rather than a
    // resource.
    assertTrue(host.waitFor(5000, () -> host.newToasts().contains("用户名或密码错误")));
    assertTrue(host.top() instanceof LoginActivity);
    // With a field blank the button takes no tap.
    host.type("login_input_password", "");
    host.tap("login_login");
    assertTrue(host.newToasts().isEmpty());
    // Three characters fail the form's six-character minimum before any request is sent.
    host.type("login_input_password", "123");
    host.tap("login_login");
    assertTrue(host.newToasts().contains(string(R.string.login_msg_not_less_than_6_password)));
    assertTrue(host.shows("login_input_account"));
  }

  @Test
  public void aServerErrorAtLogInShowsTheTimeoutOnTheForm() {
    host.launch();
    // The running server object is held under this property; its routes map is keyed by request
    // path.
    Object server = System.getProperties().get("office.server.instance");
    Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
    // Every call to the log-in route now throws, so the request fails on the server side and the
    // app shows its network-timeout text.
    routes.put("app/newLogin", Proxy.newProxyInstance(server.getClass().getClassLoader(),
        new Class<?>[] {OfficeServer.Route.class}, (proxy, method, args) -> {
          throw new IllegalStateException("database down");
        }));
    host.logIn("13800000002", "teacher123");
    assertTrue(host.waitFor(5000, () -> host.newToasts().contains(string(R.string.network_timeout))));
    assertTrue(host.shows("login_input_account"));
  }

  @Test
  public void aSavedLoginGoesStraightHome() {
    host.loggedIn("13800000002", "teacher123");
    // Finishing the top activity and relaunching starts the app again with the login still saved,
    // so it opens HomeActivity without the form.
    host.top().finish();
    host.settle();
    host.relaunch();
    assertTrue(host.top() instanceof HomeActivity);
  }

  @Test
  public void forgottenPasswordIsResetWithTheCaptchaAndTheNewOneLogsIn() {
    host.launch();
    assertTrue(host.waitForView("login_forget_password"));
    host.tap("login_forget_password");
    host.type("login_findpw_input_phoneno", "13800000003");
    // The captcha is printed to standard output; Tee copies it into a buffer while still passing
    // it on, and finally puts the original stream back even if the wait fails.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(new Tee(out, printed), true));
    try {
      host.tap("login_findpw_obtain_code");
      assertTrue(host.waitFor(5000, () -> printed.toString().contains("captcha for 13800000003")));
    } finally {
      System.setOut(out);
    }
    // Takes the six digits after the phone number, so a line ending in ": 123456" yields 123456.
    Matcher code = Pattern.compile("captcha for 13800000003: (\\d{6})").matcher(printed.toString());
    assertTrue(code.find());
    host.type("login_findpw_input_code", code.group(1));
    host.tap("login_findpw_next");
    assertTrue(host.waitForView("login_resetpw_newpw"));
    host.type("login_resetpw_newpw", "newpass88");
    host.type("login_resetpw_again", "newpass88");
    host.tap("login_resetpw_complete");
    assertTrue(host.waitForView("login_input_account"));
    host.logIn("13800000003", "newpass88");
    assertTrue(host.waitFor(5000, () -> host.top() instanceof HomeActivity));
  }

  @Test
  public void aSessionEndedElsewhereLeadsBackToTheLogInForm() throws Exception {
    // The second log-in uses a different udid, and its reply code is expected to be 1.
    host.loggedIn("13800000002", "teacher123");
    // The same user logs in on another phone, which ends this phone's session.
    assertEquals(1, OtherPhone.post("app/newLogin", "username", "13800000002", "password", "teacher123",
        "udid", "other-phone").getIntValue("code"));
    // Opening a new announcement checks the session first.
    host.tap("公告");
    assertTrue(host.waitForView("imageview_right"));
    host.tap("imageview_right");
    // The session check shows ReloadDialog, and its reload button returns the app to
    // LoginActivity.
    assertTrue(host.waitFor(5000, () -> host.top() instanceof ReloadDialog));
    host.tap(string(R.string.reload_button));
    assertTrue(host.waitFor(5000, () -> host.top() instanceof LoginActivity));
    assertTrue(host.waitForView("login_input_account"));
  }

  /** Writes to two streams: the test's output and a buffer the test reads. */
  private static class Tee extends OutputStream {
    /**
     * Every byte goes to a first and then to b, so an exception from a leaves b unwritten.
     */
    private final OutputStream a;
    private final OutputStream b;

    Tee(OutputStream a, OutputStream b) {
      this.a = a;
      this.b = b;
    }

    @Override
    public void write(int c) throws java.io.IOException {
      a.write(c);
      b.write(c);
    }
  }
}
