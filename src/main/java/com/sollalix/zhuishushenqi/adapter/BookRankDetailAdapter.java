/*
 * Binds BookRankDetail entries into list_item_ori_book rows and records an exposure for every
 * bind. bindItem fills the cover, texts and resource-formatted counts by view index. The channel,
 * section and referrer values set through the setters are copied into each BookExposureBean, so
 * they have to be set before rows are bound to appear in the exposures.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class BookRankDetailAdapter extends BaseListAdapter
{
  private String referrer;
  private String channelName;
  private String sectionName;
  private Resources resources;

  @Override
  protected final int[] viewIds()
  {
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count,
        R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category, R.id.month_tag };
  }

  @Override
  protected final void bindItem(int position, Object item)
  {
    BookRankDetail detail = (BookRankDetail)item;
    findView(0, CoverView.class).setImageUrl(detail.getFullCover(), R.drawable.cover_default);
    setText(1, detail.getTitle());
    setText(2, detail.getShortIntro());
    setText(3, this.resources.getString(R.string.follower_count_format, Integer.valueOf(detail.getLatelyFollower())));
    // A null retention ratio passes null as the format argument and then hides both the ratio view
    // and its separator (indices 4 and 5), so that text is never visible.
    setText(4, this.resources.getString(R.string.retention_ratio_format, detail.getRetentionRatio() == null ? null : Float.valueOf(detail.getRetentionRatio())));
    setHidden(4, detail.getRetentionRatio() == null);
    setHidden(5, detail.getRetentionRatio() == null);
    setText(6, detail.getAuthor());
    setText(7, detail.getCat());
    // The view at index 8 is always hidden for this list.
    setHidden(8, true);
    // A new exposure is added on every bind, including a rebind when the same row scrolls back
    // into view. The last argument is the one-based rank, so position 0 gives 1.
    BookExposureBean exposureBean = new BookExposureBean("1006", this.channelName, detail.get_id(), detail.getTitle(), this.referrer, this.sectionName, position + 1);
    ExposureManager.getInstance().addExposure(exposureBean);
  }

  public BookRankDetailAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_ori_book);
    Resources res = layoutInflater.getContext().getResources();
    this.resources = res;
  }

  public final void setReferrer(String referrer)
  {
    this.referrer = referrer;
  }

  public final void setChannelName(String channelName)
  {
    this.channelName = channelName;
  }

  public final void setSectionName(String sectionName)
  {
    this.sectionName = sectionName;
  }
}
