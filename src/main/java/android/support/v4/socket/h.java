package android.support.v4.socket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * One WebSocket text connection; reports its events, on its own thread, to the given listener.
 */
public class h extends WebSocketClient {

	private final b_2 events;

	public h(final URI uri, final b_2 events) {
		super(uri);
		this.events = events;
	}

	@Override
	public void onOpen(final ServerHandshake handshake) {
		events.a(this);
	}

	@Override
	public void onMessage(final String message) {
		events.a(message);
	}

	@Override
	public void onClose(final int code, final String reason, final boolean remote) {
		events.a();
	}

	@Override
	public void onError(final Exception e) {
		android.support.v4.d.c_2.a(e);
	}
}
