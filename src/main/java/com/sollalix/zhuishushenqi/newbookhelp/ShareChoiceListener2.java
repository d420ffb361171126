/*
 * Same as ShareChoiceListener but reached from ShareMenuClickListener2. Flag 99 goes to
 * shareQuestion; any other flag shares the title, fixed slogan, link and icon through ShareUtil,
 * with ShareResultListener2 handling the result.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareChoiceListener2 implements ShareDialog.ShareChannelListener {
	final ShareMenuClickListener2 parent;

	ShareChoiceListener2(ShareMenuClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onShareSelected(int flag) {
		if (flag == 99) {
			NewBookHelpQuestionDetailActivity.shareQuestion(this.parent.activity);
		} else {
			ShareUtil.share(this.parent.activity, this.parent.question.getTitle(), "别再说找书难了！有这个神器还怕找不到?", this.parent.question.getShareLink(),
					this.parent.question.getShareIcon(), flag, new ShareResultListener2(this));
		}
	}
}
