/*
 * Fixes the ad type argument to 5 and the single accepted size to 690 by 388.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;

public class TouTiaoShelfParam extends TouTiaoParam {
    public TouTiaoShelfParam(Activity activity) {
        super(activity, 5, 690, 388);
    }
}
