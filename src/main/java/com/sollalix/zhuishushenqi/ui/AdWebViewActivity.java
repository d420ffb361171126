/*
 * The page URL and title come from intent extras. A WebViewClient decides for each navigation
 * whether to close the screen with RESULT_OK, let the WebView load the page, or pass the URL to
 * another app. A DownloadListener hands offered files to the system DownloadManager. The optional
 * finishUrl extra is read once in onCreate and checked on every navigation.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Shows an ad's or an activity's page. Links the web view can't open go to other apps, files the
 * page offers are downloaded, and reaching extra "finishBindCardUrl" ends the page.
 */
public class AdWebViewActivity extends BaseActivity {
    public WebView webView;
    private String finishUrl;

    /**
     * Uses the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required to start the screen from it.
     */
    public static Intent createIntent(String title, String url) {
        Intent intent = createIntent(MyApplication.getAppContext(), title, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web_view);
        setCustomTitle(getIntent().getStringExtra("title"));
        // May be absent; the prefix check below is then skipped and the page never closes itself.
        finishUrl = getIntent().getStringExtra("finishBindCardUrl");
        webView = (WebView) findViewById(R.id.ad_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOnKeyListener(new AdWebViewBackKeyListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the finish URL followed by any query string also counts. The
                // caller gets RESULT_OK and the WebView loads nothing.
                if (!TextUtils.isEmpty(finishUrl) && url.startsWith(finishUrl)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // Returning false lets the WebView itself load http and https pages.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Any other scheme is offered to the system as ACTION_VIEW. If no app handles it,
                // the exception is caught and the page just stays where it is.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True even when the intent failed, so the WebView never tries to load a scheme it
                // can't show.
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The file goes to the public Downloads folder, named by guessFileName from the
                // URL, the Content-Disposition header and the MIME type.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                try {
                    ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                    ToastUtil.show(AdWebViewActivity.this, "开始下载");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loaded last, after the client and download listener are set, so the first page's
        // navigations already go through them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
