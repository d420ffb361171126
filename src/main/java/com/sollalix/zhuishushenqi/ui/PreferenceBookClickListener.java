/*
 * Toggles one book in the preference list. It flips the check mark, adds the book to or removes it
 * from the adapter's chosen list, records the state under the row's position and reports the whole
 * chosen list to the adapter's listener, if one is set.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class PreferenceBookClickListener implements View.OnClickListener {

    private PreferenceBookAdapter adapter;
    private PreferenceBookAdapter.BookViewHolder holder;
    private int position;

    PreferenceBookClickListener(PreferenceBookAdapter adapter, PreferenceBookAdapter.BookViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // adapter.initialized is reused to hold the new state, which is the opposite of the mark
        // before the tap.
        adapter.initialized = !this.holder.flagSelect.isSelected();
        if (adapter.initialized) {
            this.holder.flagSelect.setSelected(true);
            adapter.originalBooks.add(adapter.books.get(this.position));
        } else {
            this.holder.flagSelect.setSelected(false);
            adapter.originalBooks.remove(adapter.books.get(this.position));
        }

        adapter.selectedItems.put(this.position, adapter.initialized);
        if (adapter.listener != null) {
            adapter.listener.onBooksChanged(adapter.originalBooks);
        }

    }
}
