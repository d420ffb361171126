/*
 * Binds each entry of a user-made book list: the list owner's comment on the book, then the book's
 * title, follower count, cover, author, word count and category. Each bound book is also reported
 * as an exposure carrying the page id, source and referer. bindData reads those three fields at
 * bind time, so their setters should be called before rows bind; unset ones are passed on as null.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;

public final class UgcBookDetailAdapter extends BaseListAdapter {
  private String                 pageId;
  private String                 referer;
  private String                 source;

  public UgcBookDetailAdapter(LayoutInflater inflater) {
    super(inflater, R.layout.list_item_ugcbook_detail);
  }

  @Override
  protected final int[] viewIds() {
    // This order fixes the indexes: 0 title, 1 follower count, 2 desc, 3 avatar, 4 author, 5 word
    // count, 6 unit, 7 desc_layout, 8 separator, 9 category, 10 month tag.
    return new int[] { 
      R.id.title, R.id.message_count, R.id.desc, R.id.avatar, R.id.author, R.id.message_textcount,
      R.id.message_textunit, R.id.desc_layout, R.id.message_separate, R.id.message_category, R.id.month_tag }; }

  @Override
  protected final void bindData(int position, Object data) {
    UGCBookDetail.UGCBookContainer container = (UGCBookDetail.UGCBookContainer)data;
    // A comment longer than six characters after trimming is written to index 2 and index 7 is
    // hidden. Otherwise index 7 is shown and index 2's text is left as it was; "  good " trims to
    // 4 characters and takes that path.
    if ((container.getComment() != null) && (container.getComment().trim().length() > 6)) {
      setText(2, "" + container.getComment() + "");
      setVisible(7, false);
    } else {
      setVisible(7, true);
    }

    UGCBookDetail.UGCBookContainer.UGCBookItem bookBriefBean = container.getBook();
    if (bookBriefBean != null) {
      // Position is reported 1-based, so row 0 is sent as 1; an exposure is added every time the
      // row binds.
      BookExposureBean bookExpsoureBean = new BookExposureBean("1006", this.pageId, bookBriefBean.get_id(), bookBriefBean.getTitle(), this.source, this.referer, position + 1);
      ExposureManager.getInstance().addExposure(bookExpsoureBean);

      // The month tag is shown when the book is not marked as allowing monthly access.
      setVisible(10, !bookBriefBean.isAllowMonthly());
      setText(0, bookBriefBean.getTitle());
      setText(1, String.valueOf(bookBriefBean.getLatelyFollower()));
      getView(3, CoverView.class).setImageUrl(bookBriefBean.getFullCover(), R.drawable.cover_default);
      setText(4, bookBriefBean.getAuthor());
      // A count above 10000 is divided by 10000 with integer division, so 254321 shows 25. A count
      // above 100 is divided by 100, so 5432 shows 54. A count of 100 or less is shown as is.
      long l = bookBriefBean.getWordCount();
      String str = "";
      if (l > 0L) {
        if (l > 10000L) {
          l /= 10000L;
          str = "";
        } else if (l > 100L) {
          l /= 100L;
          str = "";
        }
        setText(5, "" + l);
        setText(6, str);
        setVisible(5, true);
        setVisible(6, true);
        setVisible(8, true);
      } else {
        setVisible(5, true);
        setVisible(6, true);
        setVisible(8, true);
      }
      try {
        // With a non-null cat, a non-empty major category selects the minor category. Otherwise
        // cat itself is used, or "_" when cat is empty.
        if (bookBriefBean.getCat() != null) {
          String catStr;
          if (!bookBriefBean.getMajorCate().isEmpty()) {
            bookBriefBean.getMajorCate();
            catStr = bookBriefBean.getMinorCate();
          } else {
            catStr = !bookBriefBean.getCat().isEmpty() ? bookBriefBean.getCat() : "_";
          }
          setText(9, catStr);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public final void setSource(String source) {
    this.source = source;
  }

  public final void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public final void setReferer(String referer) {
    this.referer = referer;
  }
}
