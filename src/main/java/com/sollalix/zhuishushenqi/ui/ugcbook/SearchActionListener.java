/*
 * Runs performSearch(activity, true) when the editor reports an action with a null event or an
 * ACTION_DOWN key. Other key actions, such as key-up, are consumed without searching, and true is
 * returned in every case.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener
{
	private UGCGuideAddBookActivity activity;

	SearchActionListener(UGCGuideAddBookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
		{
			return true;
		}
		UGCGuideAddBookActivity.performSearch(activity, true);
		return true;
	}
}
