package android.support.v4.f;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.socket.SocketConnection;
import android.support.v4.socket.SocketListener;

import org.json.simple.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * A service that keeps one WebSocket text connection open to the host it is given and sends JSON
 * on it. The host is "host" or "host:port" and is reached as ws://host[:port]/ (a full ws:// or
 * wss:// URI is used as it is). The listener gets its events on the main thread; after a close it
 * decides whether to connect again (connect()), and a new attempt waits until 2 s after the last close.
 */
public abstract class SocketService extends Service {

	private static final long RETRY_DELAY = 2000L;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<String> queue = new ArrayList<String>();
	private transient String host;
	private transient SocketListener listener;
	private transient ExecutorService executor;
	private transient SocketConnection connection;
	private transient JSONObject login;
	private transient long lastClose;

	/** Sets the host the next connection goes to. */
	public void setHost(final String host) {
		this.host = host;
	}

	/** Sets the listener of the connection's events. */
	public void setListener(final SocketListener listener) {
		this.listener = listener;
	}

	/** Sets the threads that open connections; the previous ones are shut down. */
	public void setExecutor(final ExecutorService executor) {
		final ExecutorService previous = this.executor;
		this.executor = executor;
		if (previous != null && previous != executor)
			previous.shutdown();
	}

	/** Sets the sign-in message, sent first on every connection (and at once if one is open). */
	public void setLogin(final JSONObject json) {
		login = json;
		if (connection != null && connection.isOpen())
			connection.send(json.toJSONString());
	}

	/**
	 * Sends the JSON now when connected. Otherwise keep 1 holds it until the next connection
	 * opens, keep 0 drops it.
	 */
	public void send(final JSONObject json, final int keep) {
		final String text = json.toJSONString();
		if (connection != null && connection.isOpen())
			connection.send(text);
		else if (keep == 1)
			queue.add(text);
	}

	/** Opens the connection to the host unless one is open or opening. */
	public void connect() {
		if (host == null || connection != null)
			return;
		final Events events = new Events();
		final SocketConnection client = new SocketConnection(URI.create(host.contains("://") ? host : "ws://" + host + "/"), events);
		events.client = client;
		connection = client;
		final long wait = lastClose == 0 ? 0 : lastClose + RETRY_DELAY - SystemClock.elapsedRealtime();
		final Runnable open = new Runnable() {
			@Override
			public void run() {
				try {
					if (wait > 0)
						Thread.sleep(wait);
					client.connect();
				} catch (final InterruptedException e) {
					// shut down before the attempt
				}
			}
		};
		if (executor != null && !executor.isShutdown())
			executor.execute(open);
		else
			new Thread(open).start();
	}

	/** Drops the current connection; its close event lets the listener connect again. */
	public void disconnect() {
		if (connection != null)
			connection.close();
	}

	@Override
	public void onDestroy() {
		listener = null;
		if (connection != null)
			connection.close();
		connection = null;
		if (executor != null)
			executor.shutdownNow();
		super.onDestroy();
	}

	/** Moves one connection's events to the main thread. */
	private final class Events implements SocketListener {

		transient SocketConnection client;

		@Override
		public void onOpen(final SocketConnection opened) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (client != connection)
						return;
					if (login != null)
						client.send(login.toJSONString());
					for (final String text : queue)
						client.send(text);
					queue.clear();
					if (listener != null)
						listener.onOpen(client);
				}
			});
		}

		@Override
		public void onMessage(final String message) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null)
						listener.onMessage(message);
				}
			});
		}

		@Override
		public void onClose() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (client != connection)
						return;
					connection = null;
					lastClose = SystemClock.elapsedRealtime();
					if (listener != null)
						listener.onClose();
				}
			});
		}
	}
}
