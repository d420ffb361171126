/*
 * Binds search result books into rows through BaseListAdapter. setKeyword and setCategoryId should
 * be called before the rows are bound, because bindItem reads both for the title and for the
 * exposure report. Each bind fills nine child views and reports one exposure to ExposureManager.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * Book rows of a search: the keyword is coloured in the title, and each bound row is reported as
 * an exposure under the category id (the page that searched) with its 1-based rank.
 */
public final class SearchResultAdapter extends BaseListAdapter
{
  private Resources resources;
  private String keyword;
  private String categoryId;

  public SearchResultAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_ori_book);
    this.resources = layoutInflater.getContext().getResources();
  }

  public final void setKeyword(String keyword)
  {
    this.keyword = keyword;
  }

  public final void setCategoryId(String categoryId)
  {
    this.categoryId = categoryId;
  }

  @Override
  protected final int[] viewIds()
  {
    // The order fixes the indexes used in bindItem. Index 5 is the separator shown next to the
    // retention ratio, and index 8 is the monthly tag.
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count,
        R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category, R.id.month_tag };
  }

  @Override
  protected final void bindItem(int position, Object item)
  {
    BookSummary book = (BookSummary)item;
    findView(0, CoverView.class).setImageUrl(book.getFullCover(), R.drawable.cover_default);
    // The title goes through highlightPart only when both the keyword and the title are set.
    // Otherwise the plain title, or null, is shown.
    if (this.keyword != null && book.getTitle() != null)
      setText(1, com.arcsoft.hpay100.b.c.highlightPart(book.getTitle(), this.keyword, "#ee4745"));
    else
      setText(1, book.getTitle());
    setText(2, book.getShortIntro());
    setText(3, this.resources.getString(R.string.follower_count_format, Integer.valueOf(book.getLatelyFollower())));
    float retentionRatio = book.getRetentionRatio();
    setText(4, this.resources.getString(R.string.retention_ratio_format, Float.valueOf(retentionRatio)));
    // A ratio of zero or below hides both the ratio and its separator. For example, 0.0 hides
    // both, while 42.5 shows them.
    setHidden(4, retentionRatio <= 0.0F);
    setHidden(5, retentionRatio <= 0.0F);
    setText(6, book.getAuthor());
    setText(7, book.getCat());
    // The monthly tag shows only for books that allow it.
    setHidden(8, !book.isAllowMonthly());
    // The rank is position + 1, so the first row reports 1. An exposure is added on every bind, so
    // a row bound again on scroll is reported again.
    ExposureManager.getInstance().addExposure(new BookExposureBean("1006", this.categoryId, book.getId(), book.getTitle(), this.keyword, "-1", position + 1));
  }
}
