/*
 * Stores a global enabled flag through setEnabled and keeps a reference to the HostSelector
 * singleton.
 */
package com.sollalix.zhuishushenqi.api.httpdns;

public final class HttpDnsSwitch {

    /**
     * Loading this class also calls HostSelector.getInstance().
     */
    private static HostSelector selector = HostSelector.getInstance();
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        HttpDnsSwitch.enabled = enabled;
    }
}
