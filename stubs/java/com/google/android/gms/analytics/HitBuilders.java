// Stand-in for Play Services Analytics' com.google.android.gms.analytics.HitBuilders: builds the
// screen-view and event hits as parameter maps for the stand-in Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hit maps; here EventBuilder extends AppViewBuilder, replacing its "&t", unlike the
 * library, where both extend HitBuilder.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    public static class AppViewBuilder {
        final Map<String, String> hit = new HashMap<String, String>();

        public AppViewBuilder() {
            hit.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class EventBuilder extends AppViewBuilder {

        public EventBuilder() {
            hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }
    }
}
