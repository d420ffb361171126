/*
 * Thin static front for ApiClient: both methods delegate to it.
 */
package com.sollalix.zhuishushenqi.api;

public final class ApiManager {

    public static void init() {
        ApiClient.init();
    }

    public static ApiService getService() {
        return ApiClient.getApi();
    }
}
