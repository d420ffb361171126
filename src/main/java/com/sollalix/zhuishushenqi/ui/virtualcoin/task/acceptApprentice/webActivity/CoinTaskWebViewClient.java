/*
 * Passes three page-load events of a CoinTaskWebView to its onLoadListener before the inherited
 * NBSWebViewClient handling runs: a URL about to load, a page starting and a page finishing.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
final class CoinTaskWebViewClient
  extends NBSWebViewClient
{
  /**
   * The listener is read at each event, so one set after this client is attached still gets
   * events, and a null listener is skipped.
   */
  private CoinTaskWebView webView;
  
  CoinTaskWebViewClient(CoinTaskWebView paramCoinTaskWebView)
  {
    this.webView = paramCoinTaskWebView;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (this.webView.onLoadListener != null) {
      this.webView.onLoadListener.onUrlLoading(paramString);
    }
    // The listener cannot change the return value; the superclass alone decides whether the
    // WebView loads the URL.
    return super.shouldOverrideUrlLoading(paramWebView, paramString);
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    if (this.webView.onLoadListener != null) {
      this.webView.onLoadListener.onLoading();
    }
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    if (this.webView.onLoadListener != null) {
      this.webView.onLoadListener.onLoadFinished();
    }
    super.onPageFinished(paramWebView, paramString);
  }
}
