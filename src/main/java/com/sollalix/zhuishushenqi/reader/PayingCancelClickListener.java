/*
 * Handles the cancel button on the paying page. When the host is a ReaderActivity, it calls
 * cancelPaying, passes "paying_page_cancel" and EventLabels.payingPageLabel to b_2.a, then calls
 * the binder's onPayingCanceled. Other hosts ignore the click.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.util.EventLabels;

final class PayingCancelClickListener
        implements View.OnClickListener {
    private PageBinder binder;

    PayingCancelClickListener(PageBinder paramPageBinder) {
        this.binder = paramPageBinder;
    }

    @Override
    public final void onClick(View paramView) {
        if ((this.binder.activity instanceof ReaderActivity)) {
            ((ReaderActivity) this.binder.activity).cancelPaying();
            b_2.a(this.binder.activity, "paying_page_cancel", EventLabels.payingPageLabel);
            this.binder.onPayingCanceled();
        }
    }
}
