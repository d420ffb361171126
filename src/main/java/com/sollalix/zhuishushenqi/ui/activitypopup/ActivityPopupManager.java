/*
 * Process-wide singleton that loads campaigns through PopupLoadTask and shows the first one
 * ActivityPopupCondition matches for the current activity. show() waits 500 ms and then reaches
 * showPopup through run and showNext. If campaigns are not loaded yet, showPopup starts the load,
 * and onPopupsLoaded calls showNext again once they arrive. onActivityPaused dismisses the popup
 * and forgets the activity. The controller's callbacks keep the showing flag current and record
 * the day each campaign was shown.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the server's campaign popup on the pages ActivityPopupCondition allows, each campaign at
 * most once a day. The campaigns are loaded once per process.
 */
public final class ActivityPopupManager implements PopupEventListener, Runnable {
    private static ActivityPopupManager instance;
    /**
     * Null until a load succeeds. After that it is never null (an ok reply without results becomes
     * an empty list), so no second load starts.
     */
    private List<ActivityPopupBean.ActivityDocBean> docs;
    /**
     * Stops a second PopupLoadTask from starting while one is running.
     */
    private boolean loading;
    private boolean showing;
    /**
     * Last page asked to show a popup. It is null after a pause, which makes showNext do nothing.
     */
    private Activity activity;
    /**
     * Created with the first activity that gets a match and reused for later ones.
     */
    private ActivityPopupView.ActivityPopupController controller;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static ActivityPopupManager getInstance() {
        if (instance == null) {
            instance = new ActivityPopupManager();
        }
        return instance;
    }

    private ActivityPopupManager() {
    }

    public final void onActivityCreated(Activity activity) {
        // A failed load clears loading but leaves docs null, so the next call tries again.
        if (this.docs == null && !this.loading) {
            this.loading = true;
            new PopupLoadTask(this).start();
        }
    }

    final void onPopupsLoaded(ActivityPopupBean bean) {
        this.loading = false;
        // A null or not-ok reply leaves docs null and shows nothing.
        if (bean != null && bean.isOk()) {
            this.docs = bean.getResults() != null ? bean.getResults() : new ArrayList<ActivityPopupBean.ActivityDocBean>();
            showNext();
        }
    }

    public final void onActivityPaused() {
        dismiss();
        this.activity = null;
    }

    public final void show(Fragment fragment) {
        show(fragment.getActivity());
    }

    /**
     * Waits a moment so the page settles (tab switches, focus changes) before showing.
     */
    public final void show(Activity activity) {
        this.activity = activity;
        // Removing the pending run first means several calls within 500 ms show once, for the last
        // activity passed.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, 500L);
    }

    @Override
    public final void run() {
        showNext();
    }

    public final void showNext() {
        if (this.activity != null) {
            showPopup(this.activity);
        }
    }

    public final void showPopup(Activity activity) {
        this.activity = activity;
        if (this.docs == null) {
            // Shown once the campaigns arrive.
            onActivityCreated(activity);
            return;
        }
        // Skips while a popup is already up, when the page is finishing, or when the page is not
        // allowed to show popups.
        if (this.showing || activity.isFinishing() || !ActivityPopupCondition.isPopupAllowed(activity)) {
            return;
        }
        ActivityPopupBean.ActivityDocBean doc = ActivityPopupCondition.findFirstMatch(activity, this.docs);
        if (doc != null) {
            if (this.controller == null) {
                this.controller = new ActivityPopupView.ActivityPopupController(activity, this);
            }
            this.controller.show(activity, doc, null);
        }
    }

    public final void dismiss() {
        this.handler.removeCallbacks(this);
        if (this.controller != null) {
            this.controller.dismissPopup();
        }
        this.showing = false;
    }

    @Override
    public final void onPopupShown(String id) {
        this.showing = true;
        // Records today's date per campaign id, which is the value a once-a-day check needs.
        PreferenceHelper.getInstance().putString("ACTIVITY_POPUP_SHOW_LAST_TIME" + id, String.valueOf(DateUtil.today()));
        com.umeng.a.b_2.a(MyApplication.getAppContext(), "activity_popup_show", id);
    }

    @Override
    public final void onPopupClosed(String id) {
        this.showing = false;
        com.umeng.a.b_2.a(MyApplication.getAppContext(), "activity_popup_close", id);
    }

    @Override
    public final void onPopupClicked(String id) {
        // A click ends the showing state, just as a close does.
        this.showing = false;
        EventLogger.logRevActivityDialogClick(MyApplication.getAppContext(), id);
    }
}
