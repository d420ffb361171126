/*
 * Receives the result of loading the first Toutiao ad's creative image. On success it saves the
 * bitmap under AppConstants.AD_IMAGE_DIR and records the file name in the dakang_iamge_url
 * preference, the same key the other ad paths use. It then opens ReaderAdActivity with the
 * creative's target URL, show and click tracking lists, interaction type and title, plus the
 * toutiaoreaderad flag. On failure it opens the activity with the default image instead. Each path
 * logs by the parent's useAlternateToast, adds chapter key and order when that flag is set, and
 * clears the binder's requesting-ad flag.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.graphics.Bitmap;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@NBSInstrumented
final class ToutiaoImageCallback implements AdCallback
{
  private ToutiaoAdCallback2 parentCallback;
  /**
   * The URL the parent passed to loadImage; it is reused here to build the saved file name instead
   * of reading it from the bean again.
   */
  private String imageUrl;
  private ToutiaoAdBean adBean;

  ToutiaoImageCallback(ToutiaoAdCallback2 paramToutiaoAdCallback2, String paramString, ToutiaoAdBean paramToutiaoAdBean)
  {
    this.parentCallback = paramToutiaoAdCallback2;
    this.imageUrl = paramString;
    this.adBean = paramToutiaoAdBean;
  }

  @Override
  public final void onFailure(Object paramObject)
  {
	// Not wrapped in try/catch, so any exception here propagates to the caller.
	parentCallback.binder.dismissLoading();	
    Intent intent = new Intent(parentCallback.binder.context, ReaderAdActivity.class);
    intent.putExtra("showDefaultImage", true);
    intent.putExtra("countDownTime", 5);
    if (this.parentCallback.useAlternateToast)
    {	
		EventLogger.trackToutiaoChapterAd(parentCallback.binder.context, "头条广告图片请求失败");
	
		Gson gson = new Gson();
		String adverBuyJson = parentCallback.binder.adverBuyJson;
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
		EventLogger.trackToutiaoReaderAd(parentCallback.binder.context, "头条广告图片请求失败");
    }	
    parentCallback.binder.context.startActivity(intent);
	PageBinder.setRequestingAd(parentCallback.binder, false);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    try
    {
      this.parentCallback.binder.dismissLoading();
      Bitmap bitmap = (Bitmap)paramObject;
      File file = new File(AppConstants.AD_IMAGE_DIR);

      if (!(file.isDirectory()))
        file.mkdir();

        // Each get(0) below depends on the list the parent already checked as non-empty.
        String imageurl = this.imageUrl;
        String target_url = this.adBean.getAds().get(0).getCreative().getTarget_url();
        int interaction_type = this.adBean.getAds().get(0).getCreative().getInteraction_type();
        String title = this.adBean.getAds().get(0).getCreative().getTitle();
        List<String> show_url = this.adBean.getAds().get(0).getCreative().getShow_url();
        List<String> click_url = this.adBean.getAds().get(0).getCreative().getClick_url();
        // The file name is the URL with slashes removed, so "img/2/p.png" becomes "img2p.png".
        String str = imageurl.replaceAll("/", "").trim();

		File file2 = new File(file, str);
		c.saveBitmap(this.parentCallback.binder.context, file2, bitmap, 100);
		// Because DaKang and Ydx use the same preference key, the newest saved image from any
		// source replaces the stored name.
		c.putPreference(this.parentCallback.binder.context, "dakang_iamge_url", str);

		Intent intent = new Intent(this.parentCallback.binder.context, ReaderAdActivity.class);

		// Unlike onFailure, this path does not set showDefaultImage.
		intent.putExtra("countDownTime", 5);
		intent.putExtra("clickUrl", target_url);
		intent.putExtra("viewUrls", (Serializable)show_url);
		intent.putExtra("clickUrls", (Serializable)click_url);
		intent.putExtra("adtype", interaction_type);
		intent.putExtra("jumptitle", title);
		intent.putExtra("toutiaoreaderad", true);
		intent.putExtra("readAdType", "toutiaoad");
		
		if (this.parentCallback.useAlternateToast)
		{			
		    EventLogger.trackToutiaoChapterAd(this.parentCallback.binder.context, "头条广告图片请求成功");

			Gson gson = new Gson();
			String adverBuyJson = this.parentCallback.binder.adverBuyJson;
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
		  EventLogger.trackToutiaoReaderAd(this.parentCallback.binder.context, "头条广告图片请求成功");
		}

		this.parentCallback.binder.context.startActivity(intent);
		// Inside the try; if any earlier step throws, the handler clears the flag.
		PageBinder.setRequestingAd(this.parentCallback.binder, false);		
    }
    catch (Exception e)
    {
      // Any exception after dismissLoading, such as a bad cast or a missing creative field, ends
      // here without opening the activity.
      e.printStackTrace();
      PageBinder.setRequestingAd(this.parentCallback.binder, false);
    }
  }
}
