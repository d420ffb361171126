/*
 * Chooses the advert for a bookshelf slot and caches chosen adverts per slot index. getAdvert
 * returns the cached advert unless forceRefresh is set. Otherwise it holds the slot empty for a
 * day after the value c.getPreference gives for that slot, then prefers the server advert when
 * EventLogger's ratio counter allows it. Failing that, it starts a third-party advert when
 * setEnabled(true) was called and the remote switches allow. putAdvert seeds the cache directly.
 */
package com.sollalix.zhuishushenqi.util.f;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.util.AdvertProvider;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.adutil.AdReflectUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AdvertManager {

	private boolean enabled;
	private Map<Integer, Advert> advertCache;
	private Context context;

	public AdvertManager(Context context) {
		this.context = context;
		this.advertCache = new HashMap<>();
		this.enabled = false;
	}

	/**
	 * 设置是否允许加载第三方广告
	 * @param enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Index 0 maps to position "top", 8 to "bookshelf9" and any other index to "bookshelf"; null
	 * means the slot shows nothing from this call.
	 */
	public final Advert getAdvert(int index, boolean forceRefresh) {
		Advert advert2 = null;
		if (!forceRefresh && this.advertCache.get(Integer.valueOf(index)) != null) {
			advert2 = this.advertCache.get(Integer.valueOf(index));
		}else{
			long date = c.getPreference(this.context, "DELETE_SHELF_AD_KEY"+index, 0L);
			long now = new Date().getTime();
			// 24*60*60*1000 = 86,400,000 ms; a value 3 hours old gives a difference of about
			// 10,800,000, so null is returned.
			boolean isOverHours = now - date > 24*60*60*1000;
			if(!isOverHours){
				return null;
			}else{
				Advert defaultAdvert = null;
				Log.i("ShelfAd","getAdvert  index"+index);
				String adPosition = "bookshelf";
				if(index == 8){
					adPosition = "bookshelf9";
				}else if(index == 0){
					adPosition = "top";
				}
				//获取服务器广告
				defaultAdvert = AdvertProvider.getInstance().getAdvert(adPosition);
				boolean isShelfPromotion = EventLogger.shouldShowAdByRatioCounter(context,adPosition);
				// Only this path caches, so later calls without forceRefresh return the promotion
				// without re-checking the day window.
				if(defaultAdvert != null && isShelfPromotion){
					defaultAdvert.setType("promotion");
					advertCache.put(index, defaultAdvert);
					advert2 = defaultAdvert;
				}else{
					//如果服务器广告没有，那么就去调用第三方广告
					boolean isShowThirdShelfAd = EventLogger.isShelfAdThirdEnabled(context);
					if(isShowThirdShelfAd && enabled && c.isNetworkAvailable(context)){
						boolean isYFBanner = (AdReflectUtil.isPlaceholderClassPresent() || AdReflectUtil.isBaiduFeedAvailable());
						if(isYFBanner){
						com.sollalix.zhuishushenqi.util.adutil.AdvertManager  advertManager = new com.sollalix.zhuishushenqi.util.adutil.AdvertManager();
						Log.i("ShelfAd","getAdvert  >>>>>>>adPosition"+adPosition);
						if(index == 8){
							String adProportion = EventLogger.getConfigValue(context, "shelf_nine_ad_show_proportion");
							Log.i("ShelfAd","shelf_nine_ad_proportion = "+adProportion);
							if(TextUtils.isEmpty(adProportion)){
								adProportion = "3:2:2:1:1";
							}
							// Only the exact string "0:0:0" returns the server advert for this
							// position, uncached. Anything else, including the "3:2:2:1:1" default
							// used when the config is empty, calls initShelfAd and returns null.
							if("0:0:0".equals(adProportion)){
								return AdvertProvider.getInstance().getAdvert(adPosition);
							}else{
								Log.i("ShelfAd","advertManager =init ");
								advertManager.initShelfAd(context,adPosition,1);
								return null;
							}

						}else{
							advertManager.showBannerAd(context,adPosition);
						}
					}
					}
					// 服务器广告未展示时回退轮播序号
					if(defaultAdvert != null && !isShelfPromotion){
						int previousIndex = c.getPreference(MyApplication.getInstance(), "advert_turn_index"+adPosition, 0);
						previousIndex= previousIndex-1;
						c.putPreference(MyApplication.getInstance(), "advert_turn_index"+adPosition,previousIndex);
					}
					advert2 = null;
				}
			}

		}
		return advert2;
	}

	public final void putAdvert(int position, Advert advert2) {
		advertCache.put(Integer.valueOf(position), advert2);
	}

}
