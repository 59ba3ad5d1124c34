/* Stand-in for the analytics SDK's AnalyticsAgent: no analytics here, so every call does nothing. */
package com.analytics.agent;

import android.content.Context;

public final class AnalyticsAgent {
    private AnalyticsAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
