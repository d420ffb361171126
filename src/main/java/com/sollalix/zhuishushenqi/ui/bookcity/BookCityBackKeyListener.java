/*
 * Routes back-key presses (key code 4) to the fragment's WebView while it has history. Both the
 * down and up events are consumed, and only the up event navigates back.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.KeyEvent;
import android.view.View;

final class BookCityBackKeyListener
    implements android.view.View.OnKeyListener
{

    BookCityBackKeyListener(BookCityWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if(i == 4 && fragment.webView.canGoBack())
        {
            if(keyevent.getAction() == KeyEvent.ACTION_UP)
            {
                // Mode 1 is LOAD_CACHE_ELSE_NETWORK, so the earlier page loads from cache when it
                // can.
                fragment.webView.getSettings().setCacheMode(1);
                fragment.webView.goBack();
            }
            return true;
        } else
        {
            return false;
        }
    }

    private BookCityWebViewFragment fragment;
}
