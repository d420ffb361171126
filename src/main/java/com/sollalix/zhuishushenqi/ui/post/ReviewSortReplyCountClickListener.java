/*
 * Applies the reply-count sort to the review list: it dismisses the sort popup, shows the
 * reply-count label, stores "comment-count" in the activity's sort field and starts a refresh. It
 * then logs event Q422 with a new map whose param3 is "3", param2 the label for the current
 * category, and param1 "1" or "0" from the essence flag. The activity's userId is reloaded from
 * UserManager before each log, and that same field is what ReviewItemClickListener passes on when
 * a review is opened.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ReviewSortReplyCountClickListener implements View.OnClickListener {
	/**
	 * Activity whose sort, label, refresh view and userId change on click.
	 */
	private ReviewListActivity activity;
	/**
	 * Popup with the sort choices, dismissed before anything else.
	 */
	private PopupWindow popupWindow;

	ReviewSortReplyCountClickListener(ReviewListActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View view) {
		// Dismissing first lets any dismiss listener on the popup lower the arrows before the
		// refresh starts.
		popupWindow.dismiss();
		this.activity.sortText.setText(R.string.post_sort_reply_count);
		// Assigned before setRefreshing because a reload reads the sort field when it begins.
		this.activity.sort = "comment-count";
		this.activity.refreshView.setRefreshing();
		// 1是最新创建，2是最有用，3是最多评论
		HashMap<String,String> param = new HashMap<String,String>();
		// A fresh map each click keeps old values out; param3 is always "3" here.
		param.put("param3", "3");
		// Checked in index order; type must be non-null, and a type outside the 13 CATEGORIES
		// entries logs no event.
		if(activity.type.equals(ReviewListActivity.CATEGORIES[0])){
			param.put("param2", "全部类型");
			// Essence on with category 0 logs param3=3, the all-types label and param1=1.
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				// Essence off logs param1=0; both paths reload userId before logging.
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[1])){
			// Index 1 changes only the label.
			param.put("param2", "玄幻奇幻");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[2])){
			// Index 2: own label, param1 from essence.
			param.put("param2", "武侠仙侠");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[3])){
			// Index 3: own label, param1 from essence.
			param.put("param2", "都市异能");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[4])){
			// Index 4 without essence logs param3=3, param1=0 and this label.
			param.put("param2", "历史军事");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[5])){
			// Index 5: own label, param1 from essence.
			param.put("param2", "游戏竞技");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[6])){
			// Index 6: own label, param1 from essence.
			param.put("param2", "科幻灵异");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[7])){
			// Index 7: own label, param1 from essence.
			param.put("param2", "穿越架空");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[8])){
			// Index 8: own label, param1 from essence.
			param.put("param2", "豪门总裁");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[9])){
			// Index 9: own label, param1 from essence.
			param.put("param2", "现代言情");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[10])){
			// Index 10: own label, param1 from essence.
			param.put("param2", "古代言情");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[11])){
			// Index 11: own label, param1 from essence.
			param.put("param2", "幻想言情");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[12])){
			// Index 12 is the last case; other types are not logged.
			param.put("param2", "耽美同人");
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}
	}
}
