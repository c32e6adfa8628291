/*
 * Holds the app-specific JPush message permission string as a constant.
 */
package com.selrevio.flightbooking;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selrevio.flightbooking.permission.JPUSH_MESSAGE";
    }
}
