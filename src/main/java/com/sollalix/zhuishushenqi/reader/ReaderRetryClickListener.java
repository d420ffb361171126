package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ReaderRetryClickListener
  implements View.OnClickListener
{
  private PageBinder binder;

  ReaderRetryClickListener(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Retry runs only when c.isNetworkAvailable(activity) holds; otherwise a toast is shown. The error view is
    // hidden even when no load listener is set.
    if (c.isNetworkAvailable(this.binder.activity))
    {
      this.binder.errorView.setVisibility(View.GONE);
      if (this.binder.loadListener != null)
      {
        this.binder.loadListener.reloadChapter(this.binder.page.getChapterIndex());
      }
    }
    else
    {
      ToastUtil.show(this.binder.activity, R.string.network_unconnected);
    }
  }
}
