package com.sollalix.zhuishushenqi.util;

import com.activeandroid.ActiveAndroid;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * Opens the database and the server client before the first read record or request.
 */
public final class InitHelper {
    public static void ensureInit() {
        ActiveAndroid.initialize(MyApplication.getInstance());
        ApiClient.ensureInit();
    }
}
