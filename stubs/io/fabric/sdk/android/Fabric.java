// Stand-in for the Fabric SDK (not served here): keeps nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();
    /**
     * Starts no kits, unlike real Fabric.
     */
    public static Fabric with(Context c, Kit... kits) { return INSTANCE; }
}
