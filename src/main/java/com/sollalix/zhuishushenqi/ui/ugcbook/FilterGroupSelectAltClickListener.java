package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class FilterGroupSelectAltClickListener implements View.OnClickListener {
    private UGCMainActivity.UgcGroupAdapter.FilterGroupHolder holder;
    private String text;

    FilterGroupSelectAltClickListener(UGCMainActivity.UgcGroupAdapter.FilterGroupHolder param, String paramString) {
        this.holder = param;
        this.text = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        this.holder.this$1.expanded = true;
        UGCMainActivity.access$4700(this.holder.this$1.this$0, this.text);
        this.holder.this$1.notifyItemInserted(0);
    }
}
