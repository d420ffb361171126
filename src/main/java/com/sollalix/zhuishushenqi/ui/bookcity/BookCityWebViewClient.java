/*
 * Ties WebView page events to the fragment's view state. A page start shows the loading view while
 * pullEnabled is set. A page finish shows either content or the error view and ends any
 * pull-to-refresh. Every URL load request goes to the fragment before default handling.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
final class BookCityWebViewClient extends NBSWebViewClient
{

    BookCityWebViewClient(BookCityWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The empty body means visited-history updates never reach the superclass.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webview, String s, boolean flag)
    {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        fragment.handleJsCall(s);
        // The fragment sees each URL first, but the superclass's result decides whether the
        // WebView loads it.
        return super.shouldOverrideUrlLoading(webview, s);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        if(fragment.pullEnabled)
        {
            fragment.showLoading();
            // Cleared after first use, so later page starts skip the loading view until something
            // sets the flag again.
            fragment.pullEnabled = false;
        }
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // Content shows only while the fragment is attached and com.arcsoft.hpay100.b.c.isNetworkAvailable accepts
        // the activity. Otherwise the error view replaces it.
        if(fragment.getActivity() != null && com.arcsoft.hpay100.b.c.isNetworkAvailable(fragment.getActivity()))
        {
            fragment.dataLoaded = true;
            fragment.showWebView();
        } else
        {
            fragment.dataLoaded = false;
            fragment.showErrorView();
        }
        if(fragment.pullWebView != null)
            fragment.pullWebView.onRefreshComplete();
        super.onPageFinished(webview, s);
    }

    private BookCityWebViewFragment fragment;
}
