/*
 * Sends Toutiao ad requests to one shared endpoint and returns the results through an AdCallback.
 * Each method turns its parameter object into a request body. It then issues a JSON request that
 * expects a ToutiaoAdBean, and wraps the caller's callback in an adapter that forwards success and
 * error.
 */
package com.sollalix.zhuishushenqi.ads2;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.TouTiaoBannerParam;
import com.sollalix.zhuishushenqi.model.TouTiaoParam;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;

/**
 * 头条广告加载
 */

public final class ToutiaoAdLoader {
    public static String adUrl = "http://is.snssdk.com/api/ad/union/get_ads_json/";

    /**
     * Any exception while building the body or starting the request is printed, and the caller's
     * callback is then never invoked.
     */
    public static void requestAds(AdCallback responseHandler, TouTiaoParam param) {
        try {
            String requestPostBody = TouTiaoParam.initTouTiaoParam(param);
            HttpManager.getInstance().request(HttpRequestMethod.JSON, adUrl, requestPostBody, ToutiaoAdBean.class, new ToutiaoFeedCallback(responseHandler));
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void requestBannerAds(AdCallback responseHandler, TouTiaoBannerParam param) {
        try {
            String requestPostBody = TouTiaoBannerParam.initTouTiaoParam(param);
            HttpManager.getInstance().request(HttpRequestMethod.JSON, adUrl, requestPostBody, ToutiaoAdBean.class, new ToutiaoBannerCallback(responseHandler));
        } catch (Exception e) { e.printStackTrace(); }
    }
}
