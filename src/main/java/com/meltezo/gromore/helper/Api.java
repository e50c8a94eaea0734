/*
 * Builds ad-gateway URLs by joining a fixed scheme and subdomain with the mutable hostSuffix, then
 * appending a path such as PATH_CONFIG. Changing hostSuffix affects every URL built afterwards.
 */
package com.meltezo.gromore.helper;

public class Api {
    public static String hostSuffix = "adhost.example";

    public static String getAdUrlHost() {
        return "https://bp-gateway." + hostSuffix;
    }

    public static String getAdUrl(String path) {
        return getAdUrlHost() + path;
    }

    public static String PATH_CONFIG = "/ap-gateway/ap/gromore/getConfig";
    public static String PATH_LOCK_AREA_AD = "/ap-gateway/ap/v1/getLockAreaAd";
}
