/*
 * Listener for the confirm button of a download prompt. Each click announces an AdClickEvent on
 * the shared bus, forwards the stored view to the advert's onAdClick, and has the advert record
 * the download using the stored context.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.event.AdClickEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

 final class ShelfDownloadListener implements DialogInterface.OnClickListener {
	 
    private BaseAdvert advert;
    private View view;
    private Context context;

    ShelfDownloadListener(BaseAdvert advert, View view, Context context)
    {
      this.advert = advert;
      this.view = view;
      this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	BusProvider.getInstance().post(new AdClickEvent());
    	this.advert.onAdClick(this.view);
    	this.advert.recordDownload(this.context);
    }
}
