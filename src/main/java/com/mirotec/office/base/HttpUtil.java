/*
 * Two blocking HTTPS POST helpers that return the response body as text, called from BaseRequest's
 * background thread, since Android forbids network calls on the main thread. postForm sends
 * URL-encoded fields through Apache HttpClient and returns null on any exception. postMultipart
 * uses HttpURLConnection and writes a multipart/form-data body by hand: text fields first, then
 * each file, then a closing boundary. Its result is built from what was read, so an error or a
 * non-200 status yields an empty or partial string rather than null.
 */
package com.mirotec.office.base;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpUtil {
	/**
	 * 提交Post表单请求
	 * 
	 * @param domain
	 *            请求的域名
	 * @param url
	 *            请求的url地址
	 * @param Params
	 *            请求的参数
	 * @return
	 */
	public static String postForm(String domain, String url, Map Params) {
		String result = null;
		HttpClient client = null;
		try {
			HttpParams param = new BasicHttpParams();
			// Connect and read timeouts are both 10 seconds; a timeout raises an exception, so the
			// method returns null.
			HttpConnectionParams.setConnectionTimeout(param, 10000);
			HttpConnectionParams.setSoTimeout(param, 10000);
			client = new DefaultHttpClient(param);
			client.getParams().setParameter("utf8", "utf-8");
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// A null map is treated as empty, so a form with no fields is still posted.
			if (Params == null) {
				Params = new HashMap();
			}

			Iterator it = Params.keySet().iterator();
			while (it.hasNext()) {
				// Keys and values are cast to String; any other type throws ClassCastException,
				// which the catch turns into a null result.
				String pid = (String) it.next();
				nvps.add(new BasicNameValuePair(pid, (String) Params.get(pid)));
			}
			URI uri = URIUtils.createURI("https", domain, -1, "/" + url, null, null);
			Log.i("get_url", uri.toString());
			HttpPost httpPost = new HttpPost(uri);
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
			httpPost.setEntity(uefEntity);
			Log.i("get_url", httpPost.getURI().toString());
			HttpResponse response = client.execute(httpPost);
			// The stream is decoded with the platform default charset, and readLine drops line
			// breaks, so a multi-line body comes back joined into one line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = "";
			StringBuffer reslut_sb = new StringBuffer("");
			while ((line = reader.readLine()) != null) {
				reslut_sb.append(line);
			}
			reader.close();
			result = reslut_sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (client != null) {
				// Each call builds its own client, so its connection manager is shut down on every
				// path to release the connection.
				client.getConnectionManager().shutdown();
			}
		}
		return result;

	}

	/**
	 * 多图上传
	 * 
	 * @param url
	 * @param params
	 * @param filePaths
	 * @return
	 */
	public static String postMultipart(String url, Map<String, String> params, List filePaths) {
		// A random UUID serves as the boundary so it is unlikely to occur inside any field or file
		// content.
		String BOUNDARY = java.util.UUID.randomUUID().toString();
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = "UTF-8";
		URL _url;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		StringBuilder builder = new StringBuilder();
		try {
			_url = new URL("https://"+url);
			conn = (HttpURLConnection) _url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST"); // Post方式
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			// 设置边界
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			// 请求正文信息
			// 第一部分：
			StringBuilder sb1 = new StringBuilder();
			// params must be non-null. Each field is written as the boundary line, its headers, a
			// blank line, the value, then CRLF.
			for (Map.Entry<String, String> entry : params.entrySet()) // 构建表单字段内容
			{
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINE_END);
				sb1.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
				sb1.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
				sb1.append("Content-Transfer-Encoding: 8bit" + LINE_END);
				sb1.append(LINE_END);
				sb1.append(entry.getValue());
				sb1.append(LINE_END);
			}
			outStream = new DataOutputStream(conn.getOutputStream());
			outStream.write(sb1.toString().getBytes());
			// 发送文件数据
			if (filePaths != null) {
				String name = "";
				int size = filePaths.size();
				for (int i = 0; i < size; i++) {
					String filePath = (String) filePaths.get(i);
					// The file name is the text after the last "/", so "/sdcard/a.png" gives
					// "a.png"; with no slash, lastIndexOf returns -1 and the whole path is used.
					int startIndex = filePath.lastIndexOf("/");
					name = filePath.substring(startIndex + 1, filePath.length());
					StringBuilder sb2 = new StringBuilder();
					sb2.append(PREFIX);
					sb2.append(BOUNDARY);
					sb2.append(LINE_END);
					// Every file goes under the field name "file" with type image/png, whatever
					// its extension.
					sb2.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"" + LINE_END);
					sb2.append("Content-Type: image/png; charset=" + CHARSET + LINE_END);
					sb2.append(LINE_END);
					outStream.write(sb2.toString().getBytes());

					InputStream is = new FileInputStream(filePath);
					try {
						byte[] buffer = new byte[1024];
						int len = 0;
						// The file is copied in 1024-byte chunks; the finally block closes it even
						// if a write fails.
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
					} finally {
						is.close();
					}
					// CRLF ends each file part before the next boundary or the closing delimiter.
					outStream.write(LINE_END.getBytes());
				}
				// 请求结束标志
				byte[] endData = ("--" + BOUNDARY + "--" + LINE_END).getBytes();
				outStream.write(endData);
				outStream.flush();
				int res = conn.getResponseCode();
				System.out.println("res = " + res);
				// Only a 200 body is read, one char at a time as UTF-8; any other status leaves
				// the builder empty.
				if (res == 200) {
					InputStreamReader is = new InputStreamReader(conn.getInputStream(), CHARSET);
					int ch;
					builder = new StringBuilder();
					while ((ch = is.read()) != -1) {
						builder.append((char) ch);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The output stream is closed before the connection is disconnected.
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return builder.toString();
	}
}
