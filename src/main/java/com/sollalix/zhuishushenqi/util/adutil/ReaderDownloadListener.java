/*
 * Download-confirm listener holding an advert, a view and a context. On click it posts an
 * AdClickEvent to the bus, sends the view to the advert's onAdClick, then asks the advert to
 * record the download through the context.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.event.AdClickEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

 final class ReaderDownloadListener implements DialogInterface.OnClickListener {
	 
    private BaseAdvert advert;
    private View view;
    private Context context;

    ReaderDownloadListener(BaseAdvert advert, View view, Context context)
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
