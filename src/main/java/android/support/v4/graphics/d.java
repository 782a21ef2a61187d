package android.support.v4.graphics;

/** Told the path of the file {@link c_2} wrote. */
public interface d {
    void a(String path);
}
