/*
 * Applies the created sort to the review list: it closes the sort popup, sets the label, stores
 * "created" in the activity's sort field and puts the list into its refreshing state. Then it logs
 * event Q422 with a fresh map holding sort code "1" as param3, a label for the activity's current
 * category as param2, and "1" or "0" from the essence flag as param1. Before logging, the
 * activity's userId is reloaded from UserManager; ReviewItemClickListener later sends that same
 * field to the detail screen.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ReviewSortCreatedClickListener implements View.OnClickListener {
	/**
	 * Activity whose sort, label, refresh view and userId this listener changes.
	 */
	private ReviewListActivity activity;
	/**
	 * Popup holding the sort choices; dismissed at the start of each click.
	 */
	private PopupWindow popupWindow;

	ReviewSortCreatedClickListener(ReviewListActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View view) {
		// Closing the popup first lets any dismiss listener it carries restore the arrow icons
		// before the reload starts.
		popupWindow.dismiss();
		activity.sortText.setText(R.string.post_sort_create);
		// Set before setRefreshing so any reload started from the refresh reads "created" rather
		// than the old sort.
		activity.sort = "created";
		activity.refreshView.setRefreshing();
		// 1是最新创建，2是最有用，3是最多评论
		HashMap<String, String> param = new HashMap<String,String>();
		// A new map is built on every click, so nothing from an earlier click is carried over;
		// only param2 and param1 vary below.
		param.put("param3", "1");
		// Category chain: type must be non-null since equals is called on it, and a type equal to
		// none of CATEGORIES[0] to [12] logs no event.
		if(activity.type.equals(ReviewListActivity.CATEGORIES[0])){
			param.put("param2", "全部类型");
			// With essence on, category 0 logs param3=1, the all-types label as param2 and
			// param1=1.
			if(activity.essence){
				param.put("param1", "1");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}else{
				// With essence off the same event is logged with param1=0; both branches reload
				// userId first.
				param.put("param1", "0");
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, param);
			}
		}else if(activity.type.equals(ReviewListActivity.CATEGORIES[1])){
			// CATEGORIES[1] gets its own label; the essence handling matches index 0.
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
			// Index 2: own label, same param1 rule.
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
			// Index 3: own label, same param1 rule.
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
			// Index 4 without essence logs param3=1, param1=0 and this label.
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
			// Index 5: own label, same param1 rule.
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
			// Index 6: own label, same param1 rule.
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
			// Index 7: own label, same param1 rule.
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
			// Index 8: own label, same param1 rule.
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
			// Index 9: own label, same param1 rule.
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
			// Index 10: own label, same param1 rule.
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
			// Index 11: own label, same param1 rule.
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
			// Index 12 is the last category checked; any later type falls through without logging.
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
