/*
 * Receives the channel chosen in the share dialog that ShareMenuClickListener opened, and reads
 * the activity and question through that parent.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;

// 分享的选择事件监听器
final class ShareChoiceListener implements ShareDialog.ShareChannelListener {
	final ShareMenuClickListener parent;

	ShareChoiceListener(ShareMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onShareSelected(int flag) {
		if (flag == 99) { // 99 交给页面自身的分享流程处理
			NewBookHelpQuestionDetailActivity.shareQuestion(this.parent.activity);
		} else {
			// Any other flag is passed to ShareUtil as the channel, together with the question's
			// title, link and icon and a fixed slogan; ShareResultListener reports the outcome.
			ShareUtil.share(this.parent.activity, this.parent.question.getTitle(), "别再说找书难了！有这个神器还怕找不到?", this.parent.question.getShareLink(),
					this.parent.question.getShareIcon(), flag, new ShareResultListener(this));
		}
	}
}
