/*
 * Holds the content of one share request. When a platform is picked in the share panel, it passes
 * the picked code and that content to ShareUtil, which reports results through the bridge's shared
 * listener.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareItemListener implements SharePanel.OnPlatformSelectedListener {
    ShareItemListener(ShareJsBridge jsBridge, String image, String title, String content, String targetUrl) {
        this.sharepic = image;
        this.jsBridge = jsBridge;
        this.targetUrl = targetUrl;
        this.content = content;
        this.title = title;
    }

    @Override
    public final void onPlatformSelected(int which) {
        ShareUtil.share(jsBridge.activity, sharepic, title, content, targetUrl, which, jsBridge.shareListener);
    }

    private String title;
    private String sharepic;
    private String targetUrl;
    private String content;
    private ShareJsBridge jsBridge;
}
