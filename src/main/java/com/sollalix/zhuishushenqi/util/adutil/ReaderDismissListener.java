/*
 * Dialog button listener whose click only dismisses its dialog, without touching the advert passed
 * in.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.DialogInterface;

 final class ReaderDismissListener implements DialogInterface.OnClickListener {
	 
    ReaderDismissListener(BaseAdvert advert)
    {
    }

    @Override
    public final void onClick(DialogInterface dialogDismissListener, int which)
    {
        dialogDismissListener.dismiss();
    }
}
