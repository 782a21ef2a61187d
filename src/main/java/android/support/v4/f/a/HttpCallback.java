package android.support.v4.f.a;

/**
 * Receives the reply text of an {@link HttpPostTask} request on the main thread; null when there was no reply.
 */
public interface HttpCallback {

	void onReply(String result);
}
