/*
 * Dismisses the ShareShituDialog sheet when the cancel text is tapped. No callback is called, so
 * no share code is reported. A null sheet is ignored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;

final class ShareShituCancelClickListener
  implements View.OnClickListener
{
  private BottomSheet dialog;

  ShareShituCancelClickListener(ShareShituDialog paramShareShituDialog, BottomSheet paramBottomSheet)
  {
    this.dialog = paramBottomSheet;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }
}
