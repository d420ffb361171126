/*
 * Holds the comic download root: the subfolder "cartoon/" appended to AppConstants.DOWNLOAD_DIR.
 */
package com.sollalix.zhuishushenqi.cartoondownload.config;

import com.sollalix.zhuishushenqi.AppConstants;

public final class CartoonDownloadPaths {
    public static final String ROOT_DIR = AppConstants.DOWNLOAD_DIR + "cartoon/";
}
