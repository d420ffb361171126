/*
 * Toggles the description between four lines and full length on each tap. The activity's
 * canLoadMore flag records the state: true means expanded, false means collapsed.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class ExpandTextClickListener implements View.OnClickListener {
	private CollapseTextRunnable collapseRunnable;

	ExpandTextClickListener(CollapseTextRunnable runnable) {
		this.collapseRunnable = runnable;
	}

	@Override
	public final void onClick(View v) {
		// CollapseTextRunnable never resets this flag, so the first tap expands only if the flag
		// is already false.
		if (this.collapseRunnable.activity.canLoadMore) {
            // 收起到4行
			this.collapseRunnable.activity.descView.setMaxLines(4);
			this.collapseRunnable.activity.descArrow.setVisibility(View.VISIBLE);
			this.collapseRunnable.activity.canLoadMore = false;
		} else {
            // 展开全部
			this.collapseRunnable.activity.descArrow.setVisibility(View.GONE);
			this.collapseRunnable.activity.descView.setMaxLines(Integer.MAX_VALUE);
			this.collapseRunnable.activity.canLoadMore = true;
		}
	}
}
