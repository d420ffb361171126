/*
 * Toggles the introduction text between five lines with the arrow shown and unlimited lines with
 * the arrow hidden. The activity's pendingLoad flag records which state comes next.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {

    private ExpandTextRunnable parent;

    ExpandClickListener(ExpandTextRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        // When pendingLoad is true the text collapses and the flag is cleared; otherwise the text
        // expands and the flag is set.
        if (parent.activity.pendingLoad) {
            parent.activity.introText.setMaxLines(5);
            parent.activity.descArrow.setVisibility(View.VISIBLE);
            parent.activity.pendingLoad = false;
        } else {
            parent.activity.descArrow.setVisibility(View.GONE);
            parent.activity.introText.setMaxLines(Integer.MAX_VALUE);
            parent.activity.pendingLoad = true;
        }
    }

}
