/*
 * Marks this row's gift as selected in the gift list screen and hands the selection on.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.view.View;

import com.sollalix.zhuishushenqi.model.GameGift;

final class GiftSelectClickListener
  implements View.OnClickListener
{
  private GameGiftListActivity.GameGiftListHolder owner;
  private GameGift gift;

  GiftSelectClickListener(GameGiftListActivity.GameGiftListHolder holder, GameGift gift)
  {
    this.owner = holder;
    this.gift = gift;
  }

  @Override
  public final void onClick(View view)
  {
    // The field is set first because handleSelectedGift is called with no argument.
    this.owner.activity.selectedGift = this.gift;
    this.owner.activity.handleSelectedGift();
  }
}
