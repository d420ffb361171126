/*
 * Opens the share sheet on the given activity. run records the "accept_bottom_sheet_open" key,
 * then builds a ShareShituDialog from the content's tips and the entity's group, with a
 * ShareSheetCallback pointing back at this runnable. The callback later reads shareKey, activity,
 * entity and host from here, so these fields are package-visible.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.ui.ShareShituDialog;

final class ShareSheetRunnable implements Runnable {
	ShareSheetRunnable(CoinTaskShareManager host, 
			Activity activity, ShareContent content,
			CoinTaskShareEntity entity, String shareKey) {
		this.host = host;
		this.activity = activity;
		this.content = content;
		this.entity = entity;
		this.shareKey = shareKey;
	}
	final String shareKey;
    final Activity activity;
    private ShareContent content;
    final CoinTaskShareEntity entity;
    final CoinTaskShareManager host;
	@Override
	public final void run() {
		// Any exception, such as a null content or entity, is printed and the sheet is not shown.
		try {
			com.umeng.a.b_2.a(this.activity, "accept_bottom_sheet_open");
			String shareContentTips = this.content.getTips();
			String tempGroup = this.entity.getGroup();
			
			ShareShituDialog dialog = new ShareShituDialog(this.activity, shareContentTips, tempGroup, new ShareSheetCallback(this));
			dialog.createDialog().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
