package android.support.v4.f;

import android.support.v4.h.Keys;

/** Fields and types of the socket messages. */
public class SocketMessage {

    /** title of a pushed chat message */
    public static final String TITLE = "title";
    /** payload of a socket message; the screens read it back under Keys.g, so the values match */
    public static final String DATA = Keys.g;
    /** message type: the user logged out */
    public static final String LOGOUT = "logout";
    /** message type: the same user logged in elsewhere */
    public static final String DUPLICATE_LOGIN = "duplicateLogin";
}
