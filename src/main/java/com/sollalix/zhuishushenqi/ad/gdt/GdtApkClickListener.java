/*
 * Confirm handler for the app-download prompt from GdtNativeAd.onADClicked. It posts AdClickEvent,
 * then forwards the stored view's click to the ad's mNativeADDataRef, which is read when the
 * button is pressed rather than when the prompt opened.
 */
package com.sollalix.zhuishushenqi.ad.gdt;

import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.event.AdClickEvent;
import com.sollalix.zhuishushenqi.event.EventBus;

final class GdtApkClickListener implements DialogInterface.OnClickListener {
    private GdtNativeAd ad;
    private View view;

    GdtApkClickListener(GdtNativeAd gdtNativeAd, View view) {
        this.ad = gdtNativeAd;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new AdClickEvent());
        this.ad.mNativeADDataRef.onClicked(this.view);
    }
}
