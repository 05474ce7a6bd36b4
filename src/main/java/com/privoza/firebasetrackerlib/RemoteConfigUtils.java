/*
 * Builds Firebase Remote Config settings whose developer mode follows the given flag.
 */
package com.privoza.firebasetrackerlib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtils {
    public static FirebaseRemoteConfigSettings getRemoteConfigDefaultSetting(boolean isDevMode) {
        return new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(isDevMode).build();
    }
}
