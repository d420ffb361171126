/*
 * Handles the qq row of ShareShituDialog. It first dismisses the sheet and then reports code 3
 * through the dialog's package-private callback, read at click time. A null sheet or a null
 * callback skips only that step.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;

final class ShareShituQqClickListener
  implements View.OnClickListener
{
  private ShareShituDialog shareShituDialog;
  private BottomSheet dialog;

  ShareShituQqClickListener(ShareShituDialog paramShareShituDialog, BottomSheet paramBottomSheet)
  {
    this.shareShituDialog = paramShareShituDialog;
    this.dialog = paramBottomSheet;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog != null)
      this.dialog.dismiss();
    if (this.shareShituDialog.callback != null)
      this.shareShituDialog.callback.onShareSelected(3);
  }
}
