/*
 * Holds app-wide constants: H5 page URLs on the base from EventLogger.getH5BaseUrl, storage paths
 * under one root directory, two key names and a refresh interval. All are set once during class
 * initialization in textual order, so H5 and ROOT must stay above the constants built from them.
 * The root and clientId call MyApplication.getInstance(), so the class must first be used only
 * after MyApplication.onCreate has set the instance.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;

public final class AppConstants {
    private static final String H5 = EventLogger.getH5BaseUrl();
    public static final String categoryUrl = H5 + "/category/index.html";
    /**
     * Alias holding the same string as categoryUrl. RANK_URL, DOWNLOAD_PATH and FONT_PATH pair up
     * the same way.
     */
    public static final String CATEGORY_URL = categoryUrl;
    public static final String categoryFallbackUrl = H5 + "/category/index.html?fallback=1";
    public static final String rankUrl = H5 + "/rank/index.html";
    public static final String RANK_URL = rankUrl;
    public static final String topicListUrl = H5 + "/booklist/index.html";
    public static final String apprenticeUrl = H5 + "/public/apprentice/index.html";
    public static final String MY_INCOME_URL = H5 + "/public/income/index.html";
    public static final String VIP_URL = H5 + "/vip/index.html";
    public static final String VIP_FREE_READ_URL = H5 + "/vip/freeread.html";
    public static final String VIP_BUY_DISCOUNT_URL = H5 + "/vip/discount.html";
    public static final String VIP_SHOW_LOGO_URL = H5 + "/vip/logo.html";
    public static final String VIP_SEND_VOUCHER_URL = H5 + "/vip/voucher.html";
    public static final String ANSWER_RED_BAG_URL = H5 + "/public/answer/index.html";
    public static final String COIN_TASK_URL = H5 + "/h5/tasks";

    /**
     * Each path below is ROOT plus a name ending in a slash, so file names can be appended
     * directly.
     */
    private static final String ROOT = rootDir();
    public static final String CACHE_DIR = ROOT + "cache/";
    public static final String DOWNLOAD_DIR = ROOT + "download/";
    public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;
    public static final String imageCacheDir = ROOT + "image_cache/";
    public static final String AD_IMAGE_DIR = ROOT + "ad_image/";
    public static final String IMAGE_DIR = ROOT + "image/";
    public static final String fontDir = ROOT + "fonts/";
    public static final String FONT_PATH = fontDir;
    public static final String SHARE_IMAGE_PATH = ROOT + "share/";
    public static final String DATA_PATH = ROOT + "data/";
    public static final String BOOK_FILE_DIR = ROOT + "books/";

    /**
     * Computed once at class load, so any later value from UserManager isn't reflected here.
     */
    public static final String clientId = UserManager.getClientId(MyApplication.getInstance());
    public static final String KEY_PARAMS_SYNC_TIME = "key_params_sync_time";
    public static final String KEY_CONFIG_SYNC_TIME = "key_config_sync_time";
    /**
     * One hour in milliseconds.
     */
    public static final long CONFIG_REFRESH_INTERVAL = 3600000L;
    public static final Long XIAOMI_APP_ID = 0L;

    /**
     * Prefers the app's external files dir and falls back to internal files when that returns
     * null. The result always ends in a slash.
     */
    private static String rootDir() {
        Context context = MyApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
