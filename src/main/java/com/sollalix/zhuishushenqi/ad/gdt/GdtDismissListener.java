/*
 * Cancel handler for the app-download prompt: it only dismisses the dialog and ignores the ad
 * passed to its constructor.
 */
package com.sollalix.zhuishushenqi.ad.gdt;

import android.content.DialogInterface;

final class GdtDismissListener implements DialogInterface.OnClickListener {
    GdtDismissListener(GdtNativeAd gdtNativeAd) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
