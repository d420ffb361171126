/*
 * Binds one book summary into a list row whose views are looked up by position in the id array
 * from getViewIds, so the indexes 0 to 7 used in bindData must stay in step with that array's
 * order. The constructor keeps the inflater context's Resources, which bindData uses to format the
 * follower count and retention ratio text.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class BookSummaryItem extends BaseListAdapter
{
  /**
   * Set only in the constructor; bindData reads it for every row.
   */
  private Resources resources;

  @Override
  protected final int[] getViewIds()
  {
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count, R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category };
  }

  @Override
  protected final void bindData(int position, Object item)
  {
    BookSummary summary = (BookSummary)item;
    // Any exception while filling the views is printed and swallowed, so a row can be left partly
    // bound, with the earlier views already set.
    try
    {
      findView(0, CoverView.class).setImageUrl(summary.getFullCover(), R.drawable.cover_default);
      setText(1, summary.getTitle());
      setText(2, summary.getShortIntro());
      String followers = this.resources.getString(R.string.follower_count_format, new Object[] { Integer.valueOf(summary.getLatelyFollower()) });
      setText(3, followers);
      float retentionRatio = summary.getRetentionRatio();
      // Only a positive ratio is formatted into view 4; zero or below skips the formatting and
      // sets the ratio view and its separator (index 5) with the opposite flag.
      if (retentionRatio > 0.0F)
      {
        setText(4, this.resources.getString(R.string.retention_ratio_format, new Object[] { Float.valueOf(retentionRatio) }));
        setVisible(4, false);
        setVisible(5, false);
      }
      else
      {
        setVisible(4, true);
        setVisible(5, true);
      }
      setText(6, summary.getAuthor());
      setText(7, summary.getCat());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public BookSummaryItem(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_ori_book);
    this.resources = inflater.getContext().getResources();
  }
}
