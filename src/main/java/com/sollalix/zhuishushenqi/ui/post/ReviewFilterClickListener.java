/*
 * Resets the review list to its unfiltered state when the user taps an option in a popup, then
 * sends one analytics event that describes the list settings after the reset. The listener keeps
 * the ReviewListActivity and PopupWindow it was built with. On a click it writes straight into the
 * activity's fields, asks the refresh view to refresh, and then reads sort, type and referrer back
 * from that same activity to build the event. Every send uses the event name Q422 with three
 * string parameters. Just before each send, the activity's userId field is overwritten with the
 * value from UserManager.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * Package-private and final, so it can only be built from inside this package and cannot be
 * subclassed. It reads and writes ReviewListActivity members directly: filterTextView, filterType,
 * essence, refreshView, sort, type, userId and referrer, plus the static CATEGORIES array. All of
 * those must stay visible to this package, and making any of them private stops this class from
 * compiling. The class has no state of its own beyond the two references set in the constructor.
 */
final class ReviewFilterClickListener implements View.OnClickListener  {
        /**
         * Shared mutable state. Every read and write in onClick goes through this reference. The
         * listener therefore works on the sort, type and referrer the activity holds at the moment
         * of the click, not on values captured when the listener was built. It also changes the
         * activity's filter fields and userId as side effects.
         */
        private ReviewListActivity activity;
        /**
         * The popup this listener is attached to. onClick dismisses it first, before any other
         * step, so the menu is already gone even if a later step throws.
         */
        private PopupWindow popupWindow;

        /**
         * Stores both references with no null checks. A null activity or popupWindow is not caught
         * here; it only shows up later, as a NullPointerException on the first click.
         */
        ReviewFilterClickListener(ReviewListActivity activity, PopupWindow popupWindow) {
            this.activity = activity;
            this.popupWindow = popupWindow;
        }

