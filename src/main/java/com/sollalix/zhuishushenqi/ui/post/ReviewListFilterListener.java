/*
 * Handles a tap on the 精品 choice of a review-list filter popup. It switches the owning
 * ReviewListActivity to its essence filter and records one analytics event for the new view. The
 * listener keeps references to the popup and the activity. On click it closes the popup, writes
 * essence, filterType and the filter label straight into the activity's fields, and asks
 * refreshView to refresh. It then sends event Q422 through AccountHelper, with a three-key map
 * built from the essence flag, the activity's sort string and its type string matched against
 * ReviewListActivity.CATEGORIES. Just before each log call it overwrites the activity's userId
 * with AccountHelper.getUserId().
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.AccountHelper;

import java.util.HashMap;

/**
 * 精品listener
 */
final class ReviewListFilterListener implements View.OnClickListener {
    /**
     * The popup that offered this filter choice. It is kept only so that onClick can close it
     * before doing anything else, and it is never reassigned after construction. It must be the
     * same instance the caller actually shows; otherwise the visible popup stays on screen after
     * the tap while the filter still changes underneath it.
     */
    private PopupWindow popupWindow;
    /**
     * The screen whose package-visible fields this listener reads and writes directly: essence,
     * filterType, sort, type, userId, referrer, filterTextView and refreshView. No copy of any of
     * them is taken, so every assignment in onClick changes the live activity state. The
     * activity's own code sees those new values immediately after the click returns. This field is
     * set once in the constructor and never reassigned.
     */
    private ReviewListActivity activity;

