/*
 * Fetches an ad from either the primary or the fallback endpoint. Both paths post the same JSON
 * body built from DaKangParams and send a new WebView's default User-Agent as a header. The
 * primary path answers through DaKangAdTracker and the fallback through DaKangAdCallback, and each
 * hands the DaKangAdBean result to the caller's AdCallback.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import android.webkit.WebView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;
import com.sollalix.zhuishushenqi.model.DaKangParams;

import java.util.HashMap;
import java.util.Map;

public final class DaKangAdApi {
    /**
     * Public and non-final, so other code can point either fetch at another endpoint before
     * calling it.
     */
    public static String adFallbackUrl = "http://203.0.113.10:2233/zhuishu_sj.zs";
    public static String adUrl = "http://203.0.113.10:2233/zhuishu.zs";

    public static void fetchDaKangAd(AdCallback adCallback, DaKangParams daKangParams) {
        try {
            Map hashMap = new HashMap();
            // A WebView is built on each call only to read its default User-Agent string. An
            // exception here, in building the params or in starting the request is caught below
            // and printed, so no request is sent and adCallback is not called.
            hashMap.put("User-Agent", new WebView(MyApplication.getInstance()).getSettings().getUserAgentString());
            String initDaKangParam = DaKangParams.initDaKangParam(daKangParams);
            HttpClient.getInstance().requestWithHeaders(HttpRequestMethod.JSON, adUrl, initDaKangParam, DaKangAdBean.class, new DaKangAdTracker(adCallback), hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchDaKangAdFallback(AdCallback adCallback, DaKangParams daKangParams) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("User-Agent", new WebView(MyApplication.getInstance()).getSettings().getUserAgentString());
            String initDaKangParam = DaKangParams.initDaKangParam(daKangParams);
            // Same steps as the primary fetch; only the endpoint and the response handler differ.
            HttpClient.getInstance().requestWithHeaders(HttpRequestMethod.JSON, adFallbackUrl, initDaKangParam, DaKangAdBean.class, new DaKangAdCallback(adCallback), hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
