package android.support.v4.i;

import java.util.ArrayList;

/** The list that keeps notified order ids and their names side by side. */
public class g extends ArrayList<Object> {

    private static final long serialVersionUID = 1L;

    /** Appends the item (the id and name lists stay aligned by index). */
    public void b(final Object item) {
        add(item);
    }
}
