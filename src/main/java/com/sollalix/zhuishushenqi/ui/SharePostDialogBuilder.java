/*
 * Creates a bottom sheet from the new_share_post menu. Taps on its items go through
 * SharePostClickListener to the listener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;

public final class SharePostDialogBuilder {

    private Activity activity;
    OnShareTargetListener listener;

    public SharePostDialogBuilder(Activity activity, OnShareTargetListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final Dialog createDialog() {
        return (new BottomSheet.Builder(activity)).a(R.menu.new_share_post).b().a(new SharePostClickListener(this)).c();
    }

    /**
     * target is 1, 2 or 3, as chosen by SharePostClickListener from the tapped item.
     */
    public interface OnShareTargetListener {
        void onShareSelected(int target);
    }
}
