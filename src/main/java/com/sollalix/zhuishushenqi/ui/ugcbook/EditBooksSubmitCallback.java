/*
 * Starts a SubmitBooksTask on the edit-books activity only when its canSubmit check passes. A
 * failed check does nothing, and the button color is never touched here.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class EditBooksSubmitCallback implements BaseActivity.ActionListener
{
	private UGCGuideEditBooksActivity activity;

	EditBooksSubmitCallback(UGCGuideEditBooksActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		if (UGCGuideEditBooksActivity.canSubmit(activity))
		{
			activity.new SubmitBooksTask().start(new Void[0]);
		}
	}
}
