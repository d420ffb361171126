/*
 * Opens a small report popup beside a comment row's report button and wires its second menu item
 * to a JubaoMenuClickListener that files the report. The owner adapter supplies the inflater and
 * the context, and the menu listener reads the owner and the comment again through this object.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ShortComment;

final class JubaoClickListener
  implements View.OnClickListener
{
  final ShortCommentAdapter owner;
  final ShortComment.DocsBean comment;

  JubaoClickListener(ShortCommentAdapter owner, ShortComment.DocsBean comment)
  {
    this.owner = owner;
    this.comment = comment;
  }

  @Override
  public final void onClick(View view)
  {
    View popupView = this.owner.inflater.inflate(R.layout.short_jubao_popupwindow_layout, null);
    // The popup is 80 by 25 dp, converted to pixels for the screen density.
    PopupWindow popupWindow = new PopupWindow(popupView, FormatUtil.dpToPx(this.owner.context, 80.0F), FormatUtil.dpToPx(this.owner.context, 25.0F));
    popupWindow.setFocusable(true);
    // With the popup focusable and outside-touchable, a tap outside the window dismisses it.
    popupWindow.setOutsideTouchable(true);
    popupWindow.getContentView().setFocusableInTouchMode(true);
    popupWindow.getContentView().setFocusable(true);
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Gravity 0 takes x and y as screen coordinates. Subtracting the popup width puts its right
    // edge at the button's left edge: for example, a button at x=600 and a 200 px popup place the
    // popup at x=400.
    popupWindow.showAtLocation(view, 0, location[0] - popupWindow.getWidth(), location[1]);
    // Only menu_item_2 gets a listener; the other items in the layout do nothing when tapped.
    popupView.findViewById(R.id.menu_item_2).setOnClickListener(new JubaoMenuClickListener(this, popupWindow));
  }
}
