/*
 * Checks NetUtils.send against a real com.sun HttpServer on a free local port, whose /echo handler
 * builds its reply from the request body. The send helper starts a request and idles the
 * Robolectric main looper until onSuccess or onFailure fills its two-slot array or ten seconds
 * pass. The three tests cover a true status, a false status and a refused connection.
 */
package com.normemex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.normemex.cloud.beans.BaseBean;
import com.sun.net.httpserver.HttpServer;

/** NetUtils' rule over real HTTP: status true, status false, and a refused connection. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Replies with the request's own "ok" and "word" fields, so the body must have been sent.
		server.createContext("/echo", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Only a form body containing ok=1 gets a true status, and that reply returns the raw
			// body inside data, so a success also proves the body arrived.
			boolean ok = body.contains("ok=1");
			String reply = ok ? "{\"status\":true,\"msg\":\"\",\"data\":{\"body\":\"" + body + "\"}}"
					: "{\"status\":false,\"msg\":\"密码错误\",\"data\":\"\"}";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String[] send(String url, RequestParams params) {
		// Slot 0 holds the data of a success and slot 1 the message of a failure; both still null
		// means no callback ran before the deadline.
		final String[] got = new String[2];
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				got[0] = baseBean.getData();
			}

			@Override
			public void onFailure(String msg) {
				got[1] = msg;
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (got[0] == null && got[1] == null && System.currentTimeMillis() < end) {
			// Idling the main looper lets any callback posted to it run, and the yield gives the
			// request thread time between idles.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return got;
	}

	@Test
	public void statusTrueGivesDataAsJsonText() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ok", "1");
		params.addBodyParameter("word", "车");
		String[] got = send(base + "/echo", params);
		assertEquals(null, got[1]);
		String body = JSONObject.parseObject(got[0]).getString("body");
		// The character must arrive percent-encoded as its UTF-8 bytes.
		assertTrue(body, body.contains("ok=1") && body.contains("word=%E8%BD%A6"));
	}

	@Test
	public void statusFalseGivesServerMessage() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ok", "0");
		String[] got = send(base + "/echo", params);
		assertEquals(null, got[0]);
		assertEquals("密码错误", got[1]);
	}

	@Test
	public void refusedConnectionGivesReadableFailure() throws Exception {
		int port;
		// The socket is closed before the request, so the port was free a moment ago and nothing
		// listens on it now.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String[] got = send("http://127.0.0.1:" + port + "/echo", new RequestParams());
		assertEquals(null, got[0]);
		assertEquals("网络连接失败，请检查网络", got[1]);
	}
}
