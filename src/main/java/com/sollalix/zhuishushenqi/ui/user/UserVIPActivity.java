/*
 * Shows the signed-in user's VIP level, chapter discount, upgrade progress and a link to the level
 * rules. onCreate binds the four text views, then starts VipInfoTask with the account token as its
 * one parameter if a token exists. The task fetches the VIP data off the main thread and fills the
 * views in onPostExecute. Without a token the views keep their layout text.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

public class UserVIPActivity extends BaseActivity
{
  private TextView ruleView;
  private TextView discountView;
  private TextView levelView;
  private TextView progressView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_vip);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setCustomTitle("VIP等级");
    this.ruleView = ((TextView)findViewById(R.id.tv_user_vip_regular));
    this.discountView = ((TextView)findViewById(R.id.tv_user_vip_discount));
    this.levelView = ((TextView)findViewById(R.id.tv_user_vip_level));
    this.progressView = ((TextView)findViewById(R.id.tv_user_vip_progress));
    String token = UserManager.getAccount().getToken();
    if (token != null)
    {
      // The byte argument only selects the package-visible constructor, which delegates to the
      // private one.
      UserVIPActivity.VipInfoTask vipInfoTask = new UserVIPActivity.VipInfoTask((byte)0);
      String[] params = new String[1];
      params[0] = token;
      vipInfoTask.start(params);
    }
  }

  final class VipInfoTask extends BaseAsyncTask2
  {
    private VipInfoTask()
    {
    }

    VipInfoTask(byte unused)
    {
      this();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      UserVipBean vipBean = (UserVipBean)result;
      super.onPostExecute(vipBean);
      // A null result, which doInBackground returns on any exception, or one not marked ok leaves
      // every view unchanged and the rule text without a click handler.
      if ((vipBean != null) && (vipBean.isOk()))
      {
        int vipLevel = vipBean.getInfo().getVipLv();
        double discount = vipBean.getInfo().getDisCount();
        String ruleUrl = vipBean.getInfo().getVipGradeRuleUrl();
        String upgradeProgress = vipBean.getInfo().getVipUpGradeProgress();
        UserVIPActivity.this.progressView.setText(upgradeProgress);
        UserVIPActivity.this.levelView.setText(vipLevel + "级");
        // A discount of 0 means none. Otherwise it is shown times ten, so 0.8 appears as "8.0" in
        // the text.
        if (discount == 0.0D)
          UserVIPActivity.this.discountView.setText("无折扣");
        else
          UserVIPActivity.this.discountView.setText("购买章节享" + discount * 10.0D + "折");
        // The rule text only becomes clickable when the response carries a URL.
        if (ruleUrl != null)
        {
          Intent ruleIntent = AdWebViewActivity.createIntent("VIP等级规则", ruleUrl);
          UserVIPActivity.this.ruleView.setOnClickListener(new VipRuleClickListener(UserVIPActivity.this, ruleIntent));
        }
      }
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      // The single parameter is the token passed to start in onCreate.
      String[] tokens = (String[])params;
      UserVipBean vipBean = null;
      try
      {
        ApiClient.getInstance();
        vipBean = ApiClient.getApi().getUserVip(tokens[0]);
        return vipBean;
      }
      catch (Exception exception)
      {
        // Any exception from the call is printed and null is returned, which onPostExecute treats
        // as no data.
        exception.printStackTrace();
      }
      return vipBean;
    }
  }
}
