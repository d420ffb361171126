/*
 * Forwards each click to PageBinder.openRemoveAd with its binder and the fixed argument "2".
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class AdSourceClickListener
        implements View.OnClickListener {
    private PageBinder binder;

    AdSourceClickListener(PageBinder paramPageBinder) {
        this.binder = paramPageBinder;
    }

    @Override
    public final void onClick(View paramView) {
        PageBinder.openRemoveAd(this.binder, "2");
    }
}
