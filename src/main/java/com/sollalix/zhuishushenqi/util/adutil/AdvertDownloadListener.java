/*
 * Confirm-button listener for an advert download prompt. On click it posts an AdClickEvent on the
 * shared bus, passes the tapped view to the advert's onAdClick, and then asks the advert to record
 * the download with the stored context.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.event.AdClickEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

 final class AdvertDownloadListener implements DialogInterface.OnClickListener {
	 
    private BaseAdvert advert;
    private View view;
    private Context context;

    AdvertDownloadListener(BaseAdvert advert, View view, Context context)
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
