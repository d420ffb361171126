/*
 * Reads the search box held by NewSearchActivity and hands the trimmed text to
 * setKeywordAndSearch. It acts on every editor action, whatever its actionId, and always returns
 * true, so the action is consumed.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * The keyboard's search key searches the typed text; an empty query is refused with a toast.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	private NewSearchActivity activity;

	SearchEditorActionListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// A hardware Enter key sends both a down and an up event. Only the down event, or a null
		// event from an IME action, goes on, so one press searches once.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
		{
			return true;
		}
		// Trimming makes input that is only whitespace count as empty.
		String text = activity.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(text))
		{
			ToastUtil.showToast(activity, "请输入要搜索的关键字");
			return true;
		}
		activity.setKeywordAndSearch(text);
		return true;
	}
}
