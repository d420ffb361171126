/*
 * Handles a pull-to-refresh on the fragment's WebView by posting a reload two seconds later, on a
 * Handler bound to the calling thread's Looper.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.os.Handler;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BookCityRefreshListener
    implements PullToRefreshBase.OnRefreshListener<WebView>
{

    BookCityRefreshListener(BookCityWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<WebView> pulltorefreshbase)
    {
        (new Handler()).postDelayed(new BookCityReloadTask(this), 2000L);
    }

    final BookCityWebViewFragment fragment;
}
