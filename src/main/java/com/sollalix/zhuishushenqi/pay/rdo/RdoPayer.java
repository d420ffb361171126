package com.sollalix.zhuishushenqi.pay.rdo;

import android.app.Activity;

/**
 * Phone-bill (SMS) charge for the number the user entered: the server creates the order and the
 * carrier's pay page is opened for it.
 */
public final class RdoPayer {
    private final Activity activity;

    public RdoPayer(Activity activity) {
        this.activity = activity;
    }

    public void pay(float price, String mobile) {
        // the order amount is in fen
        new RdoPayManager(activity).pay(Math.round(price * 100), mobile);
    }
}
