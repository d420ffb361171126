package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

/**
 * A hot word names a book: a tap opens its detail page, or searches the word when it has no id.
 */
final class HotWordOpener
{
	static void open(NewSearchActivity activity, AutoFlowView.Word word)
	{
		EventLogger.logRevSearchHotWordEvent(activity, "热词点击量");
		if (TextUtils.isEmpty(word.bookId))
		{
			activity.setKeywordAndSearch(word.content);
			return;
		}
		Intent intent = NewBookInfoActivity.createIntent(activity, word.bookId);
		ExposureManager.putExposureExtras(intent, "25", word.content, "搜索热词", "-1", "-1", "-1");
		intent.putExtra("fromInput", true);
		activity.startActivity(intent);
	}
}
