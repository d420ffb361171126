/*
 * Loads a banner ad's image on a worker thread and reports the outcome to the banner's handler. It
 * first decodes a local file, either the explicit image URL or a path resolved from the ad's URL.
 * Only if that fails and no explicit URL was given does it download the ad URL, decode the bytes
 * and save them to that path. Success posts message 2 with the bitmap set on the ad; failure posts
 * message 1 after 100 ms.
 */
package com.fenneLin.views;

import android.graphics.Bitmap;
import android.os.Message;

import com.fenneLin.app.AppEnv;
import com.fenneLin.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import android.text.TextUtils;

@NBSInstrumented
final class BannerImageLoader implements Runnable {
	private BannerAdView adView;
	private String imageUrl;
	private BannerAdView.CachedAd adItem;
	
	BannerImageLoader(BannerAdView adview, BannerAdView.CachedAd item, String url) {
		this.adView = adview;
		this.adItem = item;
		imageUrl = url;
	}

	@Override
	public void run() {
		int w = -1;
		int h = -1;
		String file = null;
		Bitmap b = null;
		ByteArrayOutputStream bo = null;
		OutputStream o = null;
		InputStream i = null;
		HttpURLConnection c = null;
		try {
			// Layout type 1 requests a square bitmap of 60 dp per side; any other layout passes -1
			// for both sizes.
			if (adItem.getLayoutType()==1) {
				w = h = DisplayUtils.dpToPx(60.0F);
			}
			if (imageUrl != null)
				file = imageUrl;
			else {
				file = BannerAdView.resolveUrl(adView,adItem.getUrl());
			}
			b = DisplayUtils.loadBitmap(file, w, h);
			// A non-empty explicit image URL is only read locally; the download runs when the
			// local load failed and none was given.
			if (b == null && TextUtils.isEmpty(imageUrl)) {
				URL u = new URL(adItem.getUrl());
				c = (HttpURLConnection) NBSInstrumentation.openConnection(u.openConnection());
				c.setInstanceFollowRedirects(true);
				c.setRequestProperty("User-Agent", AppEnv.userAgent);
				c.setDoInput(true);
				c.setUseCaches(false);
				c.setConnectTimeout(5000);
				c.setReadTimeout(10000);
				int r = c.getResponseCode();
				if (r == 200) {
					InputStream s = null;
					String e = c.getHeaderField("Content-Encoding");
					// Only a Content-Encoding containing gzip is unwrapped; any other or missing
					// encoding reads the raw stream.
					if (!TextUtils.isEmpty(e)) 
						if (e.contains("gzip")) 
							s = new GZIPInputStream(c.getInputStream());	
						else	
							s = c.getInputStream();
					else 
						s = c.getInputStream();
					bo = new ByteArrayOutputStream();
					if (s != null) {
						i = s;
						byte[] buffer = new byte[8*1024];
						int num = 0;
						try {
							while((num = i.read(buffer)) > 0) {
								bo.write(buffer, 0, num);					
							}
							byte[] d = bo.toByteArray();
							b = DisplayUtils.decodeBitmap(d, 0, bo.size(), w, h);
							// Bytes are written to the file only when they decode, so an
							// undecodable download is not cached.
							if (b != null) {
								o = new FileOutputStream(file);
								bo.writeTo(o);
							}
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
		catch (Exception ce) {
			ce.printStackTrace();
		}
		finally {
			if (o != null)	{
				try {
					o.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bo != null) {
				try {
					bo.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (i != null) {
				try {
					i.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (c != null) {
				c.disconnect();
			}
		}
		// Reporting happens after the finally block, so streams and the connection are closed
		// before the handler gets the ad.
		if (b != null) {
			adItem.setBitmap(b);
			Message msg = Message.obtain(adView.handler, 2, adItem);
			adView.handler.sendMessage(msg);
		}
		else {
			Message msg = Message.obtain(adView.handler, 1, adItem);
			adView.handler.sendMessageDelayed(msg, 100);
		}
	}

}
