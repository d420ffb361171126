/*
 * Relays the primary ad-fetch response to the caller's AdCallback. It also provides two static
 * helpers that send a GET to each URL in a list, using the stored User-Agent header.
 * reportExposure logs the start of an exposure report and gives every request an
 * AdExposureCallback that shares one flag, so one outcome is logged per batch. reportUrls uses a
 * NoOpAdCallback and ignores every result.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaKangAdTracker implements ResponseHandler {
    private AdCallback listener;

    DaKangAdTracker(AdCallback adCallback) {
        this.listener = adCallback;
    }

    public static void reportExposure(List<String> list, String placement, boolean banner) {
        int i = 0;
        try {
            // Shared by all requests of this batch so only the first response gets logged
            final boolean[] pending = new boolean[]{true};
            Map hashMap = new HashMap();
            hashMap.put("User-Agent", UserManager.getUserAgent());
            // A null list sends and logs nothing, while an empty list logs the start event but
            // sends no request.
            if (list != null) {
                // Only "splash" and "reader" log here; any other placement still sends its
                // requests, and their callbacks log nothing.
                if ("splash".equals(placement)) {
                    EventLogger.logDaKangAdClickByType(MyApplication.getInstance(), 1, "达康开屏展示曝光上报");
                } else if ("reader".equals(placement)) {
                    if (banner) {
                        EventLogger.logNewDaKangReadAdFullScreenClick(MyApplication.getInstance(), "banner达康广告曝光上报");
                    } else {
                        EventLogger.logDaKangAdClick(MyApplication.getInstance(), "banner达康广告展示上报");
                    }
                }
                while (i < list.size()) {
                    // A GET with no body and no response type; each request gets its own callback
                    // but shares the pending array and the header map.
                    HttpClient.getInstance().requestWithHeaders(HttpRequestMethod.GET, list.get(i), null, null, new AdExposureCallback(placement, pending, banner), hashMap);
                    i++;
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, so URLs after the failing one are not requested; it is
            // only printed.
            e.printStackTrace();
        }
    }

    public static void reportUrls(List<String> list) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("User-Agent", UserManager.getUserAgent());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // No outcome is logged or passed on, and URLs after one that throws are
                    // skipped.
                    HttpClient.getInstance().requestWithHeaders(HttpRequestMethod.GET, list.get(i), null, null, new NoOpAdCallback(), hashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ApiError apiError) {
        this.listener.onFailure(apiError);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.listener.onSuccess(obj);
    }
}
