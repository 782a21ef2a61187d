/*
 * Runs HttpPostTask against a JDK HttpServer on a free loopback port. The server records the
 * method and body of each request. It answers paths ending in /broken with status 500 and no body,
 * and all other paths with a fixed JSON reply. post waits for the callback and returns what it
 * received.
 */
package android.support.v4.f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The HTTP task posts its JSON to the URL and hands the reply, or null on failure, to its callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	private HttpServer server;
	private final AtomicReference<String> received = new AtomicReference<String>();

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The /api/ context serves both /api/login and /api/broken.
		server.createContext("/api/", x -> {
			final InputStream in = x.getRequestBody();
			final ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; )
				body.write(b);
			received.set(x.getRequestMethod() + " " + body.toString("UTF-8"));
			final byte[] out = (x.getRequestURI().getPath().endsWith("/broken") ? "" : "{\"status\":\"ok\"}")
					.getBytes(StandardCharsets.UTF_8);
			// Length -1 tells HttpServer that no body follows, and a 200 reply sends its exact
			// byte count.
			x.sendResponseHeaders(x.getRequestURI().getPath().endsWith("/broken") ? 500 : 200, out.length == 0 ? -1 : out.length);
			x.getResponseBody().write(out);
			x.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String post(final String path, final JSONObject json) throws InterruptedException {
		// The "none" sentinel tells a callback that hasn't run apart from a null result handed
		// over on failure.
		final AtomicReference<String> reply = new AtomicReference<String>("none");
		new HttpPostTask(new HttpCallback() {
			@Override
			public void onReply(final String result) {
				reply.set(result);
			}
		}, "http://127.0.0.1:" + server.getAddress().getPort() + path, json, true).execute();
		// Up to 1000 rounds, about ten seconds, of idling the main looper and sleeping 10 ms, so a
		// callback posted to the main looper gets to run.
		for (int i = 0; i < 1000 && "none".equals(reply.get()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		return reply.get();
	}

	@Test
	public void postsJsonAndHandsReplyToCallback() throws Exception {
		final JSONObject json = new JSONObject();
		json.put("action", "login");
		// The non-ASCII name checks that the body survives transport, since the server reads it
		// back as UTF-8.
		json.put("name", "Zoë");

		assertEquals("{\"status\":\"ok\"}", post("/api/login", json));
		assertTrue(received.get().startsWith("POST "));
		// substring(5) strips the "POST " prefix. Parsing back into JSON compares content
		// regardless of key order.
		assertEquals(json, JSONValue.parse(received.get().substring(5)));
	}

	@Test
	public void failedRequestHandsNull() throws Exception {
		// A 500 status with an empty body must reach the callback as null, not as empty text.
		assertNull(post("/api/broken", new JSONObject()));
	}
}
