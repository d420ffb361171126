/*
 * Binds BookHelpSummary posts into list_item_post_new rows, reaching nine views by index through
 * BaseListAdapter's findView, setText and setHidden. Two flags are read once in the constructor
 * and steer binding. nightMode replaces the remote avatar with the default drawable and skips the
 * click listener. genderIconEnabled switches the badge at index 6 from author-type levels to
 * gender levels. Finally, PostFlag.applyState on the post state decides whether the time or the
 * flag view is shown.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.BookHelpSummary;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.PostFlag;

public final class BookHelpPostAdapter extends BaseListAdapter
{
  /**
   * Read once from the community_user_gender_icon_toggle config in the constructor.
   */
  private boolean genderIconEnabled = false;
  /**
   * Holds the UserManager.isAvatarHidden result taken at construction. When it is true, avatars
   * are neither loaded nor made clickable.
   */
  private boolean nightMode;

  @Override
  protected final int[] viewIds()
  {
    return new int[] { R.id.avatar, R.id.user, R.id.lv, R.id.time, R.id.title, R.id.comment_count, R.id.avatar_verify,
        R.id.post_flag, R.id.has_picture };
  }

  @Override
  protected final void bindItem(int position, Object item)
  {
    BookHelpSummary summary = (BookHelpSummary)item;
    Author author = summary.getAuthor();
    SmartImageView avatarView = findView(0, SmartImageView.class);
    if (this.nightMode)
    {
      avatarView.setImageResource(R.drawable.avatar_default);
    }
    else
    {
      avatarView.setImageUrl(author.getScaleAvatar(), R.drawable.avatar_default);
      // A new listener is created on each bind and captures this row's summary, so tapping a
      // recycled avatar opens the currently bound author.
      avatarView.setOnClickListener(new AuthorClickListener(this, avatarView, summary));
    }
    FrameLayout pictureLayout = findView(8, FrameLayout.class);
    setText(1, author.getNickname());
    setText(2, "lv." + author.getLv());
    setText(3, DateUtil.formatTime(summary.getCreated()));
    TextView titleView = findView(4, TextView.class);
    if (summary.isHaveImage())
    {
      // indent the title when the picture marker is shown
      titleView.setText("         " + summary.getTitle());
      pictureLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      titleView.setText(summary.getTitle());
      pictureLayout.setVisibility(View.GONE);
    }
    setText(5, String.valueOf(summary.getCommentCount()));
    // In gender mode the badge is always made visible: male maps to level 2, female to level 3,
    // and any other value, including null, to level 4. Calling equals on the constant avoids a
    // null pointer error.
    if (this.genderIconEnabled)
    {
      String gender = author.getGender();
      if ("male".equals(gender))
      {
        findView(6, ImageView.class).setVisibility(View.VISIBLE);
        findView(6, ImageView.class).setImageLevel(2);
      }
      else if ("female".equals(gender))
      {
        findView(6, ImageView.class).setVisibility(View.VISIBLE);
        findView(6, ImageView.class).setImageLevel(3);
      }
      else
      {
        findView(6, ImageView.class).setVisibility(View.VISIBLE);
        findView(6, ImageView.class).setImageLevel(4);
      }
    }
    else
    {
      // Otherwise the badge is shown only for the five listed author types, each with its own
      // image level (for example, moderator gives 6). Unknown or null types hide it.
      String type = author.getType();
      if ("author".equals(type))
      {
        setHidden(6, false);
        findView(6, ImageView.class).setImageLevel(5);
      }
      else if ("moderator".equals(type))
      {
        setHidden(6, false);
        findView(6, ImageView.class).setImageLevel(6);
      }
      else if ("commentator".equals(type))
      {
        setHidden(6, false);
        findView(6, ImageView.class).setImageLevel(7);
      }
      else if ("official".equals(type))
      {
        setHidden(6, false);
        findView(6, ImageView.class).setImageLevel(0);
      }
      else if ("doyen".equals(type))
      {
        setHidden(6, false);
        findView(6, ImageView.class).setImageLevel(1);
      }
      else
      {
        setHidden(6, true);
      }
    }
    String state = summary.getState();
    // applyState's boolean result picks exactly one of the time view (index 3) and the flag view
    // (index 7), so the two never show together.
    if (findView(7, PostFlag.class).applyState(state))
    {
      setHidden(3, true);
      setHidden(7, false);
    }
    else
    {
      setHidden(3, false);
      setHidden(7, true);
    }
  }

  public BookHelpPostAdapter(LayoutInflater layoutInflater)
  {
    super(layoutInflater, R.layout.list_item_post_new);
    Context context = layoutInflater.getContext();
    // Both settings are read only here, so a changed preference affects only adapters created
    // afterwards.
    boolean loggedIn = UserManager.isAvatarHidden(context);
    this.nightMode = loggedIn;
    boolean genderToggle = EventLogger.isConfigOn(context, "community_user_gender_icon_toggle");
    this.genderIconEnabled = genderToggle;
  }
}
