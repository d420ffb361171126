/*
 * Handles a tab selection on the home screen. It logs an event for tabs 0, 1 and 3. For a
 * logged-in user on tab 4 it may show a VIP expiry dialog. It then switches the activity's pager
 * to the same index without animation, and on tab 4 logs one more event after the switch.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.flyco.tablayout.a.b_2;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class HomeTabSelectListener implements b_2 {

    private HomeActivity activity;

    HomeTabSelectListener(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        HashMap<String, String> map = new HashMap<>();
        // Each event gets a fresh empty map and the current user id; tabs 2 and 4 log nothing at
        // this point.
        if (position == 1) {
            UserManager.logEvent(activity, "B1", UserManager.getUserId(), null, map);
        } else if (position == 3) {
            UserManager.logEvent(activity, "S1",
                    UserManager.getUserId(), null, map);
        } else if (position == 0){
            UserManager.logEvent(activity, "3",
                    UserManager.getUserId(), null, map);
        }
        boolean loggedIn = UserManager.isLoggedIn();
        // The dialog appears only when the stored tip type equals "currentDay" or "threeDay"; any
        // other value, including null, shows nothing.
        if (loggedIn && position == 4) {
            String tipType = UserManager.getTipType();
            if ("currentDay".equals(tipType)) {
                DialogUtil.showVipOvertimeDialog(activity, "currentDay");
            } else if ("threeDay".equals(tipType)) {
                DialogUtil.showVipOvertimeDialog(activity, "threeDay");
            }
        }

        // The page switch runs for every position, whether or not a dialog was shown above.
        activity.viewPager.setCurrentItem(position, false);
        if (position == 4) {
            HashMap<String, String> map1 = new HashMap<>();
            UserManager.logEvent(activity, "70",
                    UserManager.getUserId(), null, map1);
        }
    }
}
