/*
 * Lazy singleton that wraps FirebaseAnalytics and FirebaseRemoteConfig. getInstance builds it once
 * from the first Context passed; later Contexts are ignored. setAction logs events by name with a
 * Bundle, such as the one built by setupBundleForDownloadApp. The getRemoteConfig overloads apply
 * settings from RemoteConfigUtils and defaults to the one shared remoteConfig, then return it.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.libsticker.StickerActivityLibSticker;

import java.util.HashMap;

public class FirebaseUtils {
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;
    private static FirebaseUtils sSelf;

    public static FirebaseUtils getInstance(Context context) {
        if (sSelf == null) {
            sSelf = new FirebaseUtils(context);
        }
        return sSelf;
    }

    private FirebaseUtils(Context context) {
        initFirebase(context);

    }

    private void initFirebase(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public Bundle setupBundleForDownloadApp(String name, String id) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        return params;
    }


    /**
     * The event name logged is action.toString().
     */
    public void setAction(TrackActions action, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(action.toString(), params);
        }
    }

    public void setAction(String action, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(action, params);
        }
    }

    /**
     * Each call overwrites the settings and defaults on the shared remoteConfig, so the last
     * caller's isDevMode and defaults apply to every holder of it; resId names an XML resource of
     * default values.
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean isDevMode, int resId) {
        remoteConfig.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(isDevMode));
        remoteConfig.setDefaults(resId);
        return remoteConfig;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isDevMode, HashMap<String, Object> hashMap) {
        remoteConfig.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(isDevMode));
        remoteConfig.setDefaults(hashMap);
        return remoteConfig;
    }

    /**
     * Re-runs initFirebase with the activity as Context, replacing both fields on the singleton
     * before configuring.
     */
    public FirebaseRemoteConfig getRemoteConfig(StickerActivityLibSticker activity, boolean isDevMode, HashMap<String, Object> hashMap) {
        initFirebase(activity);
        remoteConfig.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(isDevMode));
        remoteConfig.setDefaults(hashMap);
        return remoteConfig;
    }

    /**
     * Returns the shared instance with whatever settings and defaults the last configuring
     * overload applied.
     */
    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static void setLogCrashEnable(boolean showLog) {
    }

    public static void logCrash(String tag, String message) {
    }
}
