package android.support.v4.f.a;

/**
 * Receives the reply text of a request made through the main screen (HTTP, socket or cache).
 */
public interface ReplyCallback {

	void onReply(String result);
}
