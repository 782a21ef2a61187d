/*
 * Starts a WebSocket server on a free loopback port and checks SocketService against it end to
 * end. Before connecting, a send with 0 is dropped and a send with 1 is held. After connect the
 * login JSON arrives first, then held messages, then live sends. Server text reaches the
 * SocketListener, and a server-side close calls onClose.
 */
package android.support.v4.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.support.v4.socket.SocketConnection;
import android.support.v4.socket.SocketListener;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The service's connection to a local WebSocket server: sign-in first, then held messages, live
 * messages both ways, and the close reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

	/**
	 * Gives SocketService a concrete onBind that returns null, so the test can create the service
	 * with new and call its methods directly.
	 */
	public static class Svc extends SocketService {
		@Override
		public IBinder onBind(final Intent intent) {
			return null;
		}
	}

	/**
	 * Filled from WebSocket callback threads while the test thread reads them, hence copy-on-write
	 * lists.
	 */
	private final List<String> atServer = new CopyOnWriteArrayList<String>();
	private final List<String> atClient = new CopyOnWriteArrayList<String>();
	private final CountDownLatch started = new CountDownLatch(1);
	/**
	 * Set in the server's onOpen and read by the test thread when it pushes a message, so it is
	 * volatile.
	 */
	private volatile WebSocket peer;
	private int closed;
	private WebSocketServer server;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reports afterwards.
		server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
			@Override
			public void onOpen(final WebSocket conn, final ClientHandshake handshake) {
				peer = conn;
			}

			@Override
			public void onClose(final WebSocket conn, final int code, final String reason, final boolean remote) {
			}

			@Override
			public void onMessage(final WebSocket conn, final String message) {
				atServer.add(message);
			}

			@Override
			public void onError(final WebSocket conn, final Exception ex) {
			}

			@Override
			public void onStart() {
				started.countDown();
			}
		};
		server.setReuseAddr(true);
		server.start();
		// start returns before the server listens, so the test waits up to ten seconds for the
		// latch that onStart releases.
		assertTrue(started.await(10, TimeUnit.SECONDS));
	}

	@After
	public void stop() throws Exception {
		server.stop(1000);
	}

	private static JSONObject json(final String action) {
		final JSONObject json = new JSONObject();
		json.put("action", action);
		return json;
	}

	/**
	 * Polls up to 1000 times, about ten seconds, running pending main-looper tasks each round so
	 * callbacks posted there are delivered. A final assert makes a timeout fail the test.
	 */
	private static void await(final BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void sendsAndReceivesTextOverTheConnection() throws Exception {
		final Svc service = new Svc();
		service.setListener(new SocketListener() {
			@Override
			public void onOpen(final SocketConnection connection) {
			}

			@Override
			public void onMessage(final String message) {
				atClient.add(message);
			}

			@Override
			public void onClose() {
				closed++;
			}
		});
		// The pool and host are set before connect, since connect uses them.
		service.setExecutor(Executors.newFixedThreadPool(4));
		service.setHost("127.0.0.1:" + server.getPort());
		service.send(json("ping"), 0);   // not connected: dropped
		service.send(json("duty"), 1);   // not connected: held
		service.setLogin(json("login"));     // sign-in, sent first
		service.connect();

		// Exactly two arrivals, login then duty, show that the held message follows sign-in and
		// the dropped ping is never sent.
		await(() -> atServer.size() == 2);
		assertEquals(json("login").toJSONString(), atServer.get(0));
		assertEquals(json("duty").toJSONString(), atServer.get(1));

		service.send(json("position"), 0);
		await(() -> atServer.size() == 3);
		// Index 2 being position shows the ping was not sent late either.
		assertEquals(json("position").toJSONString(), atServer.get(2));

		peer.send("{\"action\":\"chatTo\"}");
		await(() -> atClient.size() == 1);
		assertEquals("{\"action\":\"chatTo\"}", atClient.get(0));

		// A close started by the server must reach the listener's onClose.
		peer.close();
		await(() -> closed == 1);
		service.onDestroy();
	}
}
