/*
 * Holds the finish callback used to close a float layer, plus static helpers for deciding where a
 * layer applies and where its clicks lead. matchAnyPage asks each FloatLayerPageItem, in
 * declaration order, whether the current activity is the page a layer targets. isActivityClass is
 * the exact class-name test that most of those items share. openCommunity turns a community block
 * key into the screen to open, and RedirectTypeHandler's community redirect calls it.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity;
import com.sollalix.zhuishushenqi.ui.post.MyTweetActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import uk.me.lewisdeane.ldialogs.f;

public class FloatLayerLauncher
{
  private LauncherCallback listener;

  FloatLayerLauncher(LauncherCallback paramLauncherCallback)
  {
    this.listener = paramLauncherCallback;
  }

  /**
   * FloatLayerClickHandler.dismiss reaches the callback through here; with a null callback nothing
   * happens.
   */
  public final void dismiss()
  {
    if (this.listener != null)
      this.listener.onFinish();
  }

  public static boolean matchAnyPage(Activity paramActivity, String paramString)
  {
    // A null activity or empty page key can never match, so the item checks are skipped. This
    // guard also keeps the welfare item from calling getClass() on a null activity.
    if ((paramActivity == null) || (TextUtils.isEmpty(paramString)))
      return false;
    // Stops at the first match. For example, a HomeActivity on tab 1 with key "bookMall" fails
    // welfare and user on the key, then succeeds at bookMall.
    for (FloatLayerPageItem localPageItem : FloatLayerPageItem.values())
      if (localPageItem.matchFloatLayerCondition(paramActivity, paramString))
        return true;
    return false;
  }

  // True when the activity's class name equals the given one
  static boolean isActivityClass(Activity paramActivity, String paramString)
  {
    // Compares the full class name, so a subclass of the named activity does not match, and a null
    // activity gives false instead of throwing.
    return paramActivity == null ? false : TextUtils.equals(paramActivity.getClass().getName(), paramString);
  }

  /**
   * Each fixed key opens its own screen and returns. Any other key, including null, falls through
   * to the generic post list at the end with the caller's title. paramString2 serves only as that
   * title.
   */
  public static void openCommunity(Activity paramActivity, String paramString1, String paramString2)
  {
    if ("dongtai".equals(paramString1))
    {
      Intent localIntent9 = new Intent(paramActivity, MyTweetActivity.class);
      paramActivity.startActivity(localIntent9);
      return;
    }
    if ("help".equals(paramString1))
    {
      Intent localIntent8 = new Intent(paramActivity, NewBookHelpFirstPageActivity2.class);
      // The extra carries the key itself, so its value is always "help" here.
      localIntent8.putExtra("post_block", paramString1);
      paramActivity.startActivity(localIntent8);
      return;
    }
    if ("review".equals(paramString1))
    {
      Intent localIntent7 = new Intent(paramActivity, ReviewListActivity.class);
      paramActivity.startActivity(localIntent7);
      return;
    }
    if ("girl".equals(paramString1))
    {
      // Gender is read only for a logged-in user with an account; otherwise the login screen opens
      // instead.
      if ((UserManager.isLoggedIn()) && (UserManager.getAccount() != null))
      {
        String str = UserManager.getAccount().getUser().getGender();
        // When the gender fails this test or is the text "null", no screen opens. The method
        // returns after building the helper below with GoToSettingsClickListener attached. That
        // step is skipped when the activity is null or finishing, and any exception in it is
        // printed and swallowed.
        if ((com.arcsoft.hpay100.b.c.isEmpty(str)) || (str.equals("null")))
        {
          try
          {
            if ((paramActivity != null) && (!paramActivity.isFinishing()))
            {
              f localf = new f(paramActivity);
              localf.d = "提示";
              localf.e = "你还没告诉我你的性别呢！";
              localf.a("去设置", new GoToSettingsClickListener(paramActivity)).b("不看了", null).b();
            }
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          return;
        }
        // Only the exact value "female" opens the topic list; any other recorded gender gets a
        // toast and no navigation.
        if (Boolean.valueOf(str.equals("female")).booleanValue())
        {
          Intent localIntent6 = new Intent(paramActivity, GirlTopicListActivity.class);
          paramActivity.startActivity(localIntent6);
          return;
        }
        ToastUtil.showToast(paramActivity, "女生专区,男生止步");
        return;
      }
      Intent localIntent5 = AuthLoginActivity.createIntent(paramActivity);
      paramActivity.startActivity(localIntent5);
      return;
    }
    // For these board keys the title is replaced with a fixed name, whatever the caller passed;
    // for example, "fuli" becomes "活动福利". Unmatched keys keep paramString2.
    if ("original".equals(paramString1))
      paramString2 = "原创写作";
    else if ("yingxiong".equals(paramString1))
      paramString2 = "电子竞技";
    else if ("erciyuan".equals(paramString1))
      paramString2 = "二次元";
    else if ("wangwen".equals(paramString1))
      paramString2 = "网文江湖";
    else if ("dahua".equals(paramString1))
      paramString2 = "大话历史";
    else if ("ramble".equals(paramString1))
      paramString2 = "综合讨论";
    else if ("fuli".equals(paramString1))
      paramString2 = "活动福利";
    Intent localIntent4 = CommonPostListActivity.createIntent(paramActivity, paramString1, paramString2);
    paramActivity.startActivity(localIntent4);
  }

  public static abstract interface LauncherCallback
  {
    public abstract void onFinish();
  }
}
