/*
 * Shows each bean's title as one tag view, inflating a new view on every call. Items arrive
 * through setItems after construction, and until then the adapter reports zero items.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookCityBean;

import java.util.List;

public final class BookCityTagAdapter extends BaseAdapter {
	private List<BookCityBean> items;

	public BookCityTagAdapter() {
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the widget can attach before setItems is called.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(final int i) {
		// Requires items to be set, and i must be below getCount.
		return this.items.get(i);
	}

	@Override
	public final long getItemId(final int n) {
		return n;
	}

	@Override
	public final View getView(final int index, final View view, final ViewGroup parent) {
		// convertView is ignored, so each call builds and returns a new view.
		final View inflate = View.inflate(parent.getContext(), R.layout.view_add_item, (ViewGroup) null);
		((TextView) inflate.findViewById(R.id.tagview_title)).setText((CharSequence) this.items.get(index).getTitle());
		return inflate;
	}

	public final List<BookCityBean> getItems() {
		return this.items;
	}

	public final void setItems(final List<BookCityBean> items) {
		// Stored by reference; the adapter reads this same list on each later call.
		this.items = items;
	}
}
