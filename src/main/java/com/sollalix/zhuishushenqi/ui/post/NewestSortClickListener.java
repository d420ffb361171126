/*
 * Handles a tap on the newest-first sort option. It closes the popup, sets the shared activity's
 * sortMode to "created" and its label to 最新发布, puts the refresh view into its refreshing state,
 * and logs one UserManager event. The section-to-event table matches DefaultSortClickListener;
 * only the sort code differs, with "param2" set to "1". "param1" comes from onlyEssence, which
 * CategoryFilterClickListener sets.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * Its lasting effect is the sortMode it writes; CategoryFilterClickListener reads that value back
 * when it logs.
 */
final class NewestSortClickListener implements View.OnClickListener {
	/**
	 * The popup containing this option; it is closed first on every click.
	 */
	private PopupWindow popupWindow;
	/**
	 * Activity whose package-visible fields this listener reads and writes directly.
	 */
	private CommonPostListActivity activity;

	/**
	 * Both arguments are stored without checks and dereferenced on each click.
	 */
	NewestSortClickListener(CommonPostListActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	/**
	 * The sort code is fixed rather than derived from sortMode, so this method never switches on a
	 * possibly null value.
	 */
	@Override
	public final void onClick(View v) {

		popupWindow.dismiss();
		activity.sortLabel.setText("最新发布");
		// "created" is the value CategoryFilterClickListener maps to "1", the same code logged
		// below.
		activity.sortMode = "created";
		// The refresh view is updated before the section lookup, so it changes even when no event
		// is logged.
		activity.refreshView.setVisibility(View.VISIBLE);
		activity.refreshView.setRefreshing();
		// One map per click; param2 is fixed at "1" for this option, and param1 is added per
		// branch.
		HashMap<String,String> map =new HashMap();
		map.put("param2","1");
		// A null or unrecognised sectionName matches no branch, so the sort changes silently
		// without an event.
		if ("综合讨论".equals(activity.sectionName)) {
			// For example, in 综合讨论 with onlyEssence false, event Q41 is sent with param2 "1" and
			// param1 "0".
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				// The user id is read again just before logging and stored on the activity.
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q41",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q41",activity.userId, activity.eventSource,map);
			}
		} else if ("活动福利".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q423",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q423",activity.userId, activity.eventSource,map);
			}
		} else if ("原创写作".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q424",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q424",activity.userId, activity.eventSource,map);
			}
		} else if ("女生密语".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q425",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q425",activity.userId, activity.eventSource,map);
			}
		} else if ("电子竞技".equals(activity.sectionName)) {
			// 电子竞技 logs under Q426.
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q426",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q426",activity.userId, activity.eventSource,map);
			}
		} else if ("二次元".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q427",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q427",activity.userId, activity.eventSource,map);
			}
		} else if ("网文江湖".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q428",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q428",activity.userId, activity.eventSource,map);
			}
		} else if ("大话历史".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q429",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q429",activity.userId, activity.eventSource,map);
			}
		} else if ("高能少年团".equals(activity.sectionName)) {
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q430",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q430",activity.userId, activity.eventSource,map);
			}
		} else if ("青丘行".equals(activity.sectionName)) {
			// 青丘行 is the last section checked and logs under Q431; any other name logs nothing.
			if(activity.onlyEssence){
				map.put("param1","1");//精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q431",activity.userId, activity.eventSource,map);
			}else{
				map.put("param1","0");//非精良
				activity.userId = UserManager.getUserId();
				UserManager.logEvent(activity,"Q431",activity.userId, activity.eventSource,map);
			}
		}
	}
}
