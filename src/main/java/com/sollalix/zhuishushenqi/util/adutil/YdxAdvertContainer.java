/*
 * Wraps YueDuXing native ads as BaseAdvert items; showAd posts one on the event bus with its slot
 * type. The static shelfPosition, set by AdvertManager before loading, decides where clicks go. In
 * "bookshelf9" clicks and impressions go to NativeAdUtil reporting; clicks in other slots go to
 * the tapped BannerAdView.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.fenneLin.views.BannerAdView;
import com.fenneLin.views.NativeAdUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;

public final class YdxAdvertContainer extends AdReflectUtil{
	
	public static String shelfPosition = null ;
	
	public static void showAd(Context context, String type) {
		BusProvider.getInstance().post(new ThirdAdEvent(new YdxAdvert(context),type));
	}
	
	
	public static class YdxAdvert extends BaseAdvert {
		
		private Context context;
		
		public YdxAdvert(Context context) {
			this.context = context;
			setType("YueDuXing");
		}
		@Override
		public void processClick(View view) {
			// In "bookshelf9" a click opens the ad page by the id from getData() and reports it.
			// Any other slot requires view to be a BannerAdView, or the cast throws.
			if(shelfPosition != null && "bookshelf9".equals(shelfPosition)){
				NativeAdUtil.getInstance().openAdPage((Activity)context, getData().get_id());
				Log.i("AdDebug", "processClick item.getAdId()=" + getData().get_id());
				NativeAdUtil.getInstance().reportClicked(getData().get_id());

				com.umeng.a.b_2.a(context, "shelf_9_yueduxing_click");

			}else {
				((BannerAdView)view).openAd(context);
			}
		}
		
		
		
		/**
		 * Generic show recording is empty; impressions are reported via recordShowShelfNith.
		 */
		@Override
		public void recordShow(Context context) {
		}
		@Override
		public void recordShowShelfNith(Context context) {
			// Reports at most once per advert: the flag is set before the slot check, so a first
			// call outside "bookshelf9" uses up the report.
			if(!this.isRecordShowShelfNith()){
				setRecordShowShelfNith(true);
				Log.i("AdDebug", "recordShowShelfNith++++++++++++++++++++++++++++++++++++++++++++++");

				if(shelfPosition != null && "bookshelf9".equals(shelfPosition)){
					NativeAdUtil.getInstance().reportShown(getData().get_id());
					com.umeng.a.b_2.a(this.context, "shelf_9_yueduxing_show");
					Log.i("AdDebug", "recordShow item.getAdId()=" + getData().get_id());

				}
			}
		}

		@Override
		public void recordClick(View enter) {
			Log.i("AdDebug", "recordClick item.getAdId()=" + getData().get_id());

		}
		
		@Override
		public String getFullImg() {
			return getImg();
		}

		@Override
		public String getDownloadTitle(Context context) {
			String value = getTitle();
			return com.arcsoft.hpay100.b.c.isWifi(context) ? String.format(context.getString(R.string.shelf_third_ad_apk_wifi), value)
					: String.format(context.getString(R.string.shelf_third_ad_apk_no_wifi), value);
		}

		@Override
		public void onAdClick(View view) {
			Log.i("AdDebug", "onAdClick item.getAdId()=" + getData().get_id());

		}
	}

}
