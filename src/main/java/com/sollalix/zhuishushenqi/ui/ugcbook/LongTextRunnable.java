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
		if (activity.description.getLineCount() > 5)
		{
			activity.expandButton.setVisibility(View.VISIBLE);
			activity.description.setEllipsize(TextUtils.TruncateAt.END);
			activity.description.setClickable(true);
			activity.description.setOnClickListener(activity.expandClickListener);
		}
	}
}
