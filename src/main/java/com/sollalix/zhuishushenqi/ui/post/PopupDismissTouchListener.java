/*
 * Dismisses the popup on any touch of the view this listener is set on. It returns true, so
 * Android treats every touch as consumed.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissTouchListener implements View.OnTouchListener {

	private PopupWindow popupWindow;

	PopupDismissTouchListener(CommonPostListActivity commonPostListActivity,
			PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// A null popup, or one already closed, is left alone.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return true;
	}
}
