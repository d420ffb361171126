/*
 * Lets the user reorder home topics by dragging. The list arrives as the serializable "list" extra
 * and is shown by TopicListAdapter in a DragSortListView, with TopicOrderDropListener attached for
 * drops. The static markTopicsChanged sets topicsChanged from outside, and onDestroy posts a
 * SortHomeTopicEvent only when that flag is set. EventBus registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.SortHomeTopicEvent;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;

public class SortHomeTopicActivity extends BaseActivity {

  private DragSortListView listView;
  /**
   * Set through markTopicsChanged and read once in onDestroy. It stays false if nothing was dropped.
   */
  boolean topicsChanged = false;
  /**
   * The adapter reads this list on every call. It stays null when the extra is absent, and in that
   * case no adapter is created.
   */
  ArrayList<HomeTopicBean> topics;
  TopicListAdapter adapter;

  /**
   * This listener is created at field initialization with this activity, so it exists before
   * onCreate and is attached even when the list is empty.
   */
  private DragSortListView.DropListener dropListener = new TopicOrderDropListener(this);

  // Marks the topic order as changed; the flag argument is not used.
  static boolean markTopicsChanged(SortHomeTopicActivity activity, boolean changed) {
    activity.topicsChanged = true;
    return true;
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.sort_topic_list);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    EventBus.getDefault().register(this);
    setCustomTitle("调整板块顺序");
    // The cast is unchecked against the element type, and an absent extra leaves topics null.
    this.topics = ((ArrayList) getIntent().getSerializableExtra("list"));
    this.listView = ((DragSortListView) findViewById(R.id.dslvList));
    // With a null or empty list the view gets no adapter and dragging stays disabled, but the drop
    // listener below is still set.
    if ((this.topics != null) && (this.topics.size() > 0)) {
      this.adapter = new TopicListAdapter();
      this.listView.setAdapter(this.adapter);
      this.listView.setDragEnabled(true);
    }
    this.listView.setDropListener(this.dropListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // At most one event is posted per activity lifetime, however many drops occurred.
    if (this.topicsChanged)
      EventBus.getDefault().post(new SortHomeTopicEvent());
    EventBus.getDefault().unregister(this);
  }

  final class TopicListAdapter extends BaseAdapter {
    TopicListAdapter() {
    }

    @Override
    public final int getCount() {
      return SortHomeTopicActivity.this.topics.size();
    }

    @Override
    public final Object getItem(int paramInt) {
      return SortHomeTopicActivity.this.topics.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
      // Ids are positions, so an item's id changes when it is dragged to a new place.
      return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
      HomeTopicBean localHomeTopicBean = SortHomeTopicActivity.this.topics.get(paramInt);
      SortHomeTopicActivity.TopicViewHolder localTopicViewHolder;
      // Rows are inflated once and their views cached in a TopicViewHolder tag; recycled rows
      // reuse that tag.
      if (paramView == null) {
        localTopicViewHolder = new SortHomeTopicActivity.TopicViewHolder();
        paramView = View.inflate(SortHomeTopicActivity.this, R.layout.sort_topic_list_item, null);
        localTopicViewHolder.title = ((TextView) paramView.findViewById(R.id.tvTitle));
        localTopicViewHolder.cover = ((CoverView) paramView.findViewById(R.id.ivCountryLogo));
        paramView.findViewById(R.id.drag_handle);
        paramView.setTag(localTopicViewHolder);
      } else {
        localTopicViewHolder = (SortHomeTopicActivity.TopicViewHolder) paramView.getTag();
      }
      localTopicViewHolder.title.setText(localHomeTopicBean.getName());
      // The topic named 我的动态 uses its bundled icon resource. Every other topic loads its icon by
      // URL, with zhanwei as the placeholder.
      if ("我的动态".equals(localHomeTopicBean.getName())) {
        localTopicViewHolder.cover.setImageResource(localHomeTopicBean.getLocalIconRes());
      } else {
        localTopicViewHolder.cover.setImageUrl(localHomeTopicBean.getIconRes(), R.drawable.zhanwei);
      }
      return paramView;
    }
  }

  /**
   * Caches the two views of a row so that getView skips findViewById on recycled rows.
   */
  final class TopicViewHolder {
    CoverView cover;
    TextView title;

    TopicViewHolder() {
    }
  }
}
