/*
 * Builds a bottom sheet from dialog_share_bookhelp in which this object is the click listener for
 * five share icons and a report row. onClick turns the clicked view id into a code, dismisses the
 * sheet stored by createDialog and then passes the code to the callback. createDialog has to run
 * first so that the dialog field is set before any click.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.ShareDialog.ShareChannelListener;

public final class ShareBookHelpDialog
  implements View.OnClickListener
{
  private Activity activity;
  private ShareChannelListener callback;
  private LinearLayout reportLayout;
  private ImageView wechatIcon;
  private ImageView momentIcon;
  private ImageView qqIcon;
  private ImageView qqZoneIcon;
  private ImageView sinaIcon;
  private BottomSheet dialog;

  public ShareBookHelpDialog(Activity paramActivity, ShareChannelListener paramShareChannelListener)
  {
    this.activity = paramActivity;
    this.callback = paramShareChannelListener;
  }

  public final Dialog createDialog()
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
    View localView = localLayoutInflater.inflate(R.layout.dialog_share_bookhelp, null, false);
    this.wechatIcon = ((ImageView)localView.findViewById(R.id.share_wechat));
    this.momentIcon = ((ImageView)localView.findViewById(R.id.share_wechat_moment));
    this.qqIcon = ((ImageView)localView.findViewById(R.id.share_QQ));
    this.qqZoneIcon = ((ImageView)localView.findViewById(R.id.share_QZone));
    this.sinaIcon = ((ImageView)localView.findViewById(R.id.share_sina));
    this.reportLayout = ((LinearLayout)localView.findViewById(R.id.report_text));
    this.wechatIcon.setOnClickListener(this);
    this.momentIcon.setOnClickListener(this);
    this.qqIcon.setOnClickListener(this);
    this.qqZoneIcon.setOnClickListener(this);
    this.sinaIcon.setOnClickListener(this);
    this.reportLayout.setOnClickListener(this);
    // Stored in a field because onClick, a method of this class, has no other way to reach the
    // sheet.
    this.dialog = new BottomSheet.Builder(this.activity).a(localView).c();
    return this.dialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    int i = 0;
    // The codes are share_wechat 1, share_wechat_moment 2, share_QQ 3, share_QZone 4 and
    // report_text 99. share_sina has no case and falls to default, so it sends the initial 0, the
    // same code ShareBookSinaClickListener sends.
    switch (paramView.getId())
    {
    case R.id.share_wechat:
      i = 1;
      break;
    case R.id.share_wechat_moment:
      i = 2;
      break;
    case R.id.share_QQ:
      i = 3;
      break;
    case R.id.share_QZone:
      i = 4;
      break;
    case R.id.report_text:
      i = 99;
      break;
    default:
      break;
    }

    // The sheet is dismissed before the callback runs. A null dialog or callback skips only its
    // own step.
    if (this.dialog != null)
      this.dialog.dismiss();
    if (this.callback != null)
      this.callback.onShareSelected(i);
  }
}
