/*
 * Wraps TouTiao feed ads as BaseAdvert items; showAd posts a new one on the event bus with its
 * slot type. Click and impression handling only acts when the shared static shelfPosition is
 * "bookshelf9". A click on a non-APK ad opens its URL. An APK ad gets a download prompt unless the
 * system DownloadManager already has that URL pending or running.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ThirdAdEvent;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

public final class TouTiaoAdverContainer extends AdReflectUtil{


	/**
	 * Written by AdvertManager.initShelfAd before each fetch; being static, the latest slot name
	 * governs every TouTiaoAdvert at once.
	 */
	public static String shelfPosition = null ;

	public static void showAd(Context context, String type) {
		try{
			// Any exception while building or posting the advert is printed, not thrown.
			BusProvider.getInstance().post(new ThirdAdEvent(new TouTiaoAdvert(context),type));
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	
	public static class TouTiaoAdvert extends BaseAdvert {
		
		 protected DownloadManager mDownloadManager = null;
		 
		 Context context;

		public List<ToutiaoAdBean.AdsBean> getAd_list() {
			return ad_list;
		}

		public void setAd_list(List<ToutiaoAdBean.AdsBean> ad_list) {
			this.ad_list = ad_list;
		}

		private int code;
		private String msg;
		private List<ToutiaoAdBean.AdsBean> ad_list;

		// Queues the APK with the system DownloadManager and remembers its URL as being downloaded
		static void startDownload(TouTiaoAdvert advert, String url, String fileName) {
			Uri uri = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setTitle("download");
			if (com.arcsoft.hpay100.b.c.isHoneycombOrLater()) {
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			try {
				advert.mDownloadManager.enqueue(request);
				// The URL is marked as downloading only once enqueue succeeds.
				MyApplication.getInstance().getDownloadingUrls().add(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public TouTiaoAdvert(Context context) {
			this.context = context;
			setType("TouTiao");
			 // The context must supply the download service; it is also kept for intents, dialogs
			 // and toasts.
			 mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		}

		@Override
		public void processClick(View view) {
			if("bookshelf9".equals(shelfPosition)){
				if (!this.isApk()) {
					jumpUrl(getUrl(),getTitle());
				} else {
                  String urls = getUrl();
		    	  // Check whether this URL is already pending or running in the DownloadManager
		    	  DownloadManager.Query query = new DownloadManager.Query();
		    	  // An unfiltered query lists every download the system knows, so the loop scans
		    	  // them all; a null cursor counts as not queued.
		    	  Cursor cursor = mDownloadManager.query(query);
		    	  boolean flag = false;
		    	  if (null != cursor) {
						while (cursor.moveToNext()) {
							String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
							int statue = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
							if (uri.equals(urls)&&(statue == DownloadManager.STATUS_PENDING||statue == DownloadManager.STATUS_RUNNING)) {
								flag = true;
								break;
							}
						}
						cursor.close();
					}
		    	  if (!flag) {
							String message = com.arcsoft.hpay100.b.c.getNetworkType(context) == 1 ?
								"哇，你正处在 Wi-Fi 网络下，下载无需流量 :)" : "当前网络下载需消耗流量，请小心确认";
					      uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(context).a(R.string.download);
					      builder.e = message;
					      // The confirm button hands the URL to ToutiaoDownloadClickListener;
					      // cancel gets no listener.
					      builder.a(R.string.ok, new ToutiaoDownloadClickListener(this, urls))
					      .b(R.string.cancel, null)
					      .b();
					} else {
						    Activity activity = (Activity) context;
					    	ToastUtil.show(activity,"已经在下载队列中");
						}
				}
				// This call and the ToutiaoClickReporter follow both branches, so they run even
				// when the prompt is cancelled or the already-queued toast is shown.
				com.umeng.a.b_2.a(context, "shelf_9_toutiao_click");
				 ((Activity) context).runOnUiThread(new ToutiaoClickReporter(this));
			}
		}
		
		
		
		/**
		 * Generic show recording is empty for this type; impressions go through
		 * recordShowShelfNith.
		 */
		@Override
		public void recordShow(Context context) {
		}
		@Override
		public void recordShowShelfNith(Context context) {
			// Reports at most once per advert object. The flag is set before the slot check, so a
			// first call while shelfPosition is not "bookshelf9" uses up the single report and
			// nothing is sent.
			if(!this.isRecordShowShelfNith()){
				setRecordShowShelfNith(true);
				Log.i("AdDebug", "recordShowShelfNith++++++++++++++++++++++++++++++++++++++++++++++");

				if("bookshelf9".equals(shelfPosition)){
					com.umeng.a.b_2.a(this.context, "shelf_9_toutiao_show");
					//recordShow记录展示
					 ((Activity) context).runOnUiThread(new ToutiaoShowReporter(this));
				}
			}
		}
		
		@Override
		public void recordClick(View enter) {
			if("bookshelf9".equals(shelfPosition)){

			}
		}
		
		@Override
		public boolean isApk() {
			return super.isApk();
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
		/**
		 * Left empty, so the download listeners' onAdClick call has no effect on this type.
		 */
		@Override
		public void onAdClick(View enter) {
			
		}

	    /**
	     * Opens the URL with an ACTION_VIEW intent through the stored context; any failure, such
	     * as no app handling the URL, is printed.
	     */
	    public void jumpUrl(String url,String title) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				context.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
