package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;

public final class BaiduAdvertContainer extends AdReflectUtil {

    // The Baidu feed SDK is not bundled, so no Baidu advert is ever delivered.
    public void showAd(Context context, String type) {
        BusProvider.getInstance().post(new NoThirdAdEvent(type));
    }

    public static class BaiduAdvert extends BaseAdvert {

        public BaiduAdvert() {
            setType("Baidu");
        }

        private void invoke(String method, View view) {
            try {
                response.getClass().getMethod(method, View.class).invoke(response, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void baiduRecord(View view) {
            invoke("recordImpression", view);
        }

        @Override
        public void processClick(View view) {
            invoke("handleClick", view);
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
            return getImg();
        }

        @Override
        public String getDownloadTitle(Context context) {
            return getTitle();
        }

        @Override
        public void onAdClick(View view) {
            processClick(view);
        }
    }
}
