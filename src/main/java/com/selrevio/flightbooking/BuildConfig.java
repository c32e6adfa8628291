package com.selrevio.flightbooking;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
