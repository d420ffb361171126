package com.sollalix.zhuishushenqi.reader.banner;

/**
 * isLoaded gates BannerLoadListener.onAdReady(): once it returns true, later load callbacks leave the
 * shown image alone.
 */
public interface BannerCallback {
	public boolean isLoaded();

	public void onLoadFinished();
}