    /**
     * Stores both references without checking them, and does no UI work at construction time, so
     * the listener can be created before the popup is shown. A null activity or popupWindow is not
     * rejected here. It only fails later, with a NullPointerException, when onClick first
     * dereferences it. The class is final and package-private, so only code in this package can
     * build one.
     */
    ReviewListFilterListener(ReviewListActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    /**
     * Runs on each tap of the view this listener is registered on. Its only effects are the
     * activity state change, the refresh call and at most one logged event. The order is fixed:
     * close the popup, set the filter flag, label and filterType, start the refresh, then choose
     * the payload from sort and type. Repeated taps repeat every step, so each tap sends another
     * Q422 event even when 精品 was already active. Android delivers click callbacks on the main
     * thread, which the direct TextView write below relies on.
     */
    @Override
    public final void onClick(View v) {
        // Closing the popup comes first, so it is already gone before any later step that can
        // throw. One example is the switch on a null sort string. Moving this call later would
        // leave the popup visible whenever one of those later steps fails.
        this.popupWindow.dismiss();
        // Turns the essence filter on. This same flag is read a few lines below to choose the
        // param1 value of the event payload: "1" when essence is true and "0" when it is false.
        // Anything that changes the flag between here and that test also changes what is logged.
        activity.essence = true;
        // Makes the visible filter label match the choice just made. It writes directly to the
        // activity's TextView, so this method has to stay on the main thread. Moving this work to
        // a background thread would break the UI update.
        activity.filterTextView.setText("精品");
        // Replaces whatever filterType value was in effect with "all" each time 精品 is chosen. An
        // earlier, narrower filterType therefore does not stay combined with the essence flag. The
        // value is a plain string field on the activity.
        activity.filterType = "all";
        // Called only after essence, the label text and filterType have all been written. Anything
        // this call reads from the activity therefore already sees the new filter state rather
        // than the previous one.
        activity.refreshView.setRefreshing();
        // Chooses which of two otherwise identical switch blocks builds the event. The branch for
        // a true essence flag writes param1 "1"; the other writes param1 "0". Both blocks match
        // sort and type in the same way and use the same labels. The param1 value is the only
        // difference between the payloads they produce.
        if ((activity.essence)) {
            // Switches on the sort string with String.equals semantics, so matching is exact and
            // case-sensitive. The mapping to param3 is: "updated" to "0", "created" to "1",
            // "helpful" to "2" and "comment-count" to "3". A null sort throws NullPointerException
            // here, after the popup is closed and the refresh is started. Any other string falls
            // through to default, and nothing is logged.
            switch (activity.sort) {
                // Updated ordering. Every payload built inside this case carries param3 "0",
                // whichever category matches.
                case "updated":
                    // Each sort case tests the activity's type against CATEGORIES[0] through
                    // CATEGORIES[12] in index order and stops at the first equal entry, so at most
                    // one event is logged per tap. If type equals none of the thirteen entries,
                    // nothing is logged and userId is left unchanged. A null type throws
                    // NullPointerException on this first equals call. CATEGORIES needs at least
                    // thirteen entries; otherwise a type that misses the earlier tests reaches an
                    // index past the end and throws ArrayIndexOutOfBoundsException.
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        // A fresh map is built for each event, so no entry from an earlier tap can
                        // leak into this payload. HashMap does not keep insertion order, so the
                        // order of the put calls below does not decide the order of the entries
                        // inside the map.
                        HashMap<String, String> data = new HashMap<String, String>();
                        // The param1 key carries the essence flag as a string. It is "1" in this
                        // block because this block runs only when essence is true.
                        data.put("param1", "1");
                        // The param3 key carries the sort code. It is "0" here, matching the
                        // "updated" case.
                        data.put("param3", "0");
                        // The param2 key holds a fixed label chosen by which CATEGORIES index
                        // matched, not the type string itself. Editing the contents of CATEGORIES
                        // therefore changes which branch runs but not the label that is logged.
                        // Keeping them in step means editing these literals in every sort case of
                        // both blocks.
                        data.put("param2", "全部类型");
                        // Overwrites the activity's userId with AccountHelper.getUserId() at the
                        // moment of the tap, so the logged id is current rather than whatever was
                        // stored earlier. The activity keeps the new value afterwards. This write
                        // happens only inside a matched branch, so an unmatched type or sort
                        // leaves userId as it was.
                        activity.userId = AccountHelper.getUserId();
                        // Sends event Q422 with the activity as context, the userId just
                        // refreshed, the activity's referrer passed unchanged, and the three-key
                        // map. Worked example: sort "updated" with type equal to CATEGORIES[0]
                        // produces param1 "1", param3 "0" and param2 全部类型.
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        // The payload has the same shape as in the index-0 branch; only the param2
                        // label differs. Because the tests run in index order, two CATEGORIES
                        // slots holding equal strings would always resolve to the lower index's
                        // label.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        // Example: sort "updated" with type equal to CATEGORIES[2] logs param1
                        // "1", param3 "0" and param2 武侠仙侠. Adding a new category means adding one
                        // more else-if branch to each of the eight sort cases, across both essence
                        // blocks.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        // Example: type equal to CATEGORIES[4] under "updated" logs param1 "1",
                        // param3 "0" and param2 历史军事.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        // Example: type equal to CATEGORIES[7] logs param2 穿越架空, with param1 "1"
                        // and param3 "0" as in the rest of this case.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "穿越架空");

                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        // Example: sort "updated" with type equal to CATEGORIES[10] gives param1
                        // "1", param3 "0" and param2 古代言情.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "0");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }

                    // Leaving the switch also ends onClick, because no statement follows either
                    // switch block. Nothing else in the UI or the activity changes after the log
                    // call.
                    break;

                // Created ordering. The thirteen category tests and labels are the same as in the
                // "updated" case, but every payload here carries param3 "1".
                case "created":
                    // Matching starts again from CATEGORIES[0] in this case. The type tests do not
                    // depend on which sort matched, so a given type gets the same param2 label
                    // under all four sorts.
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        //全部页面最新发表 精品浏览记录
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        // Example: type equal to CATEGORIES[0] under "created" logs param1 "1",
                        // param3 "1" and param2 全部类型.
                        data.put("param3", "1");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        // Example: type equal to CATEGORIES[2] under "created" logs param1 "1",
                        // param3 "1" and param2 武侠仙侠.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        // Example: type equal to CATEGORIES[9] under "created" logs param2 现代言情,
                        // with param1 "1" and param3 "1".
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "1");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }
                    // The break keeps "created" from falling into "helpful". Without it, the first
                    // tap would send a second payload carrying param3 "2".
                    break;

                // Helpful ordering maps to param3 "2". The category tests, the order they run in
                // and the label table are the same as in the two cases above.
                case "helpful":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        //全部页面热门精品浏览记录
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        // param3 "2" is the only value that separates this case's payloads from
                        // the "created" ones.
                        data.put("param3", "2");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        // Example: sort "helpful" with type equal to CATEGORIES[4] produces param1
                        // "1", param3 "2" and param2 历史军事.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "2");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }
                    // The break keeps "helpful" from falling through into "comment-count". Without
                    // it, a matching type would log twice on a single tap.
                    break;

                // Comment-count ordering maps to param3 "3", the highest sort code used by this
                // listener. Payload shape and labels match the other cases.
                case "comment-count":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        //评论量最多 精品浏览记录
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        // param3 "3" marks the comment-count sort in every branch of this case.
                        data.put("param3", "3");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        // Example: type equal to CATEGORIES[8] under "comment-count" logs param1
                        // "1", param3 "3" and param2 豪门总裁.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);

                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "1");
                        data.put("param3", "3");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }
                    break;

