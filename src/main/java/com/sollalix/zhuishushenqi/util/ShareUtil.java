/*
 * Wraps ShareSDK. Each public entry fills a Platform.ShareParams for a web page, an image or plain
 * text and calls send, which maps a platform index to its ShareSDK name and shares with the given
 * listener. In the web-page share, index 5 copies the link to the clipboard instead of sharing.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class ShareUtil {
    /**
     * Platform indexes 0 to 4; WECHAT_MOMENTS (2) must stay the index of "WechatMoments" in this
     * array.
     */
    private static final String[] PLATFORMS = {"SinaWeibo", "Wechat", "WechatMoments", "QQ", "QZone"};
    private static final int COPY_LINK = 5;
    private static final int WECHAT_MOMENTS = 2;

    public static String getPlatformName(int platform) {
        // Any index outside 0..4, including COPY_LINK, yields null.
        return platform >= 0 && platform < PLATFORMS.length ? PLATFORMS[platform] : null;
    }

    public static void share(Context context, String title, String text, String url, String imageUrl, int platform, PlatformActionListener listener) {
        // Copy-link never reaches ShareSDK, so the listener is never called; the clip is labelled
        // with title and holds only the URL.
        if (platform == COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            ToastUtil.show(context, "链接已复制");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        send(platform, params, listener);
    }

    public static void shareLink(Context context, String title, String text, String url, String imageUrl, int platform, PlatformActionListener listener) {
        share(context, title, text, url, imageUrl, platform, listener);
    }

    public static void shareLink(Context context, String title, String text, String url, String imageUrl, PlatformActionListener listener) {
        // Always targets Moments, whatever the caller's share dialog offered.
        share(context, title, text, url, imageUrl, WECHAT_MOMENTS, listener);
    }

    /**
     * Shares an image-type post to Moments; the url argument is not put into the params.
     */
    public static void shareWithoutLink(Context context, String title, String text, String url, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setShareType(Platform.SHARE_IMAGE);
        send(WECHAT_MOMENTS, params, listener);
    }

    public static void shareImage(Context context, String imagePath, int platform, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(imagePath);
        params.setShareType(Platform.SHARE_IMAGE);
        send(platform, params, listener);
    }

    public static void share(Context context, String text, int platform, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setShareType(Platform.SHARE_TEXT);
        send(platform, params, listener);
    }

    /**
     * An index without a name (negative, 5 or above) is dropped silently, and the listener is not
     * called.
     */
    private static void send(int platform, Platform.ShareParams params, PlatformActionListener listener) {
        String name = getPlatformName(platform);
        if (name == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(name);
        target.setPlatformActionListener(listener);
        target.share(params);
    }
}
