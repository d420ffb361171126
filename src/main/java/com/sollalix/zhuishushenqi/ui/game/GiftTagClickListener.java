/*
 * Forwards a tap on a gift category tag to the gift list activity's selectTag, passing the tag
 * string this listener was built with.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

final class GiftTagClickListener
  implements View.OnClickListener
{
  private GameGiftListActivity.GiftCategoryHolder owner;
  private String tag;

  GiftTagClickListener(GameGiftListActivity.GiftCategoryHolder holder, String tag)
  {
    this.owner = holder;
    this.tag = tag;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activity.selectTag(this.tag);
  }
}
