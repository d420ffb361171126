/*
 * Starts RemoveAdActivity from the binder's activity each time its view is clicked.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;

final class RemoveAdBinderClickListener
        implements View.OnClickListener {
    private PageBinder binder;

    RemoveAdBinderClickListener(PageBinder paramPageBinder) {
        this.binder = paramPageBinder;
    }

    @Override
    public final void onClick(View paramView) {
        // The intent is explicit and carries no extras, so the screen opens with its default
        // state.
        Intent localIntent = new Intent(this.binder.activity, RemoveAdActivity.class);
        this.binder.activity.startActivity(localIntent);
    }
}
