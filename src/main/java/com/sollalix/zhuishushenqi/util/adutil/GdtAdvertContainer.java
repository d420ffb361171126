/*
 * Starts loading a GDT native ad for a given type, and wraps the NativeADDataRef that comes back
 * as a BaseAdvert of type "GDT". Exposure reaches the SDK only through gdtRecord, and clicks only
 * through processClick or onAdClick; recordShow, recordShowShelfNith and recordClick do nothing
 * here.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ad.gdt.GdtNativeAd;

public final class GdtAdvertContainer extends AdReflectUtil {
    private static final String POS_ID = "";

    public static void loadAd2(Context context, String type) {
        new GdtNativeAd(context, POS_ID, type).loadAd();
    }

    public static class GdtAdvert extends BaseAdvert {

        public GdtAdvert() {
            setType("GDT");
        }

        /**
         * Casts the inherited response field, which must hold a NativeADDataRef, or every SDK call
         * below throws ClassCastException.
         */
        private NativeADDataRef ref() {
            return (NativeADDataRef) response;
        }

        public void gdtRecord(View view) {
            ref().onExposured(view);
        }

        @Override
        public void processClick(View view) {
            ref().onClicked(view);
        }

        @Override
        public void recordShow(Context context) {
        }

        @Override
        public void recordShowShelfNith(Context context) {
        }

        @Override
        public void recordClick(View view) {
        }

        @Override
        public String getFullImg() {
            return getUrl();
        }

        @Override
        public String getDownloadTitle(Context context) {
            String value = getTitle();
            // Picks the shelf_third_ad_apk_wifi or shelf_third_ad_apk_no_wifi template by the
            // result of isWifi(context), then puts the title into it with String.format.
            return com.arcsoft.hpay100.b.c.isWifi(context) ? String.format(context.getString(R.string.shelf_third_ad_apk_wifi), value)
                    : String.format(context.getString(R.string.shelf_third_ad_apk_no_wifi), value);
        }

        @Override
        public void onAdClick(View view) {
            ref().onClicked(view);
        }
    }
}
