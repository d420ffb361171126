/*
 * Fixes TouTiaoParam's ad type argument to 1 and its single accepted size to 640 by 100.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;

public class TouTiaoBannerParam extends TouTiaoParam {
    public TouTiaoBannerParam(Activity activity) {
        super(activity, 1, 640, 100);
    }
}
