/*
 * Builder for Configuration, plus a static cache of slide-in and slide-out animations for crouton
 * views. Each getter rebuilds its 400 ms TranslateAnimation only when none exists yet or when the
 * view's measured height differs from the cached one. These static fields are shared by every
 * caller.
 */
package com.sollalix.zhuishushenqi.crouton;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Used to create {@link Configuration}s.
 */
public class Builder {

    int durationInMilliseconds = 3000;
    private int inAnimationResId = 0;
    private int outAnimationResId = 0;

    private static int inHeight;
    private static Animation inAnimation;
    private static int outHeight;
    private static Animation outAnimation;

	public Builder setDuration(int durationInMilliseconds) {
		// the duration is always 3000 ms
		this.durationInMilliseconds = 3000;
		return this;
	}

	public Configuration build() {
		return new Configuration(this);
	}

	/**
	 * 加载"下移"显示动画，避免不停的new对象
	 */
	static Animation getInAnimation(View croutonView) {
		// Example: a view measured at 120 px slides from y -120 to 0. A later view of 120 reuses
		// that object, while one of 150 replaces it. The view must already be measured, or the
		// height read is 0.
		if (!isSameHeight(inHeight, croutonView) || inAnimation == null) {
			inAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
					-croutonView.getMeasuredHeight(), Animation.ABSOLUTE, 0f);
			inAnimation.setDuration(400);
			inHeight = croutonView.getMeasuredHeight();
		}
		return inAnimation;
	}

	/**
	 * 加载"上移"隐藏动画，避免不停的new对象
	 */
	static Animation getOutAnimation(View croutonView) {
		if (!isSameHeight(outHeight, croutonView) || outAnimation == null) {
			outAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
					Animation.ABSOLUTE, -croutonView.getMeasuredHeight());
			outAnimation.setDuration(400);
			outHeight = croutonView.getMeasuredHeight();
		}
		return outAnimation;
	}

	/** 判断"高度"是否一致 */
	private static boolean isSameHeight(int height, View croutonView) {
		return height == croutonView.getMeasuredHeight();
	}

}
