/*
 * Handles the qq row of ShareBookDialog. It first reports code 3 through the dialog's
 * package-private callback, read at click time, and then dismisses the sheet. A null callback or a
 * null sheet skips that step.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;

final class ShareBookQqClickListener
  implements View.OnClickListener
{
  private ShareBookDialog shareBookDialog;
  private BottomSheet dialog;

  ShareBookQqClickListener(ShareBookDialog paramShareBookDialog, BottomSheet paramBottomSheet)
  {
    this.shareBookDialog = paramShareBookDialog;
    this.dialog = paramBottomSheet;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.shareBookDialog.callback != null)
      this.shareBookDialog.callback.onShareSelected(3);
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
