/*
 * Binds a ranked list of active users into list rows, reusing each row view through a holder kept
 * in the view's tag. getView inflates the row layout only when no recycled view is passed in. It
 * then picks a rank badge from the row position and fills the avatar, nickname and level from the
 * user at that position. The row count comes straight from the list's size, so the list passed to
 * the constructor must not be null.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;

import java.util.ArrayList;

public final class ActiveUserListAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  /**
   * Kept as the same reference the caller passed in, so getCount and getView see any later changes
   * to that list.
   */
  private ArrayList<ActiveUser> users;

  public ActiveUserListAdapter(Context context, ArrayList<ActiveUser> users) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.users = users;
  }

  @Override
  public final int getCount() {
    return this.users.size();
  }

  @Override
  public final Object getItem(int i) {
    // getItem returns null and getItemId returns 0 for every position, so callers must read users
    // from their own list rather than through the adapter.
    return null;
  }

  @Override
  public final long getItemId(int i) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ActiveUserViewHolder holder = null;
    if (view == null) {
      holder = new ActiveUserViewHolder();
      // Inflated with a null parent, so the row's root layout parameters are not resolved against
      // the list.
      view = this.inflater.inflate(R.layout.item_active_user, null);
      holder.avatarView = ((CoverLoadingView)view.findViewById(R.id.user_logo_iv));
      holder.nameView = ((TextView)view.findViewById(R.id.user_name_tv));
      holder.levelView = ((TextView)view.findViewById(R.id.user_level_tv));
      holder.rankView = ((TextView)view.findViewById(R.id.user_rank_tv));
      view.setTag(holder);
    } else {
      holder = (ActiveUserViewHolder)view.getTag();
    }
    try
    {
      // Positions 0 to 2 get their own top-three badge images and no text. Every later row gets
      // the shared badge with its 1-based rank, so position 3 shows "4".
      if (position <= 2) {
        if (position == 0)
          holder.rankView.setBackgroundResource(R.drawable.shuhuang_top1);
        else if (position == 1)
          holder.rankView.setBackgroundResource(R.drawable.shuhuang_top2);
        else if (position == 2)
          holder.rankView.setBackgroundResource(R.drawable.shuhuang_top3);
        // Cleared because a recycled view from a lower row may still carry a rank number.
        holder.rankView.setText("");
      } else {
        // The background is reset too, since a recycled top-three view would otherwise keep its
        // badge.
        holder.rankView.setBackgroundResource(R.drawable.shuhuang_top_others);
        holder.rankView.setText("" + (position + 1));
      }
      ActiveUser user = this.users.get(position);
      // The avatar path is appended to the base string ApiService.b to form the image URL.
      String url = ApiService.b + user.getUser().getAvatar();
      holder.avatarView.setImageUrl(url, R.drawable.shuhuang_top_defult);
      holder.nameView.setText(user.getUser().getNickname());
      holder.levelView.setText("" + user.getUser().getLv());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

  final class ActiveUserViewHolder
  {
    CoverLoadingView avatarView;
    TextView nameView;
    TextView levelView;
    TextView rankView;
    ActiveUserViewHolder()
    {
    }
  }
}
