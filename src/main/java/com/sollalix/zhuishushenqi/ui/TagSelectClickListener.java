/*
 * Toggles one preference tag in UserPreferenceTagRecyclerAdapter when its view is clicked, keeping
 * the adapter's selected list, its per-position state map and the tag's text color in step. It
 * then passes the whole selected list to the adapter's listener. Selection is capped at
 * maxSelectCount, but an already chosen tag can always be deselected.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;

final class TagSelectClickListener implements View.OnClickListener {
    TagSelectClickListener(UserPreferenceTagRecyclerAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        //未达到可选上限，或点击的是已选中的标签
        if (adapter.selectedTags.size() < adapter.maxSelectCount || adapter.selectedTags.contains(adapter.tags.get(position))) {
            // The new state is the inverse of the view's selected flag, not of list membership, so
            // the view and the list must stay in step.
            adapter.selected = !((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.isSelected();
            if (adapter.selected) {
                ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setSelected(true);
                ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setTextColor(Color.parseColor("#FFFFFF"));
                adapter.selectedTags.add(adapter.tags.get(position));
            } else {
                ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setSelected(false);
                //根据性别设置文字颜色
                String gender = ((UserPreferenceTagBean) adapter.tags.get(position)).getGender();
                // All four listed genders get the same dark color; any other value leaves the text
                // white from its selected state.
                switch (gender) {
                    case "male":
                        //男生
                        ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case "female":
                        //女生
                        ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setTextColor(Color.parseColor("#222222"));
                        break;

                    case "press":
                        //出版
                        ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setTextColor(Color.parseColor("#222222"));
                        break;
                    case "picture":
                        ((UserPreferenceTagRecyclerAdapter.TagViewHolder) holder).tagView.setTextColor(Color.parseColor("#222222"));
                        break;
                    default:
                        break;
                }
                adapter.selectedTags.remove(adapter.tags.get(position));
            }
            // Records the new state by position so it stays attached to that row.
            adapter.selectionStates.put(position, adapter.selected);
        }
        // The listener is notified even when the cap blocked the change, and then receives the
        // unchanged list.
        if (adapter.onSelectionChangedListener != null) {
            adapter.onSelectionChangedListener.onSelectionChanged(adapter.selectedTags);
        }
    }

    private RecyclerView.ViewHolder holder;
    private int position;
    private UserPreferenceTagRecyclerAdapter adapter;
}
