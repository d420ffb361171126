/*
 * When the delayed post runs, reloads the WebView of the fragment held by the refresh listener
 * that scheduled this task.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

final class BookCityReloadTask
    implements Runnable
{

    BookCityReloadTask(BookCityRefreshListener refreshListener)
    {
        owner = refreshListener;
    }

    @Override
    public final void run()
    {
        owner.fragment.webView.reload();
    }

    private BookCityRefreshListener owner;
}
