/*
 * Logs the outcome of one ad-exposure request for the splash or reader placement. It shares a
 * one-element flag with the other requests of the same batch, so only the first response to
 * arrive, success or error, is logged. Any other placement logs nothing and leaves the flag as it
 * was.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class AdExposureCallback implements ResponseHandler {
    private boolean banner;
    private String placement;
    /**
     * A one-element array, so every callback of a batch reads and clears the same value;
     * DaKangAdTracker.reportExposure creates it set to true.
     */
    private boolean[] pendingFlag;

    AdExposureCallback(String placement, boolean[] pendingFlag, boolean banner) {
        this.placement = placement;
        this.pendingFlag = pendingFlag;
        this.banner = banner;
    }

    @Override
    public final void onError(ApiError error) {
        if ("splash".equals(this.placement) && this.pendingFlag[0]) {
            EventLogger.logDaKangAdClickByType(MyApplication.getInstance(), 1, "达康开屏展示曝光失败");
        } else if ("reader".equals(this.placement) && this.pendingFlag[0]) {
            // banner only picks which EventLogger method records the event; both branches log the
            // same message text.
            if (this.banner) {
                EventLogger.logNewDaKangReadAdFullScreenClick(MyApplication.getInstance(), "banner达康广告展示失败");
            } else {
                EventLogger.logDaKangAdClick(MyApplication.getInstance(), "banner达康广告展示失败");
            }
        } else {
            return;
        }
        // Clearing the shared flag after logging stops later responses of this batch from logging
        // again, whether they succeed or fail.
        this.pendingFlag[0] = false;
    }

    @Override
    public final void onSuccess(Object obj) {
        if ("splash".equals(this.placement) && this.pendingFlag[0]) {
            EventLogger.logDaKangAdClickByType(MyApplication.getInstance(), 1, "达康开屏展示曝光上报成功");
        } else if ("reader".equals(this.placement) && this.pendingFlag[0]) {
            if (this.banner) {
                EventLogger.logNewDaKangReadAdFullScreenClick(MyApplication.getInstance(), "banner达康广告展示上报成功");
            } else {
                EventLogger.logDaKangAdClick(MyApplication.getInstance(), "banner达康广告展示上报成功");
            }
        } else {
            return;
        }
        this.pendingFlag[0] = false;
    }
}
