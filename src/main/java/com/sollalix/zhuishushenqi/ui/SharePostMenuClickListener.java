/*
 * Turns the id of the tapped share_post menu entry into a share code and passes it to the owning
 * SharePostDialog's callback, if one is set.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

final class SharePostMenuClickListener
  implements DialogInterface.OnClickListener
{
  private SharePostDialog sharePostDialog;

  SharePostMenuClickListener(SharePostDialog paramSharePostDialog)
  {
    this.sharePostDialog = paramSharePostDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    int i = 0;
    // The codes are wx_moments 2, wx_friend 1, qq_friend 3, qzone 4 and copy 5; any other id keeps
    // 0. Nothing here dismisses the sheet.
    switch (paramInt)
    {
    case R.id.wx_moments:
      i = 2;
      break;
    case R.id.wx_friend:
      i = 1;
      break;
    case R.id.qq_friend:
      i = 3;
      break;
    case R.id.qzone:
      i = 4;
      break;
    case R.id.copy:
      i = 5;
      break;
    default:
      break;
    }

    if (this.sharePostDialog.callback != null)
      this.sharePostDialog.callback.onShareSelected(i);
  }
}
