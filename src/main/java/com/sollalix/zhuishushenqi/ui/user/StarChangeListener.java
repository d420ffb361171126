package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.view.StarBar;

/**
 * Stores the star bar's mark as a whole-number rating and refreshes the score label to match.
 */
final class StarChangeListener implements StarBar.OnStarChangeListener {
	private EditShortCommentActivity activity;

	StarChangeListener(EditShortCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStarChange(float mark) {
		// The cast truncates, so a mark of 3.5 becomes a rating of 3.
		activity.rating = (int) mark;
		activity.showScoreLabel(activity.rating);
	}
}
