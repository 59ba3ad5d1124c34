/* Stand-in for the analytics SDK's EventAgent: no analytics here, so every call does nothing. */
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public final class EventAgent {
    private EventAgent() {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
    }

    public static void onEventDuration(Context context, String eventId, Map<String, String> values, int duration) {
    }
}
