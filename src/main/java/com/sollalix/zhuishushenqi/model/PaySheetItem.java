/*
 * Turns an array of ChargeType entries into a list of items, giving each a numeric id chosen from
 * its type string. getItems walks the array in order, so output order follows input order, and it
 * drops any type string it does not match.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PaySheetItem {
    private int id;
    private ChargeType chargeType;
    private Object extras;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChargeType getChargeType() {
        return this.chargeType;
    }

    public Object getExtras() {
        return this.extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    /**
     * context is never read. A null types array throws NullPointerException at the loop.
     */
    public static List<PaySheetItem> getItems(Context context, ChargeType[] types) {
        List<PaySheetItem> items = new ArrayList<>();
        for (ChargeType type : types) {
            PaySheetItem item = new PaySheetItem();
            item.chargeType = type;
            String payWay = type.getType();
            // Maps alipay to 0, weixinpay to 1, youyifupay to 2, qqpay to 3 and rdopay to -1. For
            // example, input of alipay, qqpay and an unknown type yields two items with ids 0 and
            // 3. Comparing from the literal side means a null type string does not throw.
            if ("alipay".equals(payWay)) {
                item.id = 0;
            } else if ("weixinpay".equals(payWay)) {
                item.id = 1;
            } else if ("youyifupay".equals(payWay)) {
                item.id = 2;
            } else if ("qqpay".equals(payWay)) {
                item.id = 3;
            } else if ("rdopay".equals(payWay)) {
                item.id = -1;
            } else {
                // A null or unmatched type skips the add, so the list can be shorter than the
                // input, or empty.
                continue;
            }
            items.add(item);
        }
        return items;
    }
}
