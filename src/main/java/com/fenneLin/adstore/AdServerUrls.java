package com.fenneLin.adstore;

public final class AdServerUrls {
    public static String getAdServerUrl() {
        return "http://server.example";
    }

    public static String getAdUrlSuffix() {
        return "";
    }
}
