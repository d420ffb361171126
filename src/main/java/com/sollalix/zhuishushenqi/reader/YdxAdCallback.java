/*
 * A listener for the Ydx banner ad held by the PageBinder. When the ad reports ready and isAdReady
 * confirms it, the ad is published on MyApplication.ydxAd and its bitmap is saved as ydx_adk_image
 * under AppConstants.AD_IMAGE_DIR. The name is then stored in the dakang_iamge_url preference, and
 * ReaderAdActivity is opened with need_show_ydxad set. Failure logs an event and posts a
 * YdxFallbackTask to the UI thread. Shown and clicked events are only logged, and page close does
 * nothing. useAlternateToast selects the chapter-ad or reader-ad log and, on ready, adds chapter
 * key and order from adverBuyJson.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.fenneLin.views.BannerAdListener;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
final class YdxAdCallback implements BannerAdListener {
	final PageBinder binder;
    /**
     * Selects the chapter-ad log and chapter extras when true, and the reader-ad log when false.
     */
    final boolean useAlternateToast;

    YdxAdCallback(PageBinder binder, boolean useAlternateToast) {
        this.binder = binder;
        this.useAlternateToast = useAlternateToast;
    }

    @Override
    public final void onAdReady() /* 广告就绪，保存图片并打开广告页 */
    {
        // Read before the try; when it is false, onAdReady does nothing, so no activity opens and
        // no fallback starts from here.
        boolean i = binder.ydxAd.isAdReady();
        try
        {
            if (i)
            {
            	// Published on MyApplication before the activity is started.
            	MyApplication.ydxAd = binder.ydxAd;
                binder.dismissLoading();
                File file = new File(AppConstants.AD_IMAGE_DIR);
                if (!file.isDirectory())
                    file.mkdir();

                // The file name is fixed, so each ready ad overwrites the previous Ydx image.
                File file2 = new File(file, "ydx_adk_image");
                c.saveBitmap(binder.context, file2, binder.ydxAd.getAdBitmap(), 100);

                c.putPreference(binder.context, "dakang_iamge_url", "ydx_adk_image");

                Intent intent = new Intent(binder.context, ReaderAdActivity.class);
                intent.putExtra("countDownTime", 5);
                intent.putExtra("need_show_ydxad", true);
                intent.putExtra("readAdType", "ydxad");
                if (useAlternateToast)
                {					
					Gson gson = new Gson();							
					String adverBuyJson = binder.adverBuyJson;							
					AdverBuyResponse adverBuyResponse = (!(gson instanceof Gson)) ? 
							gson.fromJson(adverBuyJson, AdverBuyResponse.class) : 
								NBSGsonInstrumentation.fromJson(gson, adverBuyJson, AdverBuyResponse.class);										
					
                    if (adverBuyResponse != null)
                    {
                        intent.putExtra("chapterkey", adverBuyResponse.getKey());
                        intent.putExtra("chapterOrder", adverBuyResponse.getOrder());
                    }
                    intent.putExtra("containchaapterkey", true);
                }
                binder.context.startActivity(intent);
            }
        }
        catch (IOException e)
        {
            // Only IOException is caught here, and this class never touches the binder's
            // requesting-ad flag.
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdShown() {/* 广告展示 */
        if (useAlternateToast)
        {			
			EventLogger.trackYdxChapterAd(binder.context, "阅读星广告展示");
        }
        else
        {			
			EventLogger.trackYdxReaderAd(binder.context, "阅读星广告展示");
        }
    }

    @Override
    public final void onAdFailed() {/* 请求失败 */
        if (useAlternateToast)
        {
			EventLogger.trackYdxChapterAd(binder.context, "阅读星广告请求失败");
        }
        else
        {
			EventLogger.trackYdxReaderAd(binder.context, "阅读星广告请求失败");
        }
        // Fallback loading is posted to the UI thread rather than run inline in this callback.
        binder.context.runOnUiThread(new YdxFallbackTask(this));
    }

    @Override
    public final void onAdClicked() {  /* 广告点击 */
        if (useAlternateToast)
        {			
			EventLogger.trackYdxChapterAd(binder.context, "阅读星广告请求点击");            
        }
        else
        {			
			EventLogger.trackYdxReaderAd(binder.context, "阅读星广告点击");
        }
    }
    
    @Override
    public final void onAdPageClosed() {   }	
}
