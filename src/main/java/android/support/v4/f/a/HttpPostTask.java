package android.support.v4.f.a;

import android.os.AsyncTask;
import android.support.v4.d.StringUtils;
import org.json.simple.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous HTTP request: the JSON is POSTed as the request body (application/json, UTF-8) to
 * the URL on a background thread, and the reply text is handed to the callback on the main
 * thread. A failed request (no connection, HTTP error) hands null.
 */
public class HttpPostTask extends AsyncTask<Void, Void, String> {

	private final HttpCallback callback;
	private final String url;
	private final JSONObject json;
	private final boolean post;

	/**
	 * @param post true sends the JSON as a POST body; false makes a plain GET of the URL.
	 */
	public HttpPostTask(final HttpCallback callback, final String url, final JSONObject json, final boolean post) {
		this.callback = callback;
		this.url = url;
		this.json = json;
		this.post = post;
	}

	@Override
	protected String doInBackground(final Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				final OutputStream out = connection.getOutputStream();
				out.write((json == null ? "{}" : json.toJSONString()).getBytes("UTF-8"));
				out.close();
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream reply = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				reply.write(buffer, 0, n);
			in.close();
			return reply.toString("UTF-8");
		} catch (final Exception e) {
			StringUtils.log(e);
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(final String result) {
		if (callback != null)
			callback.onReply(result);
	}
}
