/*
 * Adapter that renders each UserPreferenceTagBean by its type: 0 inflates a gender header and any
 * other value a tag chip. Selection is stored per adapter position in selectionStates. Each bind
 * gives a tag chip a TagSelectClickListener holding this adapter, the position and the holder, so
 * it can reach the selection fields and the listener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gender headers (type 0) and category tags (type 1) of the first-run preference page. At most
 * maxSelectCount tags can be selected at once.
 */
public class UserPreferenceTagRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose items are cast to UserPreferenceTagBean both for the view type and for
     * binding.
     */
    ArrayList tags;
    int maxSelectCount;
    ArrayList selectedTags = new ArrayList();
    /**
     * Keyed by adapter position, not by tag, so inserting or reordering tags would move selections
     * to other tags.
     */
    HashMap<Integer, Boolean> selectionStates = new HashMap<>();
    boolean selected;
    OnSelectionChangedListener onSelectionChangedListener;

    public UserPreferenceTagRecyclerAdapter(ArrayList tags, int maxSelectCount) {
        this.tags = tags;
        this.maxSelectCount = maxSelectCount;
    }

    interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList selectedTags);
    }

    public final void setSelectListener(OnSelectionChangedListener listener) {
        this.onSelectionChangedListener = listener;
    }

    public final ArrayList getSelectedTags() {
        return selectedTags;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for gender headers. onCreateViewHolder treats every other value as a tag.
        return ((UserPreferenceTagBean) tags.get(position)).getType();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new GenderViewHolder(inflater.inflate(R.layout.user_preference_gender_item, parent, false));
        }
        return new TagViewHolder(inflater.inflate(R.layout.user_preference_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserPreferenceTagBean tag = (UserPreferenceTagBean) tags.get(position);
        // Headers get no click listener and no selection state.
        if (holder instanceof GenderViewHolder) {
            ((GenderViewHolder) holder).genderView.setText(genderName(tag.getGender()));
            return;
        }
        TextView tagView = ((TagViewHolder) holder).tagView;
        tagView.setText(tag.getName());
        // A position with no entry counts as unselected.
        Boolean state = selectionStates.get(position);
        tagView.setSelected(state != null && state);
        // Selected chips get white text and unselected ones dark text.
        tagView.setTextColor(Color.parseColor(tagView.isSelected() ? "#FFFFFF" : "#222222"));
        // A new listener is made on every bind so it holds the current position, even when the
        // view was recycled from another row.
        tagView.setOnClickListener(new TagSelectClickListener(this, position, holder));
    }

    private static String genderName(String gender) {
        // gender must not be null, since a switch on a String throws on null.
        switch (gender) {
            case "male":
                return "男生";
            case "female":
                return "女生";
            case "picture":
                return "漫画";
            case "press":
                return "出版";
            // Unknown keys are shown as given; for example, "boy" displays as "boy".
            default:
                return gender;
        }
    }

    static final class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;

        TagViewHolder(View v) {
            super(v);
            tagView = (TextView) v.findViewById(R.id.tag_name);
        }
    }

    static final class GenderViewHolder extends RecyclerView.ViewHolder {
        TextView genderView;

        GenderViewHolder(View v) {
            super(v);
            genderView = (TextView) v.findViewById(R.id.gender_name);
        }
    }
}
