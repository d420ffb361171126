/*
 * Handles a click from the notice built by RemoveAdClickListener. It calls PageBinder.removeAd on
 * that listener's binder, then passes user_click_remove_ad and true to c.putPreference, the same
 * key RemoveAdClickListener checks first.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;

final class RemoveAdDialogListener
        implements DialogInterface.OnClickListener
{
    private RemoveAdClickListener parent;

    RemoveAdDialogListener(RemoveAdClickListener paramRemoveAdClickListener)
    {
        this.parent = paramRemoveAdClickListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        PageBinder.removeAd(this.parent.binder);
        com.arcsoft.hpay100.b.c.putPreference(this.parent.binder.activity, "user_click_remove_ad", true);
    }
}
