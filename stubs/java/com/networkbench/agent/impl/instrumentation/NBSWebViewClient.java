// Stand-in for the Tingyun APM SDK: instrumented WebViewClient, plain WebViewClient here.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
