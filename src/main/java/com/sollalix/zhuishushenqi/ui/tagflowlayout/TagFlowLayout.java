/*
 * setAdapter rebuilds all children from scratch, wrapping each adapter view in a TagView that
 * carries the checked state and the click handler. The adapter view copies its parent's state, so
 * its drawables follow the TagView's checked state.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

// A flow of checkable tags from a TagFlowAdapter; a tap toggles the tag (within maxSelectCount, -1 = no limit)
// and then tells the OnTagCheckListener.
public class TagFlowLayout extends DXFlowlayout {
    private TagFlowAdapter adapter;
    private OnTagCheckListener listener;
    private int maxSelectCount = -1;
    /**
     * Holds the checked positions in the order they were checked. getSelectedList returns this
     * live set itself, not a copy.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public interface OnTagCheckListener {
        /**
         * toggle does not read the return value.
         */
        boolean onTagChecked(int position);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagCheckListener(OnTagCheckListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return selected;
    }

    public TagFlowAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Clearing together with the views keeps the set matched to the new TagViews, which all
        // start unchecked.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            LayoutParams params = tag.getLayoutParams();
            // The wrapper gets a copy of the tag's margins so flow spaces it as the tag asked.
            // Without margin params it falls back to wrap_content defaults.
            tagView.setLayoutParams(params instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) params) : generateDefaultLayoutParams());
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(tagView);
            // Captured in each loop pass so each click handler toggles its own position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TagView) v, position);
                }
            });
        }
    }

    private void toggle(TagView view, int position) {
        if (view.isChecked()) {
            view.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            view.setChecked(true);
            selected.add(position);
        }
        if (listener != null) {
            listener.onTagChecked(position);
        }
    }
}
