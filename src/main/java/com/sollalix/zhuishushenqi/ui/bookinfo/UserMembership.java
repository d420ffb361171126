/*
 * Reads the user's paid-access flags from stored preferences when constructed. The monthly
 * subscription and the new-user promo each count only while their stored flag is true and the
 * current time in seconds is still before the stored end time.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.AccountHelper;

public final class UserMembership {
    public boolean isFree;
    public boolean isLimitedFree;
    public boolean hasMonthlySubscription;
    public boolean hasNewUserPromo;
    public boolean isDiscount;

    public UserMembership() {
        boolean monthlySub = FormatUtil.getBoolean(MyApplication.getInstance().getApplicationContext(),
                "user_account_monthly", false);
        long monthlyOvertime = FormatUtil.getLong(MyApplication.getInstance().getApplicationContext(),
                "user_account_monthly_time", 0L);
        // The stored time is compared in seconds. For example, a stored end of 1000 with a current
        // time of 900 gives -100, so the subscription counts; a stored 0 never counts for any
        // later time.
        hasMonthlySubscription = monthlySub && (System.currentTimeMillis() / 1000 - monthlyOvertime) < 0;

        boolean newUserFlag = FormatUtil.getBoolean(MyApplication.getInstance().getApplicationContext(),
                "is_new_user", false);
        long newUserOvertime = FormatUtil.getLong(MyApplication.getInstance().getApplicationContext(),
                "new_user_overtime", 0L);
        // Same rule as above, applied to the new-user keys; TocListAdapter then hides the lock
        // icon on every row.
        hasNewUserPromo = newUserFlag && (System.currentTimeMillis() / 1000 - newUserOvertime) < 0;

        // the result of this check is not used
        if (!AccountHelper.isLoggedIn()) {
        }
    }
}
