/*
 * Handles the channel picked in the share sheet. Flag 6 opens the invite-code page and flag 7 the
 * face-code page, both in ApprenticeshipWebViewActivity. Any other flag shares through ShareUtil
 * with the runnable's share key and a ShareResultListener holding that flag. Every pick then
 * records a key chosen by the entity's group and the flag.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareSheetCallback implements ShareDialog.ShareChannelListener {
    ShareSheetCallback(ShareSheetRunnable parent) {
        this.parent = parent;
    }
    
    /**
     * Source of the activity, entity, share key and host for this callback and for
     * ShareResultListener.
     */
    final ShareSheetRunnable parent;

	@Override
	public final void onShareSelected(int flag) {
		if (flag == 6) {
			// A null entity or a null invite code opens nothing for flag 6.
			if (this.parent.entity != null) {
				CoinTaskShareEntity.InviteCode invitecode = this.parent.entity.getInvitecode();
				if (invitecode != null) {
					String shareImageUrl = invitecode.getLink();
					String shareLinkText = invitecode.getTitle();
					// Adds the query with '&' when the link already has a query, else with '?'. A
					// link with no '?' ends in "?t=%s&platform=android", and one holding "?a=1"
					// ends in "?a=1&t=%s&platform=android". The "%s" is left in the string
					// unfilled.
					if (shareImageUrl.contains("?"))
						shareImageUrl += "&t=%s&platform=android";
					else {
						shareImageUrl += "?t=%s&platform=android";
					}
					// The title goes in as the page title, and the suffixed link goes in as the
					// page address.
					this.parent.activity.startActivity(ApprenticeshipWebViewActivity.createIntent(this.parent.activity, shareLinkText, shareImageUrl));
				}
			}
		} else if (flag == 7) {
			if (this.parent.entity != null) {
				CoinTaskShareEntity.FaceCode face = this.parent.entity.getFacecode();
				if (face != null) {
					String faceShareUrl = face.getLink();
					String germoreTitle = face.getTitle();
					if (faceShareUrl.contains("?"))
						faceShareUrl += "&t=%s&platform=android";
					else {
						faceShareUrl += "?t=%s&platform=android";
					}
					this.parent.activity.startActivity(ApprenticeshipWebViewActivity.createIntent(this.parent.activity, germoreTitle, faceShareUrl));
				}
			}
		}
		else {
			ShareUtil.share(this.parent.activity, this.parent.shareKey, flag, new ShareResultListener(this, flag));
		}
		// In the "shitu" group, flags 1, 2, 3, 6 and 7 each record a key. Otherwise only 1 and 3
		// do.
		if ("shitu".equals(this.parent.entity.getGroup()))
			switch (flag) {
			case 1:
				com.umeng.a.b_2.a(this.parent.activity, "master_share_wechat");
				break;
			case 2:
				com.umeng.a.b_2.a(this.parent.activity, "master_wechat_moment");
				break;
			case 3:
				com.umeng.a.b_2.a(this.parent.activity, "master_share_qq");
				break;
			case 7:
				com.umeng.a.b_2.a(this.parent.activity, "master_share_face");
				break;
			case 6:
				com.umeng.a.b_2.a(this.parent.activity, "master_share_code");
			}
		else
			switch (flag) {
			case 1:
				com.umeng.a.b_2.a(this.parent.activity, "awaken_share_wechat");
				break;
			case 3:
				com.umeng.a.b_2.a(this.parent.activity, "awaken_share_qq");
			case 2:
			}
	}
}
