/*
 * When the view is clicked, loads the fragment's stored url into its WebView again, restarting the
 * page from that address.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

final class BookCityRetryClickListener
    implements android.view.View.OnClickListener
{

    BookCityRetryClickListener(BookCityWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.webView.loadUrl(fragment.url);
    }

    private BookCityWebViewFragment fragment;
}
