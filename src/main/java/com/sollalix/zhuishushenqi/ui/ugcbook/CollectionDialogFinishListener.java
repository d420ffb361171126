/*
 * A confirm-dialog listener where only the positive choice does anything: it finishes the
 * add-collection activity. The negative choice leaves the screen open.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;

final class CollectionDialogFinishListener implements ConfirmDialog.ConfirmDialogListener
{
	private UGCGuideAddCollectionActivity activity;

	CollectionDialogFinishListener(UGCGuideAddCollectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPositive()
	{
		this.activity.finish();
	}

	@Override
	public final void onNegative()
	{
	}
}
