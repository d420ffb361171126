package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.text.TextUtils;
import android.view.View;

final class LongTextRunnable implements Runnable
{
	private UGCDetailActivity activity;

	LongTextRunnable(UGCDetailActivity activityObj)
	{
		this.activity = activityObj;
	}

	@Override
	public final void run()
	{
		// Texts longer than five lines are cut off and can be expanded by a click
		if (activity.contentView.getLineCount() > 5)
		{
			activity.expandView.setVisibility(View.VISIBLE);
			activity.contentView.setEllipsize(TextUtils.TruncateAt.END);
			activity.contentView.setClickable(true);
			activity.contentView.setOnClickListener(activity.expandClickListener);
		}
	}
}
