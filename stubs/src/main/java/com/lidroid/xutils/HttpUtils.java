// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends a POST on a worker thread with HttpURLConnection: query parameters go into the URL, the body
 * is a UTF-8 form, or multipart/form-data when it holds a File. The callback runs on the Looper of
 * the thread that called send (the main Looper when that thread has none).
 */
public class HttpUtils {
	private static final int TIMEOUT = 15000;
	private static final String CHARSET = "UTF-8";

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Unlike xUtils 2, whose send takes the HTTP method as its first argument and returns an
	 * HttpHandler, this send has no method argument, always sends a POST and returns nothing.
	 */
	public void send(final String url, final RequestParams params, final RequestCallBack callBack) {
		Looper looper = Looper.myLooper();
		final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Exception error = null;
				String msg = null;
				String body = null;
				try {
					HttpURLConnection conn = post(url, params == null ? new RequestParams() : params);
					try {
						int code = conn.getResponseCode();
						if (code == HttpURLConnection.HTTP_OK) {
							body = readBody(conn);
						} else {
							msg = conn.getHeaderField(0);
							if (msg == null)
								msg = "HTTP " + code + " " + conn.getResponseMessage();
							error = new IOException(msg);
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					error = e;
					msg = e.toString();
				}
				final Exception fError = error;
				final String fMsg = msg;
				final String fBody = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (fError == null)
							callBack.onSuccess(fBody);
						else
							callBack.onFailure(fError, fMsg);
					}
				});
			}
		});
	}

	private static HttpURLConnection post(String url, RequestParams params) throws IOException {
		StringBuilder full = new StringBuilder(url);
		List<Map.Entry<String, String>> query = params.getQueryStringParams();
		if (!query.isEmpty()) {
			full.append(url.indexOf('?') >= 0 ? '&' : '?');
			for (int i = 0; i < query.size(); i++) {
				if (i > 0)
					full.append('&');
				full.append(encode(query.get(i).getKey())).append('=').append(encode(query.get(i).getValue()));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		byte[] body;
		if (params.hasFile()) {
			String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipart(params.getBodyParams(), boundary);
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			body = form(params.getBodyParams());
		}
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
		return conn;
	}

	private static byte[] form(List<Map.Entry<String, Object>> parts) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> part : parts) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(encode(part.getKey())).append('=').append(encode((String) part.getValue()));
		}
		return sb.toString().getBytes(CHARSET);
	}

	private static byte[] multipart(List<Map.Entry<String, Object>> parts, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> part : parts) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(part.getKey()).append('"');
			if (part.getValue() instanceof File) {
				File file = (File) part.getValue();
				String type = URLConnection.guessContentTypeFromName(file.getName());
				head.append("; filename=\"").append(file.getName()).append("\"\r\n");
				head.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append("\r\n\r\n");
				out.write(head.toString().getBytes(CHARSET));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			} else {
				head.append("\r\nContent-Type: text/plain; charset=").append(CHARSET).append("\r\n\r\n");
				head.append((String) part.getValue());
				out.write(head.toString().getBytes(CHARSET));
			}
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		return out.toByteArray();
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		String charset = CHARSET;
		String type = conn.getContentType();
		if (type != null) {
			int i = type.toLowerCase().indexOf("charset=");
			if (i >= 0)
				charset = type.substring(i + 8).split(";")[0].trim().replace("\"", "");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		return out.toString(charset);
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s == null ? "" : s, CHARSET);
	}
}
