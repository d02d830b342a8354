/*
 * Checks the app's request path end to end. A recording callback is registered under a reply code
 * through CommunicationFacade.sendObject, a facade request is sent, and the test waits up to five
 * seconds for the first callback. The recorder stores each call as the method name followed by its
 * arguments. Assertions read index 0 for the name, 1 for the status, 2 for the message and 3 for
 * the data. The cases are a login with an organisation refresh, a wrong password, an unknown token
 * and a stopped server.
 */
package com.mirotec.office.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.object.LoginInfo;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.host.Host;
import com.mirotec.office.network.callback.NetworkCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests through the app's own facade, service and handlers against the stand-in server, with
 * the replies delivered to the callback registered under their code.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationServiceTest {

  @Rule
  public final Host host = new Host();

  /** Each callback the service makes: the method's name, then its arguments. */
  private final List<Object[]> calls = new ArrayList<>();

  /**
   * A dynamic proxy of NetworkCallback that returns null for every call. For example,
   * onOrganizationsLoaded(1, msg, list) is stored as {"onOrganizationsLoaded", 1, msg, list}.
   */
  private final NetworkCallback recorder = (NetworkCallback) Proxy.newProxyInstance(
      NetworkCallback.class.getClassLoader(), new Class<?>[] {NetworkCallback.class},
      (proxy, method, args) -> {
        Object[] call = new Object[args.length + 1];
        call[0] = method.getName();
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
        return null;
      });

  /**
   * Clears earlier calls first, so calls.get(0) is this request's reply. The callback is
   * registered before the request runs, so an early reply still finds it. Fails if nothing arrives
   * within five seconds.
   */
  private Object[] reply(int code, Runnable request) {
    calls.clear();
    CommunicationFacade.sendObject(code, recorder);
    request.run();
    assertTrue(host.waitFor(5000, () -> !calls.isEmpty()));
    return calls.get(0);
  }

  @Test
  public void aRequestCarriesTheCommonParametersAndItsParsedReplyReachesItsCallback() {
    host.launch();
    // Code 1000 carries the login reply: status 1 and the organisation list as the fourth element.
    Object[] login = reply(1000, () -> CommunicationFacade.sendTwo("13800000002", "teacher123"));
    assertEquals("onOrganizationsLoaded", login[0]);
    assertEquals(1, login[1]);
    assertEquals("城南第一中学", ((OrganizationData) ((List<?>) login[3]).get(0)).getOrg_name_cn());

    // After login, the common parameters hold the saved token, organisation 1, the host's device
    // id and interface version 100.
    String common = EdugateApplication.getCommunicationService().buildCommonParams().toString();
    LoginInfo saved = EdugateApplication.getLoginInfo();
    assertTrue(common.contains("token=" + saved.getToken()));
    assertTrue(common.contains("orgId=1"));
    assertTrue(common.contains("udid=" + Host.DEVICE_ID));
    assertTrue(common.contains("interface_version=100"));

    // Code 1004 carries the organisation refresh for the logged-in user.
    Object[] orgs = reply(1004, () -> CommunicationFacade.removeOne(EdugateApplication.getLoginUserId()));
    assertEquals("onOrganizationsUpdated", orgs[0]);
    assertEquals(1, orgs[1]);
    assertTrue(((List<?>) orgs[3]).get(0) instanceof OrganizationData);
  }

  @Test
  public void aWrongPasswordIsDeliveredWithTheServersTipAndNoOrganisations() {
    host.launch();
    Object[] login = reply(1000, () -> CommunicationFacade.sendTwo("13800000002", "not-it"));
    // A refused login arrives as status 0, with the server's message and an empty list.
    assertEquals(0, login[1]);
    assertEquals("用户名或密码错误", login[2]);
    assertTrue(((List<?>) login[3]).isEmpty());
  }

  @Test
  public void anUnknownTokenIsToldToLogInAgain() {
    host.launch();
    // A login record whose token the server does not know. A refresh made under it comes back as
    // status -1.
    LoginInfo stale = new LoginInfo();
    stale.setToken("no-such-token");
    stale.setOrgId("1");
    stale.setUserId("102");
    EdugateApplication.setLoginInfo(stale);
    Object[] orgs = reply(1004, () -> CommunicationFacade.removeOne("102"));
    assertEquals(-1, orgs[1]);
  }

  @Test
  public void noServerIsDeliveredAsATimeout() throws Exception {
    host.launch();
    Object server = System.getProperties().get("office.server.instance");
    server.getClass().getMethod("stop").invoke(server);
    Object[] orgs = reply(1004, () -> CommunicationFacade.removeOne("102"));
    assertEquals(1008, orgs[1]);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_timeout), orgs[2]);
  }
}
