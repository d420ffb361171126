/*
 * Lists read-history books so that one can be chosen, holding the single selection as a row
 * position. bindData fills the cover, title and a detail line from each record. It shows a green
 * tick only on the row whose position equals selectedPosition, and a gray tick on every other row.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class ReviewBookSelectAdapter extends BaseListAdapter {
  /**
   * -1 means nothing is selected, since no row position is negative.
   */
  private int selectedPosition = -1; 
  public ReviewBookSelectAdapter(LayoutInflater inflater) {
    super(inflater, R.layout.list_item_add_review);
  }

  @Override
  protected final int[] viewIds() {
    // This order fixes the indexes used below: 0 cover, 1 title, 2 tick, 3 detail.
    return new int[] { R.id.add_review_cover, R.id.add_review_title, R.id.add_review_selected, R.id.add_review_detail };
  }

  @Override
  protected final void bindData(int position, Object data) {
    BookReadRecord book = (BookReadRecord) data;
    getView(0, CoverView.class).setImageUrl(book.getFullCover(), R.drawable.cover_default);
    setText(1, book.getTitle());
    // The detail line is formatted from the DateUtil-formatted update date and the last chapter
    // name.
    setText(3, String.format("", new Object[] { DateUtil.formatDate(book.getUpdated()), book.getLastChapter() }));
    ImageView imageView = getView(2, ImageView.class);
    if (this.selectedPosition == position) {
      imageView.setImageResource(R.drawable.green_tick_circle);
      return;
    }
    imageView.setImageResource(R.drawable.gray_tick_circle);
  }

  public final int getSelectedPosition()
  {
    return this.selectedPosition;
  }

  public final void setSelectedPosition(int selectedPosition) {
    // Changing this redraws nothing by itself; each row's tick changes when that row is next
    // bound.
    this.selectedPosition = selectedPosition;
  }
}
