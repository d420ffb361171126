/*
 * Handles the result of a Toutiao ad request made for a PageBinder. Success is logged before the
 * response is checked. If there is at least one ad, the first ad's creative image URL is loaded
 * through ToastUtil.loadImage into a ToutiaoImageCallback; otherwise a no-fill event is logged and
 * a ToutiaoFallbackTask is posted to the UI thread. Failure opens ReaderAdActivity with the
 * default image and a 5-second countdown, clears the binder's requesting-ad flag and logs ad event
 * type 3. useAlternateToast selects the chapter-ad or reader-ad log and, when set, adds chapter
 * key and order from adverBuyJson.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
final class ToutiaoAdCallback2 implements AdCallback
{
  final PageBinder binder;
  /**
   * Selects the chapter-ad log and chapter extras when true, and the reader-ad log when false.
   */
  final boolean useAlternateToast;

  ToutiaoAdCallback2(PageBinder aPageBinder, boolean useAlternateToast)
  {
    this.binder = aPageBinder;
    this.useAlternateToast = useAlternateToast;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
      try
      {        
		binder.dismissLoading();

		Intent intent = new Intent(binder.context, ReaderAdActivity.class);
		intent.putExtra("showDefaultImage", true);
        intent.putExtra("countDownTime", 5);
		if (useAlternateToast)
		{
			EventLogger.trackToutiaoChapterAd(binder.context, "头条广告请求失败");
			
			Gson gson = new Gson();
			String adverBuyJson = binder.adverBuyJson;
			AdverBuyResponse adverBuyResponse = (!(gson instanceof Gson)) ? gson.fromJson(adverBuyJson, AdverBuyResponse.class) : 
			  								                NBSGsonInstrumentation.fromJson(gson, adverBuyJson, AdverBuyResponse.class);
			  
			if (adverBuyResponse != null)
			{
				intent.putExtra("chapterkey", adverBuyResponse.getKey());
			    intent.putExtra("chapterOrder", adverBuyResponse.getOrder());
			}
			intent.putExtra("containchaapterkey", true);
		}
		else
		{
			EventLogger.trackToutiaoReaderAd(binder.context, "头条广告请求失败");
		}
		
		binder.context.startActivity(intent);
		// The flag is cleared before the final event is logged; if logging throws, the catch
		// clears it again.
		PageBinder.setRequestingAd(binder, false);		
		EventLogger.trackAdEvent(binder.context, 3, "返回失败");
	}
	catch (Exception e)
	{
		e.printStackTrace();
		PageBinder.setRequestingAd(binder, false);
	}
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    ToutiaoAdBean toutiaoAdBean = (ToutiaoAdBean)paramObject;

    // This success event is logged even when the response later proves empty.
    if (this.useAlternateToast)
    {		
		EventLogger.trackToutiaoChapterAd(binder.context, "头条广告请求成功");
    }
    else
    {
		EventLogger.trackToutiaoReaderAd(binder.context, "头条广告请求成功");
    }

    if ((toutiaoAdBean != null) && (toutiaoAdBean.getAds() != null) && (toutiaoAdBean.getAds().size() > 0))
    {
      // Follows creative and image with no null checks; the size check only guarantees that index
      // 0 exists.
      String imageUrl = toutiaoAdBean.getAds().get(0).getCreative().getImage().getUrl();
      ToastUtil.loadImage(imageUrl, new ToutiaoImageCallback(this, imageUrl, toutiaoAdBean));
    }
    else
    {
      if (this.useAlternateToast)
      {		
		  EventLogger.trackToutiaoChapterAd(binder.context, "返回数据为空，无广告填充");
      }
      else
      {
		  EventLogger.trackToutiaoReaderAd(binder.context, "返回数据为空，无广告填充");
      }
      binder.context.runOnUiThread(new ToutiaoFallbackTask(this));
    }
  }
}
