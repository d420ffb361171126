/*
 * Sends ad tracking pings and also relays one HTTP result to an AdCallback. Each static report
 * method sends one GET per URL in the list. Every GET carries the WebView User-Agent and gets its
 * own handler, which logs one analytics event on success. An instance does not send anything
 * itself: TouTiaoAdApi uses it to pass an ad fetch's success or error straight to the caller's
 * callback.
 */
package com.sollalix.zhuishushenqi.ads;

import android.webkit.WebView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.TouTiaoExpousureEntrty;

import java.util.HashMap;
import java.util.List;

public class AdExposureReporter
  implements ResponseHandler
{
  /**
   * Receives both onError and onSuccess results; it is set once by the package-private
   * constructor.
   */
  private AdCallback callback;

  AdExposureReporter(AdCallback paramAdCallback)
  {
    this.callback = paramAdCallback;
  }

  @Override
  public final void onError(ApiError paramApiError)
  {
    this.callback.onFailure(paramApiError);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    this.callback.onSuccess(paramObject);
  }

  public static void reportClick(List<String> paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      // A WebView is built only to read its default User-Agent string. Any exception, including
      // one from this construction, is caught below, and then none of the URLs is requested.
      localHashMap.put("User-Agent", new WebView(MyApplication.getAppContext()).getSettings().getUserAgentString());
      // A null list sends nothing and an empty list loops zero times; all requests share the one
      // header map.
      if (paramList != null)
        for (int i = 0; i < paramList.size(); i++)
          HttpClient.getInstance().request(HttpRequestMethod.GET, paramList.get(i), null, TouTiaoExpousureEntrty.class, new ExposureCallback(paramBoolean1, paramBoolean2), localHashMap);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void reportExposure(List<String> paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      // Works the same as reportClick, except each response goes to an ImpressionCallback, which
      // logs the exposure message instead of the click-exposure one.
      localHashMap.put("User-Agent", new WebView(MyApplication.getAppContext()).getSettings().getUserAgentString());
      if (paramList != null)
        for (int i = 0; i < paramList.size(); i++)
          HttpClient.getInstance().request(HttpRequestMethod.GET, paramList.get(i), null, TouTiaoExpousureEntrty.class, new ImpressionCallback(paramBoolean1, paramBoolean2), localHashMap);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
