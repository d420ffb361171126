/*
 * Holds the single ApiClient, created lazily, and hands it out as an ApiService. Every static
 * getter calls init first, so none of them needs a prior call to init.
 */
package com.sollalix.zhuishushenqi.api;

public final class ApiClient extends ApiService {
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * build only one instance.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new ApiClient();
        }
    }

    public static void ensureInit() {
        init();
    }

    public static ApiClient getInstance() {
        init();
        return instance;
    }

    public static ApiService getApi() {
        // getApi, getService and getApiService all return the same instance.
        return getInstance();
    }

    public static ApiService getService() {
        return getInstance();
    }

    public static ApiService getApiService() {
        return getInstance();
    }
}
