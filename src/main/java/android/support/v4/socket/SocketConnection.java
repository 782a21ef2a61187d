package android.support.v4.socket;

import android.support.v4.d.StringUtils;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * One WebSocket text connection; reports its events, on its own thread, to the given listener.
 */
public class SocketConnection extends WebSocketClient {

	private final SocketListener events;

	public SocketConnection(final URI uri, final SocketListener events) {
		super(uri);
		this.events = events;
	}

	@Override
	public void onOpen(final ServerHandshake handshake) {
		events.onOpen(this);
	}

	@Override
	public void onMessage(final String message) {
		events.onMessage(message);
	}

	@Override
	public void onClose(final int code, final String reason, final boolean remote) {
		events.onClose();
	}

	@Override
	public void onError(final Exception e) {
		StringUtils.log(e);
	}
}
