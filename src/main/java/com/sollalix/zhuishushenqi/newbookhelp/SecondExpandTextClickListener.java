/*
 * Toggles headerDescView between four lines and unlimited on each tap, showing the arrow only
 * while collapsed.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 新的展开
final class SecondExpandTextClickListener implements View.OnClickListener {
	
	private SecondCollapseTextRunnable runnable;

	SecondExpandTextClickListener(SecondCollapseTextRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(View v) {
		// This is the same canLoadMore field that ExpandTextClickListener uses, so tapping one
		// description changes which way the other toggles next.
		if (this.runnable.activity.canLoadMore) {
			this.runnable.activity.headerDescView.setMaxLines(4);
			this.runnable.activity.headerDescArrow.setVisibility(View.VISIBLE);
			this.runnable.activity.canLoadMore = false;
		} else {
			this.runnable.activity.headerDescArrow.setVisibility(View.GONE);
			this.runnable.activity.headerDescView.setMaxLines(Integer.MAX_VALUE);
			this.runnable.activity.canLoadMore = true;
		}
	}

}
