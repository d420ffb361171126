/*
 * Posts the splash-ad body built from DaKangParams to splashUrl and relays the DaKangAdBean reply
 * through DaKangSplashAdCallback. Unlike the other ad fetches, it sends no User-Agent header and
 * catches no exception, so a failure while building the params reaches the caller.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;
import com.sollalix.zhuishushenqi.model.DaKangParams;

public final class DaKangSplashAdApi {
    public static String splashUrl = "http://203.0.113.20:2233/zhuishu_kai.zs";

    public static void fetchSplashAd(AdCallback adCallback, DaKangParams daKangParams) {
        HttpClient.getInstance().request(HttpRequestMethod.JSON, splashUrl, DaKangParams.initDaKangParam(daKangParams), DaKangAdBean.class, new DaKangSplashAdCallback(adCallback));
    }
}
