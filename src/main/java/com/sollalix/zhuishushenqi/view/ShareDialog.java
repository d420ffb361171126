package com.sollalix.zhuishushenqi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.ui.SharePanel;

public class ShareDialog {
    private final Activity activity;
    private final SharePanel.OnPlatformSelectedListener listener;

    public ShareDialog(Activity activity, SharePanel.OnPlatformSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog build() {
        return new BottomSheet.Builder(activity)
                .title("分享到")
                .sheet(1, "微信")
                .sheet(2, "朋友圈")
                .sheet(3, "QQ")
                .sheet(4, "QQ空间")
                .sheet(0, "新浪微博")
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPlatformSelected(which);
                    }
                })
                .build();
    }
}
