/*
 * Fills a fixed grid of six cells: five show users ranked second onward from a set, and the last
 * is a "more" cell. Cells 0 to 4 show rank position+2 and the avatar of the user at position+1, so
 * the set's first user never appears here. The set needs at least six users for all five cells to
 * fill. Views are reused through a holder kept in each view's tag.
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
import com.sollalix.zhuishushenqi.model.ActiveUserSet;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;

public final class ActiveUserTopAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private ActiveUserSet users;

  public ActiveUserTopAdapter(Context context, ActiveUserSet users) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.users = users;
  }

  @Override
  public final int getCount() {
    // Always six cells, whatever the set's size; a missing user is caught in getView.
    return 6;
  }

  @Override
  public final Object getItem(int i) {
    return null;
  }

  @Override
  public final long getItemId(int i) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    TopUserViewHolder holder = null;
    View view = null;
    if (convertView == null) {
      holder = new TopUserViewHolder();
      view = this.inflater.inflate(R.layout.active_user_item, null);
      holder.avatarView = ((CoverLoadingView)view.findViewById(R.id.user_icon));
      holder.rankView = ((TextView)view.findViewById(R.id.top_num_tv));
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (TopUserViewHolder)view.getTag();
    }
    try {
      // Position 5 is the trailing cell: it hides the rank text and shows the "more" background
      // instead of an avatar.
      if (position == 5) {
        holder.avatarView.setBackgroundResource(R.drawable.shuhuang_top_more);
        holder.rankView.setVisibility(View.GONE);
      } else {
        holder.rankView.setVisibility(View.VISIBLE);
        // For example, position 0 shows "2" and the avatar of users.get(1).
        holder.rankView.setText("" + (position + 2));
        String url = ApiService.b + this.users.get(position + 1).getUser().getAvatar();
        holder.avatarView.setImageUrl(url, R.drawable.shuhuang_top_defult);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

  class TopUserViewHolder
  {
    CoverLoadingView avatarView;
    TextView rankView;
    TopUserViewHolder()
    {
    }
  }
}
