package android.support.v4.f;

/** Fields and types of the socket messages. */
public class h {

    /** title of a pushed chat message */
    public static final String a = "title";
    /** payload of a socket message; the screens read it back under a_2.g, so the values match */
    public static final String e = android.support.v4.h.a_2.g;
    /** message type: the user logged out */
    public static final String h = "logout";
    /** message type: the same user logged in elsewhere */
    public static final String i = "duplicateLogin";
}
