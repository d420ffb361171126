/*
 * Starts ad loads for banner and bookshelf slots across several networks. showBannerAd chooses a
 * banner source from reflection checks, and pickBannerAd chooses one from a rotating ratio kept in
 * preferences. initShelfAd sets the chosen container's static shelfPosition, then starts an
 * asynchronous fetch whose callback receives that container, the context and the slot.
 * recordAdView forwards impression recording for Baidu and Gdt adverts.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.fenneLin.views.NativeAdUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.dakangad.DaKangAdApi;
import com.sollalix.zhuishushenqi.ads.TouTiaoAdApi;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.DaKangParams;
import com.sollalix.zhuishushenqi.model.TouTiaoShelfParam;
import com.sollalix.zhuishushenqi.util.AdvertProvider;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.LinkedList;

public final class AdvertManager {
	/**
	 * Created lazily by pickBannerAd on the third-party branch.
	 */
	private static AdvertManager instance;
	private GdtAdvertContainer gdtContainer = new GdtAdvertContainer();
	private BaiduAdvertContainer baiduContainer = new BaiduAdvertContainer();
	private YdxAdvertContainer ydxContainer = new YdxAdvertContainer();
	
	private DaKangAdverContainer daKangContainer = new DaKangAdverContainer();
	
	private TouTiaoAdverContainer touTiaoContainer = new TouTiaoAdverContainer();
	
	/**
	 * Gdt wins when its placeholder class is present, then Baidu; if neither check passes nothing
	 * is shown.
	 */
	public final void showBannerAd(Context context, String type) {
		if (AdReflectUtil.isPlaceholderClassPresent()) {
			GdtAdvertContainer.loadAd2(context, type);
		} else if (AdReflectUtil.isBaiduFeedAvailable()) {
			baiduContainer.showAd(context, type);
		}
	}

	/**
	 * ys selects the network: 1 DaKang, 2 Ydx, 3 TouTiao, and any other value only logs.
	 * shelfPosition is stored before each fetch because the callbacks and later click and show
	 * handling compare it with the slot name.
	 */
	public final void initShelfAd(Context context, String type, int ys) {
		Log.i("AdDebug", "shelfinit position=" + type);
		Log.i("AdDebug", "shelfinit type=" + ys);

		if (ys == 1) {
			try {
				DaKangAdverContainer.shelfPosition = type;
				Log.i("AdDebug", "enter DaKangAdverContainer shelfinit>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// The WebView exists only to read the default user agent. A non-Activity context
				// or any fetch error is caught and printed, so no ad appears.
				DaKangParams params = new DaKangParams((Activity)context,
						new WebView(MyApplication.getInstance()).getSettings().getUserAgentString(), "1");
				DaKangAdApi.fetchDaKangAd(new DaKangShelfCallback(this.daKangContainer, context, type), params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(ys == 2){
			
			YdxAdvertContainer.shelfPosition = type;
			
			NativeAdUtil.getInstance().init(context, "YOUR_YDX_APP_ID");
	        NativeAdUtil.getInstance().loadAd("YOUR_YDX_AD_SLOT_ID", new YdxAdCallback(this.ydxContainer, context, type));
		}else if(ys == 3){
			TouTiaoAdverContainer.shelfPosition = type;

			// This Activity cast sits outside any try, so a non-Activity context throws to the
			// caller.
			TouTiaoShelfParam tp = new TouTiaoShelfParam((Activity)context);
			TouTiaoAdApi.fetchAds(new ToutiaoFeedCallback(this.touTiaoContainer, context, type), tp);
			
		}
	}

	/**
	 * Entries other than "zhitou" and "thirdad" fall back to a direct advert from AdvertProvider.
	 */
	public static Advert pickBannerAd(Context context, String which) {
		String value = EventLogger.getConfigValue(context, "banner_reader_ad_show_proportion");
		String saved = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "banner_reader_position_ad_value", "");
		// The saved rotation comes first; without one, the config, and an empty config falls back
		// to "1:2".
		LinkedList<String> list = UserManager.splitRatio(!TextUtils.isEmpty(saved) ? saved : TextUtils.isEmpty(value) ? "1:2" : value);
		// Rotates the list. For a:b:c this takes a and saves b:c:a, so the next call gets
		// b. An empty list throws.
		String str = list.get(0);
		list.remove(0);
		list.addLast(str);
		com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), "banner_reader_position_ad_value", TextUtils.join(":", list));
		Advert advert = null;
		if ("zhitou".equals(str)) {
			advert = AdvertProvider.getInstance().getAdvert(which);
		} else if ("thirdad".equals(str)) {
			// The SDK ratio defaults to "3:2:2". Only exactly "0:0:0" turns the slot back into a
			// direct advert; otherwise a Gdt banner load starts and null is returned.
			value = EventLogger.getConfigValue(context, "new_banner_sdk_ad_show_proportion");
			value = TextUtils.isEmpty(value) ? "3:2:2" : value;
			if ("0:0:0".equals(value)) {
				advert = AdvertProvider.getInstance().getAdvert(which);
			} else {
				if (instance == null)
					instance = new AdvertManager();
				GdtAdvertContainer.loadAd2(context, which);
			}
		} else {
			// 直投广告展示
			advert = AdvertProvider.getInstance().getAdvert(which);
		}
		return advert;
	}

	/**
	 * Other advert types, and null, fail both instanceof checks and record nothing; SDK exceptions
	 * are printed, not thrown.
	 */
	public static void recordAdView(Advert advert, View view) {
		try
		{
			if ((advert instanceof BaiduAdvertContainer.BaiduAdvert)){
				((BaiduAdvertContainer.BaiduAdvert) advert).baiduRecord(view);
			} else if ((advert instanceof GdtAdvertContainer.GdtAdvert)){
				((GdtAdvertContainer.GdtAdvert) advert).gdtRecord(view);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
