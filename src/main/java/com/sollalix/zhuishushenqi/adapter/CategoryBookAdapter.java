/*
 * Binds CategoryBook entries into list_item_ori_book rows, setting eight views by index: the
 * cover, title, intro, follower count, retention ratio with its separator, author and major
 * category. The ratio and its separator appear only when the ratio is positive.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class CategoryBookAdapter extends BaseListAdapter
{
  private Resources resources;

  @Override
  protected final int[] viewIds()
  {
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count,
        R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category };
  }

  @Override
  protected final void bindItem(int position, Object item)
  {
    CategoryBook book = (CategoryBook)item;
    // Any exception during binding is printed and swallowed. Views after the failing step then
    // keep whatever the recycled row showed before.
    try
    {
      findView(0, CoverView.class).setImageUrl(book.getFullCover(), R.drawable.cover_default);
      setText(1, book.getTitle());
      setText(2, book.getShortIntro());
      setText(3, this.resources.getString(R.string.follower_count_format, Integer.valueOf(book.getLatelyFollower())));
      float retentionRatio = book.getRetentionRatio();
      // A ratio of zero or below, such as 0.0, hides both index 4 and index 5 instead of showing a
      // formatted zero.
      if (retentionRatio > 0.0F)
      {
        setText(4, this.resources.getString(R.string.retention_ratio_format, Float.valueOf(retentionRatio)));
        setHidden(4, false);
        setHidden(5, false);
      }
      else
      {
        setHidden(4, true);
        setHidden(5, true);
      }
      setText(6, book.getAuthor());
      setText(7, book.getMajorCate());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public CategoryBookAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_ori_book);
    Resources res = layoutInflater.getContext().getResources();
    this.resources = res;
  }
}
