/*
 * Lists the pages a float layer can target. Each constant pairs a page key with a test on the
 * current activity. matchFloatLayerCondition is true only when the key equals that constant's own
 * key string and the activity is on that page. FloatLayerLauncher.matchAnyPage runs the constants
 * in declaration order and stops at the first true result. Most items check the activity class by
 * exact name, and the three HomeActivity items also require a specific tab index.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;

import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.MonthlyPaymentActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

public enum FloatLayerPageItem
{
  welfare
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      // Calls getClass() on the activity directly, so it requires a non-null activity;
      // matchAnyPage ensures that. Only TaskCenterActivity itself matches, not a subclass.
      return ("welfare".equals(paramString)) && (TaskCenterActivity.class == paramActivity.getClass());
    }
  },
  user
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      boolean bool = false;
      // The name check runs before the cast, so the cast is only reached for a HomeActivity. Any
      // exception from the cast or getCurrentTabIndex is printed and counts as no match.
      if (("user".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, HomeActivity.class.getName())))
        try
        {
          HomeActivity localHomeActivity = (HomeActivity)paramActivity;
          // This item requires index 4, bookMall requires 1 and userShelf requires 0. For any one
          // tab, at most one of the three can match.
          if ((localHomeActivity != null) && (localHomeActivity.getCurrentTabIndex() == 4))
            bool = true;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return bool;
    }
  },
  bookMall
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      boolean bool = false;
      if (("bookMall".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, HomeActivity.class.getName())))
        try
        {
          HomeActivity localHomeActivity = (HomeActivity)paramActivity;
          if ((localHomeActivity != null) && (localHomeActivity.getCurrentTabIndex() == 1))
            bool = true;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return bool;
    }
  },
  userShelf
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      boolean bool = false;
      if (("userShelf".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, HomeActivity.class.getName())))
        try
        {
          HomeActivity localHomeActivity = (HomeActivity)paramActivity;
          if ((localHomeActivity != null) && (localHomeActivity.getCurrentTabIndex() == 0))
            bool = true;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return bool;
    }
  },
  account
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      return ("account".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, PayAccountActivity.class.getName()));
    }
  },
  vip
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      return ("vip".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, MonthlyPaymentActivity.class.getName()));
    }
  },
  bookList
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      boolean bool = false;
      if (("bookList".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, H5BaseWebViewActivity.class.getName())))
        try
        {
          // The result depends on the page the web activity reports, not just its class; an
          // exception leaves the result false.
          bool = ((H5BaseWebViewActivity)paramActivity).isBookListPage();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      return bool;
    }
  },
  bookShortage
  {
    public final boolean matchFloatLayerCondition(Activity paramActivity, String paramString)
    {
      return ("bookShortage".equals(paramString)) && (FloatLayerLauncher.isActivityClass(paramActivity, NewBookHelpFirstPageActivity2.class.getName()));
    }
  };

  /**
   * Each constant overrides this. The key strings compared are the constant names spelled out, so
   * renaming a constant alone does not change which key it answers to.
   */
  abstract boolean matchFloatLayerCondition(Activity paramActivity, String paramString);
}
