/*
 * Creates a bottom sheet whose entries come from the share_post menu resource. Tapped entries go
 * to SharePostMenuClickListener, which maps them to share codes for the stored callback.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.ShareDialog.ShareChannelListener;

public final class SharePostDialog
{
  private Activity activity;
  /**
   * Package-private so SharePostMenuClickListener can read it; if it is null, taps send nothing.
   */
  ShareChannelListener callback;

  public SharePostDialog(Activity paramActivity, ShareChannelListener paramShareChannelListener)
  {
    this.activity = paramActivity;
    this.callback = paramShareChannelListener;
  }

  public final Dialog createDialog()
  {
    return new BottomSheet.Builder(this.activity).a(R.menu.share_post).b().a(new SharePostMenuClickListener(this)).c();
  }
}
