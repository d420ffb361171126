/*
 * Binds user-made book lists, showing drafts and published lists differently. A draft shows a
 * book-count line and index 3, hides the updated date and uses a threshold of eight books to
 * decide which of views 6 and 7 to show. A published list shows book and collector counts and the
 * updated date, writes the author into index 3 but hides it, and shows both views 6 and 7.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class UgcBookListAdapter extends BaseListAdapter {
  /**
   * Patterns for String.format: draftFormat takes the book count, and countFormat takes the book
   * and collector counts.
   */
  private String countFormat = "";
  private String draftFormat = "";

  @Override
  protected final void bindData(int position, Object data) {
    UGCBookListRoot.UGCBook item = (UGCBookListRoot.UGCBook)data;
    // A null item leaves the row exactly as it was.
    if (item != null) {
      getView(0, CoverView.class).setImageUrl(item.getFullCover(), R.drawable.cover_default);

      setText(1, item.getTitle());
      setText(4, item.getDesc());

      if (item.isDraft()) {
        setText(2, String.format(this.draftFormat, new Object[] { Integer.valueOf(item.getBookCount()) }));
        setVisible(3, true);
        // The date is written even though index 5 is then hidden for drafts.
        setText(5, DateUtil.formatDate(item.getUpdated()));
        setVisible(5, false);
        // With 8 or more books, index 6 is hidden and index 7 shown; with 7 books, index 6 is
        // shown and index 7 hidden.
        if (item.getBookCount() >= 8) {
          setVisible(6, false);
          setVisible(7, true);
        } else {
          setVisible(6, true);
          setVisible(7, false);
        }

      } else {
        setText(2, String.format(this.countFormat, new Object[] { Integer.valueOf(item.getBookCount()), Integer.valueOf(item.getCollectorCount()) }));

        setText(3, item.getAuthor());
        setVisible(3, false);
        setVisible(5, true);

        setVisible(6, true);
        setVisible(7, true);
      }
    }
  }

  public UgcBookListAdapter(LayoutInflater inflater) {
    super(inflater, R.layout.list_item_ugc_book);
  }

  @Override
  protected final int[] viewIds() {
    // This order fixes the indexes: 0 cover, 1 title, 2 count, 3 author, 4 desc, 5 updated, 6
    // can_published, 7 cannot_published.
    return new int[] { R.id.cover, R.id.title, R.id.message_count, R.id.author, R.id.desc, R.id.updated, R.id.can_published, R.id.cannot_published };
  }
}
