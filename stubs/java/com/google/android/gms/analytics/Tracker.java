// Stand-in for Play Services Analytics' com.google.android.gms.analytics.Tracker: accepts the screen
// name and hits and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
