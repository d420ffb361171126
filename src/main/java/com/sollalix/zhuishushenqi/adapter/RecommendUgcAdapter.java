/*
 * Binds book-list recommendations into rows through BaseListAdapter. viewIds names the child
 * views, and bindItem fills them by index.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot.RecommendUGC;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.List;

/**
 * Rows of the book lists that recommend a book: cover, title, author, description and counts.
 */
public final class RecommendUgcAdapter extends BaseListAdapter
{
  public RecommendUgcAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_recommend_ugc);
  }

  public final void setBooks(List<RecommendUGC> books)
  {
    setData(books);
  }

  @Override
  protected final int[] viewIds()
  {
    // The order of this array fixes the indexes that bindItem uses: 0 is the cover, 1 the title, 2
    // the author, 3 the description and 4 the counts line.
    return new int[] { R.id.recommend_ugc_cover, R.id.recommend_ugc_title, R.id.recommend_ugc_author,
        R.id.recommend_ugc_desc, R.id.recommend_ugc_count };
  }

  @Override
  protected final void bindItem(int position, Object item)
  {
    RecommendUGC ugc = (RecommendUGC)item;
    findView(0, CoverView.class).setImageUrl(ugc.getFullCover(), R.drawable.cover_default);
    setText(1, ugc.getTitle());
    setText(2, ugc.getAuthor());
    setText(3, ugc.getDesc());
    // Joins both counts into one line. For example, 12 books and 340 collectors give "共12本书 |
    // 340人收藏".
    setText(4, "共" + ugc.getBookCount() + "本书 | " + ugc.getCollectorCount() + "人收藏");
  }
}
