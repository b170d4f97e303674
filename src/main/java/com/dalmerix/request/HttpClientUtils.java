/*
 * Sends one URL-encoded form POST per call on a new background thread and delivers the outcome to
 * the main thread through a Handler on the main Looper. The body is built from params, the reply
 * is read whole into a string, and callback.requestComplete gets the tag, HTTP status, headers and
 * body, with isFromCache always false. Any exception leaves the status at
 * HttpAysnTaskInterface.DISMISS_CODE, the headers null and the body empty. md5 gives the lowercase
 * hex digest that the services use for their sign field.
 */
package com.dalmerix.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * @description 网络请求：表单POST，后台线程发送，主线程回调
 */
public class HttpClientUtils {

	public void post(Context context, final Object tag, final String url, final Map<String, String> params,
			final HttpAysnTaskInterface callback) {
		// Created on the caller's thread but bound to the main Looper, so the callback runs on the
		// UI thread whatever thread called post.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays the status passed to the callback whenever any step below throws.
				int code = HttpAysnTaskInterface.DISMISS_CODE;
				Map<String, List<String>> headers = null;
				String body = "";
				try {
					StringBuilder form = new StringBuilder();
					// Pairs are joined with '&' in the map's iteration order, and a null value is
					// sent as an empty string: {page=2, news_id=null} gives page=2&news_id= in
					// either order.
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
					}
					byte[] data = form.toString().getBytes("UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// 10 seconds to connect and 20 seconds per read; a timeout throws and ends
					// with the default status.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// The exact byte length is known, so the body streams without buffering and
					// carries a Content-Length header.
					conn.setFixedLengthStreamingMode(data.length);
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					int status = conn.getResponseCode();
					// For status 400 and above the body is on the error stream, and getInputStream
					// would throw instead, so the server's error text would be lost.
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					// getErrorStream can return null when there is no body, which leaves the body
					// an empty string.
					if (in != null) {
						byte[] b = new byte[4096];
						int n;
						// Reads in 4096-byte chunks until the stream reports end with -1.
						while ((n = in.read(b)) != -1) {
							buf.write(b, 0, n);
						}
						in.close();
					}
					headers = conn.getHeaderFields();
					body = buf.toString("UTF-8");
					// code is set only after the body has been read in full, so a failure while
					// reading still reports DISMISS_CODE even though a status arrived.
					code = status;
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into finals so the posted Runnable can capture them.
				final int fCode = code;
				final Map<String, List<String>> fHeaders = headers;
				final String fBody = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.requestComplete(tag, fCode, fHeaders, fBody, false);
					}
				});
			}
		}).start();
	}

	/** 小写十六进制 MD5 */
	public static String md5(String s) {
		try {
			// Digests the UTF-8 bytes; each of the 16 result bytes becomes two hex digits, giving
			// 32 characters.
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff maps the signed byte to 0 to 255, so the byte -1 prints as ff, not as a
				// sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// The checked exceptions come only from the MD5 and UTF-8 lookups, which the platform
			// provides, and they are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
