package android.support.v4.f.a;

import java.io.File;

/**
 * Result of a {@link b_2} download: the saved file, or the failure.
 */
public interface d {

	void a(File file);

	void a(Exception e);
}
