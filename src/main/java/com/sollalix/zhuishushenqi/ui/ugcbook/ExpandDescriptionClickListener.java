/*
 * Shows the detail screen's description in full.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;

final class ExpandDescriptionClickListener implements View.OnClickListener {
    private UGCDetailActivity activity;

    ExpandDescriptionClickListener(UGCDetailActivity param) {
        this.activity = param;
    }

    @Override
    public final void onClick(View paramView) {
        // Integer.MAX_VALUE lines with no ellipsis lifts the truncation; the expand button is
        // hidden and the text made unclickable because nothing remains to expand.
        this.activity.description.setMaxLines(2147483647);
        this.activity.description.setEllipsize(null);

        this.activity.expandButton.setVisibility(View.GONE);
        this.activity.description.setClickable(false);
    }
}