        /**
         * Runs on each tap of the option. It resets the filter, requests a refresh, and then sends
         * at most one Q422 event. An event goes out only when sort is one of the four handled
         * strings and type matches an entry of CATEGORIES. The order of steps matters: the filter
         * fields are written before setRefreshing, so if the refresh reads them it sees the reset
         * values. The View argument is never read, so every click on this listener produces the
         * same reset, whichever view was tapped.
         */
        @Override
		public final void onClick(View v) {
            // Dismissing first means the menu is closed even if a later line throws, for example
            // when sort or type is null.
            this.popupWindow.dismiss();
            // The visible label is set in the same step as filterType below. Keeping the two
            // writes together keeps the shown text and the stored filter value in agreement after
            // the reset.
            activity.filterTextView.setText("全部");
            // filterType "all" is the only value this listener ever writes. Each click therefore
            // puts the list back to the same unfiltered state, however it was filtered before.
            activity.filterType = "all";
            // Clearing essence is part of the reset, so an essence-only view chosen earlier does
            // not carry over into the refreshed list.
            activity.essence = false;
            // setRefreshing is called only after filterType and essence have their new values.
            // Calling it before those writes could let a reload triggered from here use the old
            // filter. The analytics below runs after this call returns, so by the time any logging
            // step can fail, the refresh request has already been made.
            activity.refreshView.setRefreshing();
            // Event "Q422": param1 = filter flag, param3 = sort order index, param2 = category label
            if(activity.essence) {
                // activity.essence was set to false a few lines above, so this branch, which
                // sends param1 "1", runs only if something called from setRefreshing sets the flag
                // back to true before this check. Otherwise the else branch sends param1 "0".
                // Switching on a String throws NullPointerException when sortType is null. The
                // match is exact and case-sensitive, and any value other than the four cases sends
                // no event.
                switch (activity.sort) {
                    // The updated sort is encoded as param3 "0". Worked example: sort "updated"
                    // and type equal to CATEGORIES[1] pass the first test, match the second, and
                    // send param1 "1", param3 "0", param2 "玄幻奇幻".
                    case "updated":
                        // Categories are matched by index and the first match wins. param2 is a
                        // fixed literal tied to that index, not the category text itself, so
                        // reordering ReviewListActivity.CATEGORIES changes which label each
                        // category is logged under. A category that equals none of indices 0 to 12
                        // logs nothing. category must not be null, because equals is called on it.
                        // categories must have an entry at every index the chain reaches, or the
                        // lookup throws ArrayIndexOutOfBoundsException before any event is sent.
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            // Each branch builds its own fresh map, so no map is shared between
                            // sends and none is reused after logEvent gets it. Each map holds
                            // exactly three keys. Because it is a HashMap it keeps no insertion
                            // order, so whatever reads the parameters must look them up by key
                            // name, not by position.
                            HashMap<String, String> params1 = new HashMap<>();
                            // param1 is "1" in every branch inside this block and "0" in every
                            // branch of the else block. It therefore records which half of the if
                            // was taken, not a value read afresh at send time.
                            params1.put("param1", "1");
                            // The param3 codes are fixed per sort case: "0" for updated, "1" for
                            // created, "2" for helpful and "3" for comment-count. Within one sort
                            // case the code stays the same for all thirteen category tests, and
                            // only param2 changes.
                            params1.put("param3", "0");
                            params1.put("param2", "全部类型");
                            // userId is reassigned from UserManager just before the send, so the
                            // event carries the id UserManager returns at click time, not whatever
                            // the activity stored earlier. The activity's field is written only on
                            // paths that reach a send. When no case or category matches, userId
                            // keeps its previous value.
                            activity.userId = UserManager.getUserId();
                            // Arguments go in this order: the activity as the context, the event
                            // name, the user id that was just refreshed, the activity's referrer,
                            // then the parameter map. referrer is passed as the activity holds it,
                            // with no check in this class.
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "0");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            // Local names such as params2 are scoped to their own if block. Naming
                            // them by index here, and reusing params1 in the later cases, has no
                            // effect on behaviour and cannot clash between branches.
                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("param1", "1");
                            params2.put("param3", "0");
                            params2.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params2);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params3 = new HashMap<>();
                            params3.put("param1", "1");
                            params3.put("param3", "0");
                            params3.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params3);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params4 = new HashMap<>();
                            params4.put("param1", "1");
                            params4.put("param3", "0");
                            params4.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params4);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params5 = new HashMap<>();
                            params5.put("param1", "1");
                            params5.put("param3", "0");
                            params5.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            // Each matching branch calls logEvent exactly once and the chain stops
                            // at the first match. A click therefore sends at most one Q422 event,
                            // even if several CATEGORIES entries hold the same text.
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params5);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params6 = new HashMap<>();
                            params6.put("param1", "1");
                            params6.put("param3", "0");
                            params6.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params6);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params7 = new HashMap<>();
                            params7.put("param1", "1");
                            params7.put("param3", "0");
                            params7.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params7);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params8 = new HashMap<>();
                            params8.put("param1", "1");
                            params8.put("param3", "0");
                            params8.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params8);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params9 = new HashMap<>();
                            params9.put("param1", "1");
                            params9.put("param3", "0");
                            params9.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params9);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params10 = new HashMap<>();
                            params10.put("param1", "1");
                            params10.put("param3", "0");
                            params10.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params10);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params11 = new HashMap<>();
                            params11.put("param1", "1");
                            params11.put("param3", "0");
                            params11.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params11);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params12 = new HashMap<>();
                            params12.put("param1", "1");
                            params12.put("param3", "0");
                            params12.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params12);
                        }

                        // This break is needed. Without it, control would fall into the created
                        // case and run a second category chain, sending a second Q422 event for
                        // the same click with param3 "1". The same holds for the breaks after the
                        // created and helpful cases.
                        break;
                    // The created sort is encoded as param3 "1". Worked example: sort "created"
                    // and type equal to CATEGORIES[5] reach the sixth test and send param1 "1",
                    // param3 "1", param2 "游戏竞技".
                    case "created":
                        // equals is called on type, with the array element as the argument. A null
                        // element in CATEGORIES therefore fails to match and the chain moves on to
                        // the next test instead of throwing.
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            // Against the matching branch of the updated case, only param3 differs
                            // here. For a given type, param1 and param2 are the same in both
                            // cases.
                            params1.put("param3", "1");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            // The refresh-then-send pair repeats in every branch, so any change to
                            // how the user id is fetched or passed must be made at each of these
                            // call sites to stay consistent.
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "1");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }

                        // This break keeps the created chain from falling into the helpful case
                        // and sending a second event with param3 "2".
                        break;

                    // The helpful sort is encoded as param3 "2". Worked example: sort "helpful"
                    // and type equal to CATEGORIES[9] reach the tenth test and send param1 "1",
                    // param3 "2", param2 "现代言情".
                    case "helpful":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            // "2" is used for every category test in this helpful case. Only the
                            // case label decides this code; the category does not affect it.
                            params1.put("param3", "2");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "2");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }

                        // This break keeps the helpful chain from falling into the comment-count
                        // case and sending a second event with param3 "3".
                        break;

                    // The comment-count sort is encoded as param3 "3". Worked example: sort
                    // "comment-count" and type equal to CATEGORIES[0] match the first test and
                    // send param1 "1", param3 "3", param2 "全部类型".
                    case "comment-count":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            // "3" is the highest sort code. Together with the two param1 values
                            // and the thirteen category tests, the switch has 104 separate send
                            // sites in all.
                            params1.put("param3", "3");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "1");
                            params1.put("param3", "3");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }

                        // This is the last case in the switch, so this break only ends the switch.
                        // It keeps the case safe if another case is ever added below it. There is
                        // no default branch, so a sort string other than the four handled ones
                        // reaches the end of the switch with no event sent.
                        break;
                }

            }else {

                // This half mirrors the essence half case by case. It has the same four sort
                // strings, the same param3 codes and the same thirteen category tests, and differs
                // only in sending param1 "0". With essence just cleared, this is the block reached
                // unless the flag was set again before the check. Any change to the sort codes or
                // category labels must be made in both halves to keep the event data consistent.
                switch (activity.sort) {
                    // Worked example for this half: sort "updated" and type equal to CATEGORIES[2]
                    // match the third test and send param1 "0", param3 "0", param2 "武侠仙侠".
                    case "updated":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            // param1 "0" appears in every branch of this else block and marks that
                            // the essence flag was false when it was checked.
                            params1.put("param1", "0");
                            params1.put("param3", "0");
                            params1.put("param2", "全部类型");
                            // userId is refreshed here exactly as in the essence half, so both
                            // halves send the id UserManager returns at click time.
                            activity.userId = UserManager.getUserId();
                            // The call shape matches every other send: activity, event name Q422,
                            // user id, referrer, then this branch's own three-key map.
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "0");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("param1", "0");
                            params2.put("param3", "0");
                            params2.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params2);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params3 = new HashMap<>();
                            params3.put("param1", "0");
                            params3.put("param3", "0");
                            params3.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params3);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params4 = new HashMap<>();
                            params4.put("param1", "0");
                            params4.put("param3", "0");
                            params4.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params4);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params5 = new HashMap<>();
                            params5.put("param1", "0");
                            params5.put("param3", "0");
                            params5.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params5);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params6 = new HashMap<>();
                            params6.put("param1", "0");
                            params6.put("param3", "0");
                            params6.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params6);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params7 = new HashMap<>();
                            params7.put("param1", "0");
                            params7.put("param3", "0");
                            params7.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params7);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params8 = new HashMap<>();
                            params8.put("param1", "0");
                            params8.put("param3", "0");
                            params8.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params8);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params9 = new HashMap<>();
                            params9.put("param1", "0");
                            params9.put("param3", "0");
                            params9.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params9);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params10 = new HashMap<>();
                            params10.put("param1", "0");
                            params10.put("param3", "0");
                            params10.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params10);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params11 = new HashMap<>();
                            params11.put("param1", "0");
                            params11.put("param3", "0");
                            params11.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params11);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params12 = new HashMap<>();
                            params12.put("param1", "0");
                            params12.put("param3", "0");
                            params12.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params12);
                        }

                        // This break keeps the updated chain in this half from running into the
                        // created case and sending a second event.
                        break;
                    // Worked example: sort "created" and type equal to CATEGORIES[7] reach the
                    // eighth test and send param1 "0", param3 "1", param2 "穿越架空".
                    case "created":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            // "1" is the created code in this half too, so one sort value gives
                            // the same param3 whatever the essence flag was.
                            params1.put("param3", "1");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "1");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }

                        // This break keeps the created chain in this half from falling into
                        // helpful and sending a second event.
                        break;

                    // Worked example: sort "helpful" and type equal to CATEGORIES[10] reach the
                    // eleventh test and send param1 "0", param3 "2", param2 "古代言情".
                    case "helpful":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            // The helpful code "2" is repeated on each category test of this case.
                            // Only the case label decides it, as in the essence half.
                            params1.put("param3", "2");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "2");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }

                        // This break keeps the helpful chain in this half from falling into
                        // comment-count and sending a second event.
                        break;

                    // Worked example: sort "comment-count" and type equal to CATEGORIES[8] reach
                    // the ninth test and send param1 "0", param3 "3", param2 "豪门总裁".
                    case "comment-count":
                        if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            // "3" marks the comment-count sort. It is the last of the four codes
                            // handled by this switch.
                            params1.put("param3", "3");
                            params1.put("param2", "全部类型");
                            activity.userId = UserManager.getUserId();
                            // As in every other branch, the map passed here is built just for this
                            // send, and the activity's userId was set the line before.
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "玄幻奇幻");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "武侠仙侠");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "都市异能");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "历史军事");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "游戏竞技");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "科幻灵异");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "穿越架空");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "豪门总裁");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "现代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "古代言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                            HashMap<String, String> params1 = new HashMap<>();
                            params1.put("param1", "0");
                            params1.put("param3", "3");
                            params1.put("param2", "幻想言情");
                            activity.userId = UserManager.getUserId();
                            UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params1);
                        }
                        // The final break only ends the switch. When this half finds no matching
                        // case or category, the click still leaves the filter reset and the
                        // refresh requested, but no event is sent and userId is not touched.
                        break;
                }
            }
        }
    }
