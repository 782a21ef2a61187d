package android.support.v4.f.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the app's folder on external storage (/Android/data/&lt;package&gt;/, the
 * folder the splash cleans) under the given file name, then hands the file, or the failure, to
 * the callback on the main thread. With progress on, a dialog shows the percentage meanwhile.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

	private final Context context;
	private final DownloadCallback callback;
	private final String url;
	private final String fileName;
	private final boolean progress;
	private transient ProgressDialog dialog;
	private transient Exception error;

	public DownloadTask(final Context context, final DownloadCallback callback, final String url, final String fileName,
			final boolean progress) {
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.fileName = fileName;
		this.progress = progress;
	}

	@Override
	protected void onPreExecute() {
		if (progress) {
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setCancelable(false);
			dialog.setMax(100);
			dialog.show();
		}
	}

	@Override
	protected File doInBackground(final String... params) {
		HttpURLConnection connection = null;
		try {
			final File folder = new File(Environment.getExternalStorageDirectory(),
					"Android/data/" + context.getPackageName());
			folder.mkdirs();
			final File file = new File(folder, fileName);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			final long length = connection.getContentLength();
			final InputStream in = connection.getInputStream();
			final OutputStream out = new FileOutputStream(file);
			final byte[] buffer = new byte[8192];
			long total = 0;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				total += n;
				if (length > 0)
					publishProgress((int) (total * 100 / length));
			}
			out.close();
			in.close();
			return file;
		} catch (final Exception e) {
			error = e;
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		if (dialog != null)
			dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(final File file) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (file != null)
			callback.onDownloaded(file);
		else
			callback.onFailed(error);
	}
}
