package com.mirotec.office.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another phone using the stand-in server (office.server) over plain HTTP, beside the app under test. */
public final class OtherPhone {

  private OtherPhone() {
  }

  /**
   * Logs a user in from the device udid; the session's token. A udid other than the app's
   * (Host.DEVICE_ID) ends that user's sessions on the app's device.
   */
  public static String logIn(String phone, String password, String udid) throws IOException {
    return post("app/newLogin", "username", phone, "password", password, "udid", udid)
        .getJSONObject("content").getString("token");
  }

  /** Form-posts name/value pairs to /remote/path; the server's reply. */
  public static JSONObject post(String path, String... pairs) throws IOException {
    StringBuilder body = new StringBuilder();
    for (int i = 0; i < pairs.length; i += 2) {
      body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
          .append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
    }
    return post(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** Posts a body of the given content type (a multipart upload) to /remote/path; the server's reply. */
  public static JSONObject post(String path, String contentType, byte[] body) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("https://" + System.getProperty("office.server") + "/remote/"
        + path).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", contentType);
    c.getOutputStream().write(body);
    return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }
}
