/*
 * Base for list adapters with one row layout. getView inflates the layout once per recycled row,
 * looks up a fixed list of child ids, keeps the found views in the row's tag and then calls the
 * bind chain. Subclasses may override any level of each delegating chain (for example viewIds for
 * the ids and bindView for the data) and address child views by their index in that id array.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * Always a private copy made in setItems, so later changes to the caller's list do not show
     * until setItems is called again.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Holds the views of the row being bound. getView sets it just before bindItem, so the index
     * helpers are valid only inside the bind chain.
     */
    private View[] views;

    public BaseListAdapter(LayoutInflater inflater, int layoutId) {
        this.inflater = inflater;
        this.layoutId = layoutId;
    }

    public BaseListAdapter(Activity activity, int layoutId) {
        this(LayoutInflater.from(activity), layoutId);
    }

    protected int[] getViewIds() {
        return getItemViewIds();
    }

    protected int[] getItemViewIds() {
        return viewIds();
    }

    protected int[] viewIds() {
        // Empty by default, so a subclass that overrides no id method gets no child views, and any
        // index access throws.
        return new int[0];
    }

    protected void bindItem(int position, Object item) {
        bindData(position, item);
    }

    protected void bindData(int position, Object item) {
        bindView(position, item);
    }

    protected void bindView(int position, Object item) {
    }

    public void setItems(List<?> list) {
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setItems(Object[] array) {
        setItems(Arrays.asList(array));
    }

    public void setData(List<?> list) {
        setItems(list);
    }

    public void setData(Object[] array) {
        setItems(array);
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            int[] ids = getViewIds();
            View[] found = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                found[i] = convertView.findViewById(ids[i]);
            }
            // The tag holds the found views so a recycled row skips findViewById. The id list must
            // stay the same between calls, or old tags no longer match it.
            convertView.setTag(found);
        }
        views = (View[]) convertView.getTag();
        bindItem(position, getItem(position));
        return convertView;
    }

    protected <T extends View> T findView(int index, Class<T> type) {
        // index is the position in the id array, not a view id; a wrong type throws a
        // ClassCastException from Class.cast.
        return type.cast(views[index]);
    }

    protected <T extends View> T getView(int index, Class<T> type) {
        return findView(index, type);
    }

    protected <T extends View> T getItemView(int index, Class<T> type) {
        return findView(index, type);
    }

    protected <T extends View> T getChildView(int index, Class<T> type) {
        return findView(index, type);
    }

    protected void setText(int index, CharSequence text) {
        findView(index, TextView.class).setText(text);
    }

    protected void setItemText(int index, CharSequence text) {
        setText(index, text);
    }

    protected void setHidden(int index, boolean hidden) {
        views[index].setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    protected void setVisible(int index, boolean hidden) {
        setHidden(index, hidden);
    }

    protected void setGone(int index, boolean gone) {
        setHidden(index, gone);
    }
}
