/*
 * Ties the answer editor's focus to the book area of AddAnswerActivity. Gaining focus shows the
 * area, but only while the input method is active. Losing focus hides the keyboard through the
 * editor's window token and then hides the area.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.Logger;

// 编辑框获得焦点时显示书籍区域，失去焦点时收起键盘并隐藏
final class InputFocusListener implements View.OnFocusChangeListener {
	private AddAnswerActivity activity;

	InputFocusListener(AddAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Logger.logError("Alex", "");
			if (this.activity.inputMethodManager.isActive()) {
				this.activity.bookContainer.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.logError("Alex", "");
			this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerEditor.getWindowToken(), 0);
			this.activity.bookContainer.setVisibility(View.GONE);
		}
	}
}
