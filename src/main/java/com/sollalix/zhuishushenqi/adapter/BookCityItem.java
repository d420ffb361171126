/*
 * Extends BookCityBean with an int id held in its own field and read and written through getId and
 * setId.
 */
package com.sollalix.zhuishushenqi.adapter;

import com.sollalix.zhuishushenqi.model.BookCityBean;

final class BookCityItem extends BookCityBean
{
  private int bookId;

  public final int getId()
  {
    return this.bookId;
  }

  public final void setId(int paramInt)
  {
    this.bookId = paramInt;
  }
}
