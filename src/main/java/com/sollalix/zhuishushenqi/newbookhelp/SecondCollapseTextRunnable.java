/*
 * Does for the header description what CollapseTextRunnable does for the main one. When
 * headerDescView has more than four lines it clamps it to four, shows headerDescArrow and attaches
 * SecondExpandTextClickListener; otherwise it hides the arrow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// 新的收缩文本操作
final class SecondCollapseTextRunnable implements Runnable {
	final NewBookHelpQuestionDetailActivity activity;
	
	SecondCollapseTextRunnable(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// getLineCount is 0 before layout, so if this runs too early it takes the else branch.
		if (this.activity.headerDescView.getLineCount() > 4) {
			this.activity.headerDescView.setMaxLines(4);
			this.activity.headerDescArrow.setVisibility(View.VISIBLE);
			this.activity.headerDescView.setOnClickListener(new SecondExpandTextClickListener(this));
		} else {
			this.activity.headerDescArrow.setVisibility(View.GONE);
		}
	}
}
