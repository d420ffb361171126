/*
 * On each action, checks canSubmit for the edit-books activity. If it passes, the submit button
 * takes the text_red_EE color and a SubmitBooksTask starts; otherwise the button takes
 * text_gray_A3 and nothing is sent.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class EditBooksStateCallback implements BaseActivity.ActionListener
{
	private UGCGuideEditBooksActivity activity;

	EditBooksStateCallback(UGCGuideEditBooksActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		if (UGCGuideEditBooksActivity.canSubmit(activity))
		{
			activity.submitButton.setTextColor(activity.getResources().getColor(R.color.text_red_EE));
			activity.new SubmitBooksTask().start(new Void[0]);
		}else
		{
			activity.submitButton.setTextColor(activity.getResources().getColor(R.color.text_gray_A3));
		}
	}
}
