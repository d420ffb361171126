/*
 * Click handler that runs PageBinder.removeAd at once when the user_click_remove_ad check passes.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class RemoveAdClickListener
        implements View.OnClickListener
{
    final PageBinder binder;

    RemoveAdClickListener(PageBinder paramPageBinder)
    {
        this.binder = paramPageBinder;
    }

    public final void onClick(View paramView)
    {
        if (com.arcsoft.hpay100.b.c.getPreference(this.binder.activity, "user_click_remove_ad", false))
            PageBinder.removeAd(this.binder);
        else
        {
            // Otherwise it builds a uk.me.lewisdeane.ldialogs.f with a notice string and a
            // RemoveAdDialogListener, whose onClick does the removal and hands that key with true
            // to c.putPreference.
            uk.me.lewisdeane.ldialogs.f localf = new uk.me.lewisdeane.ldialogs.f(this.binder.activity);
            localf.e = "接下来会出现5秒左右的广告，广告完成后，您就可以免费阅读此章节啦~";
            localf.d = "";
            localf.a("我知道了", new RemoveAdDialogListener(this)).b();
        }
    }
}
