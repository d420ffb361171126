/*
 * Handles the report item in the popup. It first dismisses the popup, then sends a report for the
 * comment held by the JubaoClickListener that opened it, using the owner adapter's context, which
 * must be an Activity.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.PostHelper;

final class JubaoMenuClickListener
  implements View.OnClickListener
{
  private PopupWindow popup;
  private JubaoClickListener listener;

  JubaoMenuClickListener(JubaoClickListener listener, PopupWindow popup)
  {
    this.listener = listener;
    this.popup = popup;
  }

  @Override
  public final void onClick(View view)
  {
    this.popup.dismiss();
    new PostHelper((Activity)this.listener.owner.context).report(this.listener.comment.get_id(), null);
  }
}
