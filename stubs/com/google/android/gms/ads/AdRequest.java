// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {
    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean b) { return this; }
        public Builder addTestDevice(String id) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
