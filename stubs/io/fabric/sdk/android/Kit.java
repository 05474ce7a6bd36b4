// Stand-in for the Fabric SDK (not served here): keeps nothing.
package io.fabric.sdk.android;

public abstract class Kit {}
