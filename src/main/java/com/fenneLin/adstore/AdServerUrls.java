/*
 * Holds the ad server base URL in a mutable static field that any code can replace at runtime,
 * plus a URL suffix accessor that returns a constant.
 */
package com.fenneLin.adstore;

public final class AdServerUrls {
    private static String adServerUrl = "http://server.example";

    public static String getAdServerUrl() {
        return adServerUrl;
    }

    /**
     * Not synchronized or volatile, so a new value set on one thread is not guaranteed to be seen
     * at once by another.
     */
    public static void setAdServerUrl(String url) {
        adServerUrl = url;
    }

    public static String getAdUrlSuffix() {
        return "";
    }
}
