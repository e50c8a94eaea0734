package com.meltezo.base.sdk;

/**
 * Build constants of the base ad SDK module.
 */
public class BuildConfigBase {
    public static final boolean DEBUG = true;
    /** Set by the app once the user is known; sent with ad requests. */
    public static String USER_ID = "";
    public static final String AD_SDK_VERSION_NAME = "7.4.2.1";
    public static final String AD_SDK_TYPE = "gromore";
}
