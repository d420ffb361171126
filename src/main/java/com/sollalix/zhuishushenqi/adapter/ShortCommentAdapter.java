/*
 * Binds short book comments into list rows: avatar, nickname, level, time or state flag, content,
 * like count, badge and rating, with like and report listeners attached to each row. Two display
 * switches, hidden avatars and gender badges, are read once at construction. A like goes through
 * CommentLikeClickListener into the inner LikeCommentTask. That task calls the API off the main
 * thread, updates the row's count view, stores a local PostUsefulRecord and posts a
 * CommentLikeEvent. bindData checks that stored record to draw comments the user has already liked
 * as highlighted.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.PostUsefulRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CommentLikeEvent;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.PostFlag;
import com.sollalix.zhuishushenqi.widget.RatingView;

import java.io.IOException;

public final class ShortCommentAdapter extends BaseListAdapter
{
  /**
   * Package-private so the listeners in this package can reach the context and inflater for
   * toasts, popups and reports.
   */
  Context context;
  LayoutInflater inflater;
  private boolean showGenderIcon = false;
  /**
   * Only set in the constructor, so this adapter does not see a later change to the setting.
   */
  private boolean avatarDisabled;

  @Override
  protected final int[] getViewIds()
  {
    // bindData addresses these views by array index, so reordering this array means changing every
    // index used there.
    return new int[] { R.id.avatar, R.id.user, R.id.lv, R.id.time, R.id.post_flag, R.id.title, R.id.content, R.id.helpful_count, R.id.avatar_verify, R.id.rating, R.id.book_short_like, R.id.book_short_jubao };
  }

  @Override
  protected final void bindData(int position, Object item)
  {
    ShortComment.DocsBean comment = (ShortComment.DocsBean)item;
    ShortComment.DocsBean.AuthorBean author = comment.getAuthor();
    // A comment without an author leaves all the row's views as they are.
    if (author == null)
      return;
    if (this.avatarDisabled)
    {
      findView(0, SmartImageView.class).setImageResource(R.drawable.avatar_default);
    }
    else
    {
      findView(0, SmartImageView.class).setImageUrl(author.getScaleAvatar(1), R.drawable.avatar_default);
    }
    setText(1, author.getNickname());
    String level = "lv." + author.getLv();
    setText(2, level);
    TextView timeView = findView(3, TextView.class);
    PostFlag postFlag = findView(4, PostFlag.class);
    // When the comment's state matches the flag, the flag replaces the time; otherwise the updated
    // time is shown and the flag is hidden.
    if (postFlag.matchesState(comment.getState()))
    {
      timeView.setVisibility(View.GONE);
      postFlag.setVisibility(View.VISIBLE);
    }
    else
    {
      timeView.setVisibility(View.VISIBLE);
      timeView.setText(DateUtil.formatTime(comment.getUpdated()));
      postFlag.setVisibility(View.GONE);
    }
    setText(6, comment.getContent());
    TextView likeCountView = findView(7, TextView.class);
    // Concatenating with "" turns the int into text; setText(int) would instead treat the number
    // as a string resource id.
    likeCountView.setText("" + comment.getLikeCount());
    // The first bind saves the view's original text colors as a tag. Each later bind resets to
    // them before the liked color is applied, so a row reused for another comment does not keep an
    // earlier highlight.
    if (likeCountView.getTag(R.id.helpful_count) == null)
      likeCountView.setTag(R.id.helpful_count, likeCountView.getTextColors());
    likeCountView.setTextColor((ColorStateList)likeCountView.getTag(R.id.helpful_count));
    likeCountView.setSelected(false);
    if ((UserManager.isLoggedIn()) && (UserManager.getLoginInfo() != null))
    {
      // A stored record with a nonzero type marks the comment as liked by this user;
      // LikeCommentTask stores such records with type 1.
      PostUsefulRecord record = PostUsefulRecord.get(UserManager.getLoginInfo().getUser().getId(), comment.get_id());
      if ((record != null) && (record.type != 0))
      {
        likeCountView.setTextColor(-65536);
        likeCountView.setSelected(true);
      }
    }
    ImageView badgeView = findView(8, ImageView.class);
    // Badge level comes from the gender when the toggle is on, otherwise from the user's role
    if (this.showGenderIcon)
    {
      String gender = author.getGender();
      // Any gender other than male or female, including null, still shows the badge, at level 4.
      if ("male".equals(gender))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(2);
      }
      else if ("female".equals(gender))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(3);
      }
      else
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(4);
      }
    }
    else
    {
      // An unrecognised or null type hides the badge entirely.
      String type = author.getType();
      if ("author".equals(type))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(5);
      }
      else if ("moderator".equals(type))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(6);
      }
      else if ("commentator".equals(type))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(7);
      }
      else if ("official".equals(type))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(0);
      }
      else if ("doyen".equals(type))
      {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setImageLevel(1);
      }
      else
      {
        badgeView.setVisibility(View.GONE);
      }
    }
    findView(9, RatingView.class).setValue(comment.getRating());
    // New listeners are set on every bind, so the like and report actions act on the comment
    // currently in this row.
    findView(10, LinearLayout.class).setOnClickListener(new CommentLikeClickListener(this, comment, likeCountView));
    findView(11, ImageView.class).setOnClickListener(new JubaoClickListener(this, comment));
  }

  public ShortCommentAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_book_short2);
    this.context = inflater.getContext();
    this.inflater = inflater;
    this.avatarDisabled = UserManager.isAvatarHidden(this.context);
    this.showGenderIcon = EventLogger.isConfigOn(this.context, "community_user_gender_icon_toggle");
  }

  /**
   * Asynchronous like request; start takes the comment id, then the login token, in the order
   * CommentLikeClickListener passes them.
   */
  final class LikeCommentTask extends BaseAsyncTask2
  {
    private TextView likeCountView;
    private ShortComment.DocsBean comment;

    @Override
    protected final Object doInBackground(Object[] params)
    {
      String[] args = (String[])params;
      try
      {
        ApiClient.init();
        // An IOException returns null, which onPostExecute treats as a failure and posts no event
        // for.
        return ApiClient.getService().likeComment(args[0], args[1]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return null;
      }
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      ShortCommentLike like = (ShortCommentLike)result;
      super.onPostExecute(like);
      if ((like != null) && (like.isOk()))
      {
        // The shown count is the comment's stored count plus one, for example 4 becomes 5; the
        // DocsBean itself is not incremented.
        int count = 1 + this.comment.getLikeCount();
        this.likeCountView.setText("" + count);
        this.likeCountView.setTextColor(-65536);
        this.likeCountView.setSelected(true);
        // Reads the login info again to key the local record by user id and comment id.
        PostUsefulRecord.create(UserManager.getLoginInfo().getUser().getId(), this.comment.get_id(), 1);
        // Event codes: 0 for success, 1 for an ALREADY_LIKED reply, 2 for any other response that
        // is not ok.
        BusProvider.getDefault().post(new CommentLikeEvent(0));
        return;
      }
      if (like == null)
        return;
      if ("ALREADY_LIKED".equals(like.getMsg()))
      {
        BusProvider.getDefault().post(new CommentLikeEvent(1));
        return;
      }
      BusProvider.getDefault().post(new CommentLikeEvent(2));
    }

    public LikeCommentTask(ShortComment.DocsBean comment, TextView likeCountView)
    {
      this.comment = comment;
      this.likeCountView = likeCountView;
    }
  }
}
