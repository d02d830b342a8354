package officeserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Log-in, wrong password and the token check, over plain HTTP against the stand-in server
 * started in-process (the app's CommunicationService is not in the Maven build yet).
 */
public class OfficeServerTest {

  private static OfficeServer server;

  @BeforeClass
  public static void startServer() throws IOException {
    server = OfficeServer.start(0);
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Test
  public void logInGivesATokenAndTheUsersOrganisations() throws IOException {
    JSONObject reply = post("app/newLogin", "username=13800000002&password=teacher123&udid=test-device&version=1&interface_version=100");
    assertEquals(1, reply.getIntValue("code"));
    JSONObject content = reply.getJSONObject("content");
    assertFalse(content.getString("token").isEmpty());
    JSONObject orgUser = content.getJSONArray("orgusers").getJSONObject(0);
    assertEquals(102, orgUser.getIntValue("user_id"));
    assertEquals("城南第一中学", orgUser.getJSONObject("organization").getString("org_name_cn"));
  }

  @Test
  public void wrongPasswordGetsAnotherCodeWithATip() throws IOException {
    JSONObject reply = post("app/newLogin", "username=13800000002&password=wrong-one&udid=test-device");
    assertNotEquals(1, reply.getIntValue("code"));
    assertFalse(reply.getString("tip").isEmpty());
    assertNull(reply.get("content"));
  }

  @Test
  public void onlyAKnownTokenIsServedOthersAreToldToLogInAgain() throws IOException {
    String token = post("app/newLogin", "username=13800000001&password=admin123&udid=test-device")
        .getJSONObject("content").getString("token");
    assertEquals(1, post("app/checkTokenAndUdid", "token=" + token + "&udid=test-device&userId=101&id=").getIntValue("code"));
    // -1 is the code ReloadDialogHelper opens the log-in-again dialog for.
    assertEquals(-1, post("app/checkTokenAndUdid", "token=no-such-token&udid=test-device").getIntValue("code"));
    assertEquals(-1, post("app/getMenu", "userId=101").getIntValue("code"));
  }

  private static JSONObject post(String path, String form) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/remote/" + path).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = c.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = c.getInputStream()) {
      return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
