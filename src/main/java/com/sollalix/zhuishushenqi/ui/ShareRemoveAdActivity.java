/*
 * Screen that explains ad removal by sharing, with one button that scrolls and one that goes
 * through login. showShareDialog turns the picked menu row into a channel number for a channel
 * listener. shareToChannel hands ShareUtil the app name, the API base URL and a channel, and a
 * platform listener receives the outcome.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ScrollView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.util.ShareUtil;

/**
 * Explains removing ads by sharing the app and shares it to the chosen channel (login first).
 */
public class ShareRemoveAdActivity extends BaseActivity {
    boolean scrollDown = true;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_remove_ad);
        setCustomTitle("分享去广告");
        scrollView = (ScrollView) findViewById(R.id.share_remove_ad_scroll);
        findViewById(R.id.share_remove_ad_more).setOnClickListener(new ShareRemoveAdScrollClickListener(this));
        findViewById(R.id.share_remove_ad_btn).setOnClickListener(new ShareRemoveAdLoginClickListener(this));
    }

    final void showShareDialog() {
        final ShareDialog.ShareChannelListener listener = new ShareRemoveAdChannelListener(this);
        new AlertDialog.Builder(this).setTitle("分享到")
                .setItems(new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu rows are 0-based, so the listener gets 1 to 4. For example, tapping
                        // QQ好友 (row 2) passes 3.
                        listener.onShareSelected(which + 1);
                    }
                }).show();
    }

    final void shareToChannel(int channel) {
        // Shares the app name with empty text, using the API base URL as the link. The platform
        // listener receives the share result.
        ShareUtil.share(this, getString(R.string.app_name), "", ApiService.getBaseUrl(), null, channel,
                new ShareRemoveAdPlatformListener(this));
    }
}