                // Any sort other than the four strings above, including an empty string, reaches
                // this default. The filter flag, label and filterType are still changed and the
                // refresh is still started, but no Q422 event is sent and userId is not rewritten.
                default:
                    break;
            }

        } else {
            // Repeats the sort-to-param3 and index-to-param2 mapping of the block above, case for
            // case. Every payload built here differs only in param1 "0", which records that
            // essence is false. A change to a label or a sort code has to be made in both blocks
            // to keep the two payload sets consistent.
            switch (activity.sort) {
                case "updated":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        // param1 "0" marks the non-essence state, while param3 "0" still stands
                        // for sort "updated", exactly as in the essence block.
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "0");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }

                    break;

                // Created ordering without essence: param1 "0" and param3 "1", with the same
                // thirteen category labels.
                case "created":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        // param3 "1" again encodes "created". Only the param1 value distinguishes
                        // these payloads from the essence block's "created" payloads.
                        data.put("param3", "1");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "1");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }

                    break;

                // Helpful ordering without essence: param1 "0" and param3 "2" for whichever
                // category matches first.
                case "helpful":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        // param3 "2" here corresponds to "helpful", the same code used by the
                        // essence block.
                        data.put("param3", "2");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "2");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }

                    break;

                // Comment-count ordering without essence: param1 "0" and param3 "3", with the same
                // label lookup as every other case.
                case "comment-count":
                    if (activity.type.equals(ReviewListActivity.CATEGORIES[0])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "全部类型");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[1])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "玄幻奇幻");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[2])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "武侠仙侠");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[3])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "都市异能");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[4])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "历史军事");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[5])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "游戏竞技");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[6])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "科幻灵异");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[7])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "穿越架空");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[8])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "豪门总裁");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[9])) {
                        // Example: type equal to CATEGORIES[9] under "comment-count" in this block
                        // gives param1 "0", param3 "3" and param2 现代言情.
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "现代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[10])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "古代言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[11])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    } else if (activity.type.equals(ReviewListActivity.CATEGORIES[12])) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("param1", "0");
                        data.put("param3", "3");
                        data.put("param2", "幻想言情");
                        activity.userId = AccountHelper.getUserId();
                        AccountHelper.logEvent(activity, "Q422", activity.userId, activity.referrer, data);
                    }

                    break;

                // An unrecognised sort string logs nothing in this block either, and leaves the
                // activity's userId unchanged.
                default:
                    break;
            }
        }
    }
}
