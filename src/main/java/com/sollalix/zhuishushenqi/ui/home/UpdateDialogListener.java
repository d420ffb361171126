/*
 * Finishes the home activity whenever the callback reports a flag other than 5; with 5 it does
 * nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class UpdateDialogListener implements com.umeng.update.a_2 {
    private HomeParentActivity activity;

    UpdateDialogListener(HomeParentActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public final void a(int flag) {
        switch (flag) {
            case 5:
                return;
            default:
                activity.finish();
        }
    }
}
