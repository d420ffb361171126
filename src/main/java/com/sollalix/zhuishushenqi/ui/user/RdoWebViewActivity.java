package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * The carrier's phone-bill pay page for an SMS order. The page reports nothing back to the app,
 * so leaving it counts as unpaid; a phone-bill payment is confirmed on the server's side.
 */
public class RdoWebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static Intent createIntent(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, RdoWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdo_webview);
        setCustomTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = (WebView) findViewById(R.id.rdo_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().post(new PayResultEvent(false));
        super.onDestroy();
    }
}
