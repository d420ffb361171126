/*
 * Clamps the description to four lines when it runs longer, shows the arrow and installs
 * ExpandTextClickListener so the text can be toggled; shorter text just has its arrow hidden.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class CollapseTextRunnable implements Runnable {
	
	/**
	 * Package-visible so that ExpandTextClickListener can reach the activity through this
	 * runnable.
	 */
	final NewBookHelpQuestionDetailActivity activity;
	
	CollapseTextRunnable(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// getLineCount is 0 before layout, so if this runs too early it always takes the else
		// branch.
		if (this.activity.descView.getLineCount() > 4) {
            // 如果详情描述行数大于4，收缩其为4行，并且显示箭头，绑定点击事件
			this.activity.descView.setMaxLines(4);
			this.activity.descArrow.setVisibility(View.VISIBLE);
			this.activity.descView.setOnClickListener(new ExpandTextClickListener(this));
		} else {
			this.activity.descArrow.setVisibility(View.GONE); // 隐藏箭头图标
		}
	}
}
