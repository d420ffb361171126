/*
 * Fills a list with one row per ChargePlan from the array passed to setPlans. getView inflates
 * buy_charge_item only when no recycled view is given, caches its five child views in a
 * ChargePlanViewHolder stored as the view's tag, and refills them from the plan at that position
 * on every call. The selection icon follows each plan's own isSelect() flag. selectedId is only
 * stored and returned, and no row drawing reads it.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserManager;

public final class ChargePlanAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private String selectedId;
  /**
   * Must be set before the adapter is attached, because getCount reads its length with no null
   * check.
   */
  private ChargePlan[] plans;

  public ChargePlanAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
  }
  public final String getSelectedId() {
    return this.selectedId;
  }
  public final void setSelectedId(String paramString) {
    this.selectedId = paramString;
  }
  public final void setPlans(ChargePlan[] paramArrayOfChargePlan) {
    this.plans = paramArrayOfChargePlan;
  }
  public final ChargePlan[] getPlans() {
    return this.plans;
  }
  @Override
  public final int getCount() {
    return this.plans.length;
  }
  @Override
  public final Object getItem(int paramInt) {
    return this.plans[paramInt];
  }
  @Override
  public final long getItemId(int paramInt) {
    // The position serves as the id, so an id names a row slot rather than a particular plan.
    return paramInt;
  }
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ChargePlan localChargePlan = this.plans[paramInt];
    ChargePlanAdapter.ChargePlanViewHolder localChargePlanViewHolder;
    // A null convertView means no row can be recycled. Otherwise the holder in the tag saves
    // repeated findViewById lookups.
    if (paramView == null)
    {
      localChargePlanViewHolder = new ChargePlanAdapter.ChargePlanViewHolder();
      paramView = this.inflater.inflate(R.layout.buy_charge_item, null);
      localChargePlanViewHolder.currencyView = ((TextView)paramView.findViewById(R.id.buy_currency_tv));
      localChargePlanViewHolder.voucherView = ((TextView)paramView.findViewById(R.id.buy_voucher_tv));
      localChargePlanViewHolder.descriptionView = ((TextView)paramView.findViewById(R.id.buy_charge_show_tv));
      localChargePlanViewHolder.moneyView = ((TextView)paramView.findViewById(R.id.buy_charge_money_tv));
      localChargePlanViewHolder.selectIcon = ((ImageView)paramView.findViewById(R.id.iv_month_select));
      paramView.setTag(localChargePlanViewHolder);
    }
    else
    {
      localChargePlanViewHolder = (ChargePlanAdapter.ChargePlanViewHolder)paramView.getTag();
    }
    // The amount is followed by a fixed label, so a currency of 600 shows as "600书币 ".
    localChargePlanViewHolder
      .currencyView.setText(localChargePlan.getCurrency() + "书币 ");
    // A zero voucher hides the line with GONE so it takes no space. Any other value, such as 100,
    // shows "赠100书券".
    if (localChargePlan.getVoucher() != 0) {
      localChargePlanViewHolder.voucherView.setVisibility(View.VISIBLE);
      localChargePlanViewHolder.voucherView.setText("赠" + localChargePlan.getVoucher() + "书券");
    } else {
      localChargePlanViewHolder.voucherView.setVisibility(View.GONE);
    }

    localChargePlanViewHolder.descriptionView
      .setText(localChargePlan.getDes());
    localChargePlanViewHolder.moneyView
      .setText("￥" + UserManager.formatPrice(localChargePlan
      .getPrice()));
    // Both branches set the icon, because a recycled view still holds the image from the row it
    // showed before.
    if (localChargePlan.isSelect()) {
      localChargePlanViewHolder.selectIcon.setImageResource(R.drawable.open_month_noselected);
    }
    else {
      localChargePlanViewHolder.selectIcon.setImageResource(R.drawable.open_month_selected);
    }

    return paramView;
  }

  /**
   * The class is non-static, so each holder keeps a reference to its adapter. It only caches child
   * views.
   */
  public final class ChargePlanViewHolder
  {
    public TextView currencyView;
    public TextView voucherView;
    public TextView descriptionView;
    public TextView moneyView;
    public ImageView selectIcon;
  }
}
