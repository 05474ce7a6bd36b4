/*
 * Holds a static endpoint and debug flag for the process; both stay null and false until init sets
 * them.
 */
package com.privoza.networklibs;

public class NetworkConfig {
    public static String endpoint;
    public static boolean debug;

    public static void init(String endpoint, boolean debug) {
        NetworkConfig.endpoint = endpoint;
        NetworkConfig.debug = debug;
    }
}
