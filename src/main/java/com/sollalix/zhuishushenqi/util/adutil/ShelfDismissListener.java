/*
 * Dialog button listener that just dismisses its own dialog; the advert given to it plays no part.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.DialogInterface;

 final class ShelfDismissListener implements DialogInterface.OnClickListener {
	 
    ShelfDismissListener(BaseAdvert advert)
    {
    }

    @Override
    public final void onClick(DialogInterface dialogDismissListener, int which)
    {
        dialogDismissListener.dismiss();
    }
}
