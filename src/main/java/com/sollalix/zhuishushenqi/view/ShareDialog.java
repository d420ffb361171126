/*
 * Builds a bottom sheet of share targets, pairing each label in NAMES with the code at the same
 * index in PLATFORMS. build() creates a vertical layout with a title, hands it to a
 * BottomSheet.Builder, and then adds one clickable row per target. Tapping a row closes the dialog
 * and passes that row's code to the listener. Each call returns a new dialog.
 */
package com.sollalix.zhuishushenqi.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.ui.SharePanel;

public class ShareDialog {
    /**
     * Must stay the same length and order as NAMES.
     */
    private static final int[] PLATFORMS = {1, 2, 3, 4, 0};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final Activity activity;
    private final SharePanel.OnPlatformSelectedListener listener;

    public ShareDialog(Activity activity, SharePanel.OnPlatformSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog build() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels: at density 2 the padding is 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView title = new TextView(activity);
        title.setText("分享到");
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        // Declared final so the row click handlers can dismiss it. The rows are added to the same
        // layout object after the dialog is built.
        final Dialog dialog = new BottomSheet.Builder(activity).a().a(layout).c();
        for (int i = 0; i < PLATFORMS.length; i++) {
            final int platform = PLATFORMS[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before the listener is told which code was chosen.
                    dialog.dismiss();
                    listener.onPlatformSelected(platform);
                }
            });
            layout.addView(item);
        }
        return dialog;
    }
}
