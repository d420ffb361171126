/*
 * Fetches a batch of ads for the caller. TouTiaoShelfParam.initTouTiaoParam turns the shelf
 * parameters into a string body, which is sent to adsUrl with the JSON request method. The parsed
 * ToutiaoAdBean, or the error, reaches the caller's AdCallback through an AdExposureReporter.
 */
package com.sollalix.zhuishushenqi.ads;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.TouTiaoShelfParam;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;

public final class TouTiaoAdApi
{
  /**
   * This field is public and not final, so other code can change the endpoint before fetchAds
   * reads it.
   */
  public static String adsUrl = "http://is.snssdk.com/api/ad/union/get_ads_json/";

  public static void fetchAds(AdCallback paramAdCallback, TouTiaoShelfParam paramTouTiaoShelfParam)
  {
    try
    {
      String str1 = TouTiaoShelfParam.initTouTiaoParam(paramTouTiaoShelfParam);
      AdExposureReporter localAdExposureReporter = new AdExposureReporter(paramAdCallback);
      HttpClient.getInstance().request(HttpRequestMethod.JSON, adsUrl, str1, ToutiaoAdBean.class, localAdExposureReporter);
      return;
    }
    catch (Exception localException)
    {
      // If building the body or starting the request throws, the exception is only printed and the
      // callback is never invoked.
      localException.printStackTrace();
    }
  }
}
