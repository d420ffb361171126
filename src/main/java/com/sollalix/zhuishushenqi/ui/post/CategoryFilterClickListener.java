/*
 * Handles a tap on the essence option of the post-list filter popup. It closes the popup, switches
 * the shared CommonPostListActivity to essence-only mode with category "all", puts the refresh
 * view into its refreshing state, and then logs one analytics event through UserManager. The event
 * id is chosen from activity.sectionName among ten known sections. The event map carries the
 * current sortMode as a numeric code in "param2" and the essence flag in "param1".
 * DefaultSortClickListener and NewestSortClickListener write sortMode, so the code logged here
 * reflects whichever sort the user picked last.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * Keeps no state of its own beyond the two references passed in; every change it makes lands on
 * activity fields that the sort listeners and the activity read later.
 */
final class CategoryFilterClickListener implements View.OnClickListener {
	/**
	 * Activity whose package-visible fields (labels, refresh view, filter and sort state, section
	 * name, user id) this listener reads and writes directly.
	 */
	private CommonPostListActivity activity;
	/**
	 * Popup holding the option this listener is attached to; it is closed first on each click.
	 */
	private PopupWindow popupWindow;

	/**
	 * Neither argument is null-checked here, and both are dereferenced on every click, so callers
	 * must pass non-null values.
	 */
	CategoryFilterClickListener(CommonPostListActivity activity,
			PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	/**
	 * Applies the essence filter, then records at most one event. Nothing is logged when
	 * sectionName matches none of the ten sections or sortMode is none of the three handled
	 * values.
	 */
	@Override
	public final void onClick(View v) {

		// Closed before any activity state changes; the remaining steps touch only the activity.
		popupWindow.dismiss();
		// Must be set before the logging below, because every branch reads onlyEssence to fill
		// "param1". After this line the flag is true, so the event carries "1".
		activity.onlyEssence = true;
		// Keeps the filter label in step with the mode just chosen.
		activity.filterLabel.setText("精品");
		// Choosing essence also resets the category to "all", dropping any narrower category
		// picked earlier.
		activity.category = "all";
		// These UI updates happen before and apart from the logging, so they apply even when no
		// section below matches.
		activity.refreshView.setVisibility(View.VISIBLE);
		activity.refreshView.setRefreshing();

		// Calling equals on the literal means a null sectionName matches no branch instead of
		// throwing; the view still refreshes but no event is sent.
		if ("综合讨论".equals(activity.sectionName)) {
			// A fresh map on each click, so no keys from an earlier event carry over.
			HashMap<String,String> map =new HashMap();
			// A switch on a String throws NullPointerException when the value is null, so sortMode
			// must already be set whenever one of the ten sections matches.
			switch (activity.sortMode) {
				// Sort codes used throughout: "updated" maps to "0", "created" to "1" and
				// "comment-count" to "3". The two sort listeners use the same codes for their own
				// modes.
				case "updated":
					map.put("param2","0");//排序
					// "param1" mirrors onlyEssence as "1" or "0".
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					// The user id is read again right before each event and cached on the
					// activity, so the logged id is the one current at click time.
					activity.userId = UserManager.getUserId();
					// For example, with sortMode "updated" in this section, event Q41 is sent with
					// param2 "0" and param1 "1".
					UserManager.logEvent(activity,"Q41",activity.userId, activity.eventSource,map);
					break;
				case "created":
					// Newest-first sorting is logged with code "1".
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q41",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					// Sorting by comment count is logged with code "3".
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q41",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("活动福利".equals(activity.sectionName)) {
			// Each later section repeats the same switch with an identical map layout; only the
			// event id passed to logEvent changes, here Q423.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					// A "created" sort in this section would instead reach the Q423 call in the
					// next case with param2 "1".
					UserManager.logEvent(activity,"Q423",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q423",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q423",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("原创写作".equals(activity.sectionName)) {
			// The section 原创写作 logs under Q424.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q424",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q424",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q424",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("女生密语".equals(activity.sectionName)) {
			// The section 女生密语 logs under Q425.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q425",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q425",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q425",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("电子竞技".equals(activity.sectionName)) {
			// The section 电子竞技 logs under Q426.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q426",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q426",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q426",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("二次元".equals(activity.sectionName)) {
			// The section 二次元 logs under Q427.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q427",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q427",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q427",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("网文江湖".equals(activity.sectionName)) {
			// The section 网文江湖 logs under Q428.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q428",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q428",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q428",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("大话历史".equals(activity.sectionName)) {
			// The section 大话历史 logs under Q429.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q429",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q429",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q429",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("高能少年团".equals(activity.sectionName)) {
			// The section 高能少年团 logs under Q430.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q430",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q430",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q430",activity.userId, activity.eventSource,map);
					break;
			}
		} else if ("青丘行".equals(activity.sectionName)) {
			// The section 青丘行 is the last one checked and logs under Q431. Any other section name
			// falls through with the UI already updated and nothing logged.
			HashMap<String,String> map =new HashMap();
			switch (activity.sortMode) {
				case "updated":
					map.put("param2","0");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q431",activity.userId, activity.eventSource,map);
					break;
				case "created":
					map.put("param2","1");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					UserManager.logEvent(activity,"Q431",activity.userId, activity.eventSource,map);
					break;
				case "comment-count":
					map.put("param2","3");//排序
					if(activity.onlyEssence){
						map.put("param1","1");//精良
					}else{
						map.put("param1","0");//非精良
					}
					activity.userId = UserManager.getUserId();
					// With essence on and sortMode "comment-count", this sends param2 "3" and
					// param1 "1".
					UserManager.logEvent(activity,"Q431",activity.userId, activity.eventSource,map);
					break;
			}
		}
	}

}
