package com.sollalix.zhuishushenqi.api.httpdns;

public final class HttpDnsSwitch {

    /**
     * Loading this class also calls HttpDnsManager.getInstance().
     */
    private static HttpDnsManager selector = HttpDnsManager.getInstance();
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        HttpDnsSwitch.enabled = enabled;
    }
}
