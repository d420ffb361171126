/*
 * Fetches a reader ad from one of two endpoints chosen by a flag. It posts the DaKangParams body
 * with a new WebView's default User-Agent as a header, and DaKangReadAdCallback passes the
 * DaKangReadAdBean reply to the caller.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import android.webkit.WebView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DaKangParams;
import com.sollalix.zhuishushenqi.model.DaKangReadAdBean;

import java.util.HashMap;
import java.util.Map;

public final class DaKangReadAdApi {
    /**
     * Public and non-final, so either endpoint can be reassigned before a fetch.
     */
    public static String readAdUrl = "http://203.0.113.10:2233/zhuishu_k.zs";
    public static String readBannerUrl = "http://203.0.113.10:2233/zhuishu_c.zs";

    public static void fetchReadAd(boolean useReadAdUrl, AdCallback adCallback, DaKangParams daKangParams) {
        try {
            Map hashMap = new HashMap();
            hashMap.put("User-Agent", new WebView(MyApplication.getInstance()).getSettings().getUserAgentString());
            String initDaKangParam = DaKangParams.initDaKangParam(daKangParams);
            // true picks readAdUrl and false picks readBannerUrl. An exception before or while
            // starting the request is only printed, and adCallback is not called.
            HttpClient.getInstance().requestWithHeaders(HttpRequestMethod.JSON, useReadAdUrl ? readAdUrl : readBannerUrl, initDaKangParam, DaKangReadAdBean.class, new DaKangReadAdCallback(adCallback), hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
