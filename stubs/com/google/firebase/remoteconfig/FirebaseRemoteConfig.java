// Stand-in for Firebase Remote Config (not served here): in-memory defaults only.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<String, Object>();
    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }
    /**
     * Settings are ignored here, unlike the real class.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {}
    // No Context here to parse the XML resource, so nothing is kept.
    public void setDefaults(int xmlResId) {}
    public void setDefaults(Map<String, Object> d) { defaults.clear(); defaults.putAll(d); }
    public String getString(String key) {
        Object v = defaults.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
