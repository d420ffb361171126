/*
 * Lists ad-removal VIP plans fetched from the server and lets the user buy one with in-app coins.
 * onCreate sets up the RecyclerView and PlanAdapter, registers on the EventBus and calls loadData,
 * which shows the loading state and runs PlanFetchTask; its result either fills the adapter and
 * shows content or shows the error state. Each bound row gets a PurchaseClickListener for its
 * position, and PurchaseTask reports success, low balance or failure. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.model.PurchaseVipResult;
import com.sollalix.zhuishushenqi.model.VipPlan;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.FullyLinearLayoutManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoveAdActivity extends BaseLoadingActivity
{
  PlanAdapter adapter;
  private RecyclerView recyclerView;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_remove_ad);
    setCustomTitle("付费去广告");
    this.recyclerView = ((RecyclerView)findViewById(R.id.recycler_view));
    this.recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    this.adapter = new PlanAdapter();
    this.recyclerView.setAdapter(this.adapter);
    EventBus.getDefault().register(this);
    loadData();
    // The share-to-remove-ads block stays hidden unless the remote switch is on, and only then is
    // its button wired up.
    if (EventLogger.isConfigOn(this, "switch_share_remove_ad"))
    {
      findViewById(R.id.txt_share_remove).setVisibility(View.VISIBLE);
      findViewById(R.id.rl_share_remove).setVisibility(View.VISIBLE);
      findViewById(R.id.btn_share_remove_ad).setOnClickListener(new ShareRemoveAdListener(this));
    }
  }

  @Override
  protected final void loadData()
  {
    showLoading();
    // The empty Void array is a placeholder; fetchPlan reads no parameters.
    new PlanFetchTask().start(new Void[0]);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  final class PlanAdapter extends RecyclerView.Adapter
  {
    List<VipPlan.Plan> plans = new ArrayList<>();

    public PlanAdapter()
    {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      RemoveAdActivity.PurchaseViewHolder viewHolder = (RemoveAdActivity.PurchaseViewHolder)holder;
      viewHolder.title.setText(this.plans.get(position).getName());
      viewHolder.purchaseButton.setText(this.plans.get(position).getCurrency() + "追书币");
      viewHolder.purchaseButton.setOnClickListener(new PurchaseClickListener(this, position));
      // Only the last row hides its divider: with 3 plans, position 2 satisfies 2 >= 2 and gets
      // GONE, while positions 0 and 1 stay visible. The explicit VISIBLE branch matters because
      // RecyclerView reuses holders that may still carry GONE from an earlier bind.
      if (position >= -1 + this.plans.size())
      {
        viewHolder.divider.setVisibility(View.GONE);
        return;
      }
      viewHolder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return new RemoveAdActivity.PurchaseViewHolder(LayoutInflater.from(RemoveAdActivity.this).inflate(R.layout.list_item_remove_ad, parent, false));
    }

    /**
     * Copying into the adapter's own ArrayList keeps it mutable, while the Arrays.asList list
     * given by the fetch task is fixed-size.
     */
    public final void setPlans(List<VipPlan.Plan> list)
    {
      this.plans.clear();
      this.plans.addAll(list);
      notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
      if (this.plans == null)
        return 0;
      return this.plans.size();
    }
  }

  final class PurchaseTask extends BaseAsyncTask
  {
    public PurchaseTask(Activity activity, String message)
    {
      super(activity, message);
    }

    private PurchaseVipResult requestPurchase(String... params)
    {
      PurchaseVipResult result;
      try
      {
        // Needs at least two strings, passed in order to purchaseVip; an IOException is printed
        // and turned into null, which onResult reports as a generic failure.
        result = ApiClient.getService().purchaseVip(params[0], params[1]);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        result = null;
      }
      return result;
    }

    @Override
    public final Object runInBackground(Object[] params)
    {
      // The cast succeeds only if the caller built the params as a String array; an Object array
      // holding strings would throw ClassCastException.
      return requestPurchase((String[])params);
    }

    @Override
    public final void onResult(Object resultObject)
    {
      PurchaseVipResult purchaseResult = (PurchaseVipResult)resultObject;
      if ((purchaseResult != null) && (purchaseResult.isOk()))
      {
        ToastUtil.showToast(RemoveAdActivity.this, "购买成功");
        com.arcsoft.hpay100.b.c.putPreference(RemoveAdActivity.this, "remove_ad_duration", purchaseResult.getDueInMs());
        // A successful purchase with zero or negative remaining time still shows the success toast
        // but posts no HideAdEvent; a dueInMs of 0 skips the event.
        if (purchaseResult.getDueInMs() > 0L)
          EventBus.getDefault().post(new HideAdEvent(purchaseResult.getVipExpire()));
        return;
      }
      // The null check is repeated because a null result falls through the first branch; null or
      // any code other than BALANCE_NOT_ENOUGH ends in the retry toast.
      if (purchaseResult != null && "BALANCE_NOT_ENOUGH".equals(purchaseResult.getCode()))
      {
        ToastUtil.showToast(RemoveAdActivity.this, "余额不足，请充值");
        new ChargeDialog(RemoveAdActivity.this).show();
        return;
      }
      ToastUtil.showToast(RemoveAdActivity.this, "未购买成功，请稍后重试");
    }
  }

  final class PlanFetchTask extends BaseAsyncTask2
  {
    private PlanFetchTask()
    {
    }

    private VipPlan fetchPlan()
    {
      VipPlan plan;
      try
      {
        plan = ApiClient.getService().getVipPlan();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        plan = null;
      }
      return plan;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
      return fetchPlan();
    }

    @Override
    public final void onPostExecute(Object resultObject)
    {
      VipPlan vipPlan = (VipPlan)resultObject;
      // A null plan from a network error and a response that is not ok both lead to the error
      // state.
      if ((vipPlan != null) && (vipPlan.isOk()))
      {
        RemoveAdActivity.this.showContent();
        RemoveAdActivity.this.adapter.setPlans(Arrays.asList(vipPlan.getPlans()));
        return;
      }
      RemoveAdActivity.this.showError();
    }
  }

  final class PurchaseViewHolder extends RecyclerView.ViewHolder
  {
    View divider;
    Button purchaseButton;
    TextView title;

    public PurchaseViewHolder(View view)
    {
      super(view);
      this.title = ((TextView)view.findViewById(R.id.vip_content));
      this.purchaseButton = ((Button)view.findViewById(R.id.vip_purchase));
      this.divider = view.findViewById(R.id.divider);
    }
  }
}
