/*
 * Receives the result of loading the first DaKang ad's image. On success it saves the bitmap under
 * AppConstants.AD_IMAGE_DIR, stores the file name in the dakang_iamge_url preference, and opens
 * ReaderAdActivity with the ad's click URL, view and click tracking lists, type and title. On
 * failure it opens the same activity with the default image and a 5-second countdown. Both paths
 * clear the binder's requesting-ad flag, and an exception thrown in onSuccess is routed to
 * onFailure. Chapter key and order are parsed from the binder's adverBuyJson only when the
 * parent's useAlternateToast is set.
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
import com.sollalix.zhuishushenqi.model.DaKangReadAdBean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@NBSInstrumented
final class DaKangImageCallback implements AdCallback {
    private DaKangAdCallback2 parentCallback;
    /**
     * The response whose first entry supplied the image; onSuccess reads that same entry again and
     * relies on the non-empty check done in the parent.
     */
    private DaKangReadAdBean adBean;

    DaKangImageCallback(DaKangAdCallback2 daKangAdCallback2, DaKangReadAdBean daKangReadAdBean) {
        this.parentCallback = daKangAdCallback2;
        this.adBean = daKangReadAdBean;
    }

    @Override
    public final void onFailure(Object obj) {
        // Not wrapped in try/catch, so an exception here propagates to the caller; when onSuccess
        // makes the call, its inner handler catches it.
        parentCallback.binder.dismissLoading();
        Intent intent = new Intent(parentCallback.binder.context, ReaderAdActivity.class);
        intent.putExtra("showDefaultImage", true);
        intent.putExtra("countDownTime", 5);
        if (parentCallback.useAlternateToast) {
            Gson gson = new Gson();
            String str = parentCallback.binder.adverBuyJson;
            AdverBuyResponse adverBuyResponse =
            		!(gson instanceof Gson) ? gson.fromJson(str, AdverBuyResponse.class)
            			: NBSGsonInstrumentation.fromJson(gson, str, AdverBuyResponse.class);
            if (adverBuyResponse != null) {
                intent.putExtra("chapterkey", adverBuyResponse.getKey());
                intent.putExtra("chapterOrder", adverBuyResponse.getOrder());
            }
            intent.putExtra("containchaapterkey", true);
        }
        parentCallback.binder.context.startActivity(intent);
        PageBinder.setRequestingAd(parentCallback.binder, false);
    }

    @Override
    public final void onSuccess(Object obj) {
        try {
            parentCallback.binder.dismissLoading();
            Bitmap bitmap = (Bitmap) obj;
            File file = new File(AppConstants.AD_IMAGE_DIR);
            // mkdir creates only the final directory, and its return value is ignored.
            if (!file.isDirectory()) {
                file.mkdir();
            }
            String img = adBean.getAd_list().get(0).getImg();
            String click_url = adBean.getAd_list().get(0).getClick_url();
            int adtype = adBean.getAd_list().get(0).getAdtype();
            String title = adBean.getAd_list().get(0).getTitle();
            List<String> view_urls = adBean.getAd_list().get(0).getView_urls();
            List<String> click_urls = adBean.getAd_list().get(0).getClick_urls();
            // The file name is the image URL with every slash removed, so "ad/1/x.jpg" becomes
            // "ad1x.jpg"; trim then strips surrounding whitespace.
            String trim = img.replaceAll("/", "").trim();
            File file2 = new File(file, trim);
            c.saveBitmap(parentCallback.binder.context, file2, bitmap, 100);
            // Stores the bare file name, relative to AD_IMAGE_DIR, not the full path.
            c.putPreference(parentCallback.binder.context, "dakang_iamge_url", trim);
            Intent intent = new Intent(parentCallback.binder.context, ReaderAdActivity.class);
            if (parentCallback.useAlternateToast) {
                Gson gson = new Gson();
                String str = parentCallback.binder.adverBuyJson;
                AdverBuyResponse adverBuyResponse =
                		!(gson instanceof Gson) ? gson.fromJson(str, AdverBuyResponse.class)
                    		: NBSGsonInstrumentation.fromJson(gson, str, AdverBuyResponse.class);
                if (adverBuyResponse != null) {
                    intent.putExtra("chapterkey", adverBuyResponse.getKey());
                    intent.putExtra("chapterOrder", adverBuyResponse.getOrder());
                }
                intent.putExtra("containchaapterkey", true);
            }
            // These extras are put whether or not the chapter branch above ran.
            intent.putExtra("clickUrl", click_url);
            intent.putExtra("viewUrls", (Serializable) view_urls);
            intent.putExtra("clickUrls", (Serializable) click_urls);
            intent.putExtra("adtype", adtype);
            intent.putExtra("jumptitle", title);
            intent.putExtra("readAdType", "dakangad");
            parentCallback.binder.context.startActivity(intent);
            // Inside the try; if any earlier step throws, the catch falls back to onFailure.
            PageBinder.setRequestingAd(parentCallback.binder, false);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Retries as a failure with the same object; if that also throws, the flag is
                // cleared below so it does not stay set.
                onFailure(obj);
            } catch (Exception e2) {
                e2.printStackTrace();
                PageBinder.setRequestingAd(parentCallback.binder, false);
            }
        }
    }
}
