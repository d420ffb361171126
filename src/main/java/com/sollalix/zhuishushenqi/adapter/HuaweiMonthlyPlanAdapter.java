/*
 * BaseAdapter listing monthly charge products, with each row showing the month count, price, an
 * optional voucher bonus, a per-month price and a selection icon. getView reuses recycled rows
 * through a ViewHolder stored as the view's tag. setSelectedPosition records the chosen row and
 * redraws the list. The plan list is held by reference and can be replaced with setPlans.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.util.AccountHelper;

import java.text.DecimalFormat;
import java.util.List;

public final class HuaweiMonthlyPlanAdapter extends BaseAdapter
{
  private final LayoutInflater inflater;
  private List<HuaweiMonthlyChargePlan.ProductsBean> plans;
  /**
   * -1 means no row is selected.
   */
  private int selectedPosition = -1;

  public HuaweiMonthlyPlanAdapter(Context paramContext, List<HuaweiMonthlyChargePlan.ProductsBean> paramList)
  {
    this.plans = paramList;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public final List<HuaweiMonthlyChargePlan.ProductsBean> getPlans()
  {
    return this.plans;
  }

  public final int getCount()
  {
    return this.plans.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.plans.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    HuaweiMonthlyChargePlan.ProductsBean localProductsBean = this.plans.get(paramInt);
    ViewHolder localViewHolder;
    // A new row is inflated only when the list offers no view to recycle; the holder kept in its
    // tag avoids repeated findViewById calls.
    if (paramView == null)
    {
      localViewHolder = new ViewHolder();
      paramView = this.inflater.inflate(R.layout.buy_month_item, null);
      localViewHolder.countView = ((TextView)paramView.findViewById(R.id.buy_month_count_tv));
      localViewHolder.priceView = ((TextView)paramView.findViewById(R.id.buy_month_pay_money_tv));
      localViewHolder.voucherView = ((TextView)paramView.findViewById(R.id.buy_monty_send_vour_tv));
      localViewHolder.selectIcon = ((ImageView)paramView.findViewById(R.id.iv_month_select));
      localViewHolder.everyPayView = ((TextView)paramView.findViewById(R.id.buy_month_every_pay_tv));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.countView.setText(localProductsBean.getMonthly() + "个月");
    localViewHolder.priceView.setText("￥" + String.valueOf(localProductsBean.getPrice()));
    // Without a description the voucher view is made INVISIBLE rather than GONE, so it still takes
    // its space in the row.
    if (!TextUtils.isEmpty(localProductsBean.getDes()))
    {
      localViewHolder.voucherView.setText("赠" + AccountHelper.formatAmount(localProductsBean.getDes()) + "元书券");
      localViewHolder.voucherView.setVisibility(View.VISIBLE);
    }
    else
    {
      localViewHolder.voucherView.setVisibility(View.INVISIBLE);
    }
    // Row 0 hides the per-month line while keeping its space; every other row shows the price
    // divided by the month count.
    if (paramInt == 0)
    {
      localViewHolder.everyPayView.setVisibility(View.INVISIBLE);
    }
    else
    {
      localViewHolder.everyPayView.setVisibility(View.VISIBLE);
      DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
      // With "#.00", a price of 30 over 3 months prints "10.00"; a value below one has no leading
      // zero, so 0.5 prints ".50".
      localViewHolder.everyPayView.setText("每月仅需" + localDecimalFormat.format(localProductsBean.getPrice() / localProductsBean.getMonthly()) + "元");
    }
    // The row at selectedPosition gets open_month_noselected, and every other row gets
    // open_month_selected.
    if (this.selectedPosition == paramInt)
      localViewHolder.selectIcon.setBackgroundResource(R.drawable.open_month_noselected);
    else
      localViewHolder.selectIcon.setBackgroundResource(R.drawable.open_month_selected);
    return paramView;
  }

  /**
   * Unlike setSelectedPosition, this does not call notifyDataSetChanged, so the list redraws only
   * when something else refreshes it.
   */
  public final void setPlans(List<HuaweiMonthlyChargePlan.ProductsBean> paramList)
  {
    this.plans = paramList;
  }

  public final void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
    notifyDataSetChanged();
  }

  public final class ViewHolder
  {
    public TextView countView;
    public TextView everyPayView;
    public TextView priceView;
    public ImageView selectIcon;
    public TextView voucherView;

    public ViewHolder()
    {
    }
  }
}
