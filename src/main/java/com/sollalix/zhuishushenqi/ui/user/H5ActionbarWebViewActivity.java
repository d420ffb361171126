/*
 * Shows an H5 page like its base class, but the action bar title follows the page. It starts with
 * the extra_title text and is replaced by each title the loaded page reports.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.IntentBuilder;

/**
 * The H5 page screen whose action bar shows the page's own title once it is known.
 */
public class H5ActionbarWebViewActivity extends H5BaseWebViewActivity
{
    /**
     * Takes the same extras as the base class; only the target class differs, so this subclass is
     * the one that opens.
     */
    public static Intent createIntent(Context context, String title, String url)
    {
        return new IntentBuilder().target(context, H5ActionbarWebViewActivity.class).putString("extra_title", title)
                .putString("extra_url", url).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because the base class creates webView there. This client
        // replaces any earlier chrome client on the view.
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                setCustomTitle(title);
            }
        });
    }
}
