/*
 * Action listener that passes each action to the static refreshGuide helper, together with the
 * add-collection activity it was built with.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class GuideCollectionCallback implements BaseActivity.ActionListener
{
	private UGCGuideAddCollectionActivity activity;

	GuideCollectionCallback(UGCGuideAddCollectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		UGCGuideAddCollectionActivity.refreshGuide(activity);
	}
}
