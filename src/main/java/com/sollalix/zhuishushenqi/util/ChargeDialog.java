/*
 * Sends the user to a charge screen. If the context is an Activity and the Huawei pay checks pass,
 * it loads the charge types asynchronously and opens the Huawei charge screen with them. In any
 * other case, or when that load fails, it opens the general charge screen.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.ui.HuaweiChargeActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;

import java.util.List;

public class ChargeDialog {
    private final Context context;

    public ChargeDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // The instanceof test comes first, so the Activity cast below cannot fail and a
        // non-Activity context never reaches the Huawei checks.
        if (context instanceof Activity && HuaweiPayManager.checkAllConditions(context)) {
            final Activity activity = (Activity) context;
            HuaweiPayManager.loadChargeTypes(activity, new HuaweiPayManager.ChargeTypesCallback() {
                @Override
                public void onResult(boolean isSuccess, List<ChargeType> chargeTypes) {
                    if (isSuccess) {
                        HuaweiChargeActivity.launch(activity, chargeTypes);
                    } else {
                        openChargePage();
                    }
                }
            });
        } else {
            openChargePage();
        }
    }

    private void openChargePage() {
        Intent intent = new Intent(context, NewChargeActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires the
        // new-task flag. From an Activity it joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
