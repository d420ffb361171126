/*
 * BaseListAdapter for monthly charge plans that writes each MonthChargePlan's month count, price,
 * bonus line, per-month price and selection icon into the five views named in getViewIds. The
 * bonus line comes from the BonusGift when there is one, and from the plan's voucher count
 * otherwise. The whole bind is wrapped in a try, so any exception is printed instead of escaping
 * and the rest of that row stays unbound.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BonusGift;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

public final class MonthChargePlanAdapter extends BaseListAdapter
{
  /**
   * -1 means no row is selected.
   */
  private int selectedPosition = -1;

  public MonthChargePlanAdapter(Activity paramActivity, LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, R.layout.buy_month_item);
  }

  protected final void bindItem(int paramInt, Object paramObject)
  {
    MonthChargePlan localMonthChargePlan = (MonthChargePlan)paramObject;
    try
    {
      setText(0, localMonthChargePlan.getMonthly() + "个月");
      setText(1, "￥" + AccountHelper.formatPrice(localMonthChargePlan.getPrice()));
      BonusGift localBonusGift = localMonthChargePlan.getBonusGift();
      // Gifts of type "generalPresent" and "activityPresent" are formatted the same way: a voucher
      // value of 5 becomes "+500书券", and any other content type gives "+vip5天". Other gift types
      // leave the text unset.
      if (localBonusGift != null)
      {
        if ("generalPresent".equals(localBonusGift.getType()))
        {
          if ("voucher".equals(localBonusGift.getContentType()))
            setText(2, "+" + localBonusGift.getValue() + "00书券");
          else
            setText(2, "+vip" + localBonusGift.getValue() + "天");
        }
        if ("activityPresent".equals(localBonusGift.getType()))
        {
          if ("voucher".equals(localBonusGift.getContentType()))
            setText(2, "+" + localBonusGift.getValue() + "00书券");
          else
            setText(2, "+vip" + localBonusGift.getValue() + "天");
        }
      }
      else if (localMonthChargePlan.getVoucher() > 0)
      {
        // Without a gift, a positive voucher count shows "赠N书券", while zero or less hides the view
        // but keeps its space.
        findView(2, View.class).setVisibility(View.VISIBLE);
        setText(2, "赠" + localMonthChargePlan.getVoucher() + "书券");
      }
      else
      {
        findView(2, View.class).setVisibility(View.INVISIBLE);
      }
      // Row 0's per-month text is a single space, so the view stays visible but shows nothing.
      if (paramInt == 0)
      {
        findView(4, View.class).setVisibility(View.VISIBLE);
        setText(4, " ");
      }
      else
      {
        findView(4, View.class).setVisibility(View.VISIBLE);
        setText(4, "每月仅需" + AccountHelper.formatPrice(localMonthChargePlan.getPrice() / localMonthChargePlan.getMonthly()) + "元");
      }
      // The row at selectedPosition gets open_month_noselected, and every other row gets
      // open_month_selected.
      if (this.selectedPosition == paramInt)
        ((ImageView)findView(3, View.class)).setImageResource(R.drawable.open_month_noselected);
      else
        ((ImageView)findView(3, View.class)).setImageResource(R.drawable.open_month_selected);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  protected final int[] getViewIds()
  {
    return new int[] { R.id.buy_month_count_tv, R.id.buy_month_pay_money_tv, R.id.buy_monty_send_vour_tv, R.id.iv_month_select, R.id.buy_month_every_pay_tv };
  }

  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }
}
