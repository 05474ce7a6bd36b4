// Stand-in for Firebase Analytics (not served here): only logs events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public static FirebaseAnalytics getInstance(Context c) { return INSTANCE; }
    /**
     * Only writes Logcat here; the real one uploads events.
     */
    public void logEvent(String name, Bundle params) { Log.d("FirebaseAnalytics", name + " " + params); }
    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_ID = "item_id";
    }
}
