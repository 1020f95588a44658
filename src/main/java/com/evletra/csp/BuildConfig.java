package com.evletra.csp;

/**
 * Automatically generated config class. Do not modify.
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.evletra.csp";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 104;
    public static final String VERSION_NAME = "1.45";
    public static final String BASE_URL = System.getProperty("csp.server", "https://shop.example/");
}
