/*
 * An image view that records the screen width in pixels when it is built, and loads plain URLs
 * with no corner radius through a CoverImageLoadListener bound to itself.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.util.AttributeSet;

public class AutoScaleImageView extends SmartImageView {
	/**
	 * Screen width in pixels, fixed at construction.
	 */
	final int screenWidth;

	public AutoScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void setImageUrl(String url) {
		setImageUrl(url, 0, new CoverImageLoadListener(this));
	}

	@Override
	public final void setImageUrl(String url, int radius) {
		super.setImageUrl(url, radius);
	}

	@Override
	public final void setImageUrl(String url, int radius, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		super.setImageUrl(url, radius, listener);
	}
}
