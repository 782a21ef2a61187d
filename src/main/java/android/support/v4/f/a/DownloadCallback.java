package android.support.v4.f.a;

import java.io.File;

/**
 * Result of a {@link DownloadTask} download: the saved file, or the failure.
 */
public interface DownloadCallback {

	void onDownloaded(File file);

	void onFailed(Exception e);
}
