/*
 * Click handler that passes the item view's bookCity and position to its itemListener when one is
 * set; without a listener a click does nothing.
 */
package com.sollalix.zhuishushenqi.widget;

import android.view.View;

final class TipItemClickListener implements View.OnClickListener
{
  private TipItemView itemView;

  TipItemClickListener(TipItemView itemView)
  {
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.itemView.itemListener != null)
      this.itemView.itemListener.onItemClick(this.itemView.bookCity, this.itemView.position);
  }
}
