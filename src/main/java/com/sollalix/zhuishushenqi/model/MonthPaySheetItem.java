/*
 * Builds the list of monthly payment options for a set of charge types. getItems walks the given
 * types in order and asks getItem for each one. getItem matches the type string against five known
 * pay ways and fills in an id, an icon and a label resource. Unmatched types give null and are
 * dropped, so the returned list can be shorter than the input or empty.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.pay.weixin.WxChargeHelper;

import java.util.ArrayList;
import java.util.List;

public class MonthPaySheetItem {
    private Object extras;
    private int iconId;
    private int id;
    private MonthChargeType mChargeType;
    private boolean enable;
    private int textId;

    public void setChargeType(MonthChargeType type) {
        this.mChargeType = type;
    }

    public MonthChargeType getChargeType() {
        return this.mChargeType;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconId() {
        return this.iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTextId() {
        return this.textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Object getExtras() {
        return this.extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    /**
     * The array and its elements must be non-null, because iterating a null array or calling
     * getType() on a null element throws NullPointerException; items keep the input order.
     */
    public static List<MonthPaySheetItem> getItems(Context context, MonthChargeType[] types) {
        List<MonthPaySheetItem> items = new ArrayList<>();
        for (MonthChargeType type : types) {
            MonthPaySheetItem item = getItem(context, type);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private static MonthPaySheetItem getItem(Context context, MonthChargeType type) {
        String payWay = type.getType();
        MonthPaySheetItem item = null;
        // The constant is the receiver of equals, so a null type string matches nothing and yields
        // a null item instead of throwing.
        if ("androidAliMonthly".equals(payWay)) {
            item = new MonthPaySheetItem();
            item.id = 0;
            item.iconId = R.drawable.pay_alipay;
            item.textId = R.string.pay_alipay;
        } else if ("androidWeixinMonthly".equals(payWay)) {
            item = new MonthPaySheetItem();
            item.id = 286331153;
            // Checked once, each time the item is built; a list built earlier keeps the icon
            // chosen at that time.
            if (WxChargeHelper.isWxAvailable(context)) {
                item.iconId = R.drawable.pay_wechat;
            } else {
                item.iconId = R.drawable.pay_wechat_uninstall;
            }
            item.textId = R.string.pay_weixin;
        } else if ("qqMonthly".equals(payWay)) {
            item = new MonthPaySheetItem();
            item.id = 3;
            item.iconId = R.drawable.pay_wechat;
            item.textId = R.string.pay_qqpay;
        } else if ("youyifuMonthlypay".equals(payWay)) {
            item = new MonthPaySheetItem();
            item.id = 572662306;
            item.iconId = R.drawable.pay_messenger;
            item.textId = R.string.pay_smspay;
        } else if ("rdoMonthlypay".equals(payWay)) {
            // This branch sets only the id, so iconId and textId keep their default of 0 and the
            // item carries no resource ids.
            item = new MonthPaySheetItem();
            item.id = -1;
        }
        // Unknown pay types yield no item
        if (item != null) {
            item.mChargeType = type;
        }
        return item;
    }
}
