// Stand-in for Firebase Remote Config (not served here): in-memory defaults only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerMode;
    private FirebaseRemoteConfigSettings(boolean dev) { developerMode = dev; }
    public boolean isDeveloperModeEnabled() { return developerMode; }
    public static class Builder {
        private boolean dev;
        public Builder setDeveloperModeEnabled(boolean b) { dev = b; return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(dev); }
    }
}
