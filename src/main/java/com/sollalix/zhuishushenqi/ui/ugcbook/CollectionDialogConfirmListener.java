/*
 * Answers a confirm dialog on the add-collection screen. The positive choice starts a
 * SaveCollectionTask with an empty argument array, and the negative choice finishes the activity
 * without saving.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;

final class CollectionDialogConfirmListener implements ConfirmDialog.ConfirmDialogListener
{
	private UGCGuideAddCollectionActivity activity;

	CollectionDialogConfirmListener(UGCGuideAddCollectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPositive()
	{
		this.activity.new SaveCollectionTask().start(new Void[0]);
	}

	@Override
	public final void onNegative()
	{
		this.activity.finish();
	}
}
