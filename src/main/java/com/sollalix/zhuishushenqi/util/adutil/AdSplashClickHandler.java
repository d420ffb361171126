/*
 * Base for invocation handlers tied to an AdSplashImp; constructing one registers it with that
 * splash through setHandler.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.view.View;

import java.lang.reflect.InvocationHandler;

public abstract class AdSplashClickHandler implements InvocationHandler {

	AdSplashImp splash;

	public AdSplashClickHandler(AdSplashImp splash) {
		this.splash = splash;
		this.splash.setHandler(this);
	}

	public abstract boolean shouldHandleClick(View paramView);
}
