package android.support.v4.graphics;

/** Told the path of the file {@link PhotoZipTask} wrote. */
public interface ZipCallback {
    void onZipped(String path);
}
