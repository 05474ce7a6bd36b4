package com.dorleto.videomakerphotowithsong;

import java.util.HashMap;

public class FirebaseConstants {
    // Remote-config defaults; no key is read by the app, so the map is empty.
    public static HashMap<String, Object> getDefaultValues() {
        // A new map on each call, so a caller may add keys without affecting any other caller.
        return new HashMap<String, Object>();
    }
}
