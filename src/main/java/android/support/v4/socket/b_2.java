package android.support.v4.socket;

/**
 * Events of the service's text connection, delivered on the main thread.
 */
public interface b_2 {

	/** The connection is open. */
	void a(h connection);

	/** A text message arrived. */
	void a(String message);

	/** The connection closed or could not be opened. */
	void a();
}
