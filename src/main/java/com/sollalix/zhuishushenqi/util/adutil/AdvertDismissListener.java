/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, leaving the advert
 * untouched.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.DialogInterface;

 final class AdvertDismissListener implements DialogInterface.OnClickListener {
	 
    AdvertDismissListener(BaseAdvert advert)
    {
    }

    @Override
    public final void onClick(DialogInterface dialogDismissListener, int which)
    {
        dialogDismissListener.dismiss();
    }
}
