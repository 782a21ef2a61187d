package android.support.v4.socket;

/**
 * Events of the service's text connection, delivered on the main thread.
 */
public interface SocketListener {

	/** The connection is open. */
	void onOpen(SocketConnection connection);

	/** A text message arrived. */
	void onMessage(String message);

	/** The connection closed or could not be opened. */
	void onClose();
}
