/*
 * Clears DialogUtil's shared tocDialogShowing flag whenever it runs.
 */
package com.sollalix.zhuishushenqi.util;

final class LevelBlockClickListener implements Runnable {

    @Override
    public final void run() {
        DialogUtil.tocDialogShowing = false;
    }
}
