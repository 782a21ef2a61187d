package android.support.v4.f.a;

/**
 * Receives the reply text of an {@link g} request on the main thread; null when there was no reply.
 */
public interface h {

	void a(String result);
}
