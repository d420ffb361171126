/*
 * Builds the dropdown menus used by the post list screens. create makes an empty full-width,
 * content-height, focusable popup. addItem appends one text row per call, so rows appear in call
 * order.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class PostListPopup {

    private PostListPopup() {
    }

    static PopupWindow create(Activity activity) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_post_options, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with setOutsideTouchable, lets a touch outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    static void addItem(PopupWindow popupWindow, String label, boolean selected, View.OnClickListener listener) {
        ViewGroup content = (ViewGroup) popupWindow.getContentView();
        TextView item = (TextView) LayoutInflater.from(content.getContext())
                .inflate(R.layout.item_popup_option, content, false);
        item.setText(label);
        item.setSelected(selected);
        item.setOnClickListener(listener);
        content.addView(item);
    }
}
