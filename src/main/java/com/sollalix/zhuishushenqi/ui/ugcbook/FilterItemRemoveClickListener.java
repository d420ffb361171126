package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class FilterItemRemoveClickListener implements View.OnClickListener {
    private UGCMainActivity.UgcGroupAdapter.FilterItemHolder holder;

    FilterItemRemoveClickListener(UGCMainActivity.UgcGroupAdapter.FilterItemHolder param, UGCMainActivity.UgcGroupAdapter paramUgcGroupAdapter) {
        this.holder = param;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.holder.text != null) {
            this.holder.this$1.expanded = false;
            UGCMainActivity.access$4700(this.holder.this$1.this$0, this.holder.text);
            this.holder.this$1.notifyItemRemoved(0);
        }
    }
}
