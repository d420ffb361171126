/*
 * Maps a redirect type string to an action that opens a screen from the given activity.
 * handleRedirect takes the first RedirectType constant, in declaration order, whose match accepts
 * the type, and calls its doAction with a target and a second string. An empty or unknown type
 * does nothing. Depending on the constant, the target is a book, list, post or review id, a link,
 * or a community key. The second string is a position tag, a title, or unused.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;

public class RedirectTypeHandler
{
  private static final String TAG = RedirectTypeHandler.class.getSimpleName();

  private static RedirectType findRedirectType(String paramString)
  {
    // Null or empty input returns null without checking the constants. Each constant matches one
    // exact "c-" string, so at most one can match.
    if (!TextUtils.isEmpty(paramString))
      for (RedirectType localRedirectType : RedirectType.values())
        if (localRedirectType.match(paramString))
          return localRedirectType;
    return null;
  }

  public static void handleRedirect(Activity paramActivity, String paramString1, String paramString2, String paramString3)
  {
    RedirectType localRedirectType = findRedirectType(paramString1);
    // Unknown types are dropped silently: no screen opens and nothing is reported.
    if (localRedirectType != null)
      localRedirectType.doAction(paramActivity, paramString2, paramString3);
  }

  public static enum RedirectType
  {
    bookDetail
    {
      public final boolean match(String paramString)
      {
        return "c-bookdetail".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        // The intent is built outside the try, so only adding the extra and starting the activity
        // are guarded.
        Intent localIntent = NewBookInfoActivity.createIntent(paramActivity, paramString1);
        try
        {
          // Tags the visit with the second argument; for example, "abc" gives a positionId of
          // "浮层活动-abc".
          localIntent.putExtra("positionId", "浮层活动-" + paramString2);
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    },
    rank
    {
      public final boolean match(String paramString)
      {
        return "c-rank".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        Intent localIntent;
        try
        {
          // An InsideLinkIntent is tried first with a "title:url" string. If its constructor
          // throws, the rank page opens in the H5 web view under the same title instead.
          localIntent = new InsideLinkIntent(paramActivity, "排行榜:" + AppConstants.RANK_URL);
        }
        catch (Exception localException1)
        {
          localIntent = H5BaseWebViewActivity.createIntent(paramActivity, "排行榜", AppConstants.RANK_URL);
        }
        if (localIntent != null)
          try
          {
            paramActivity.startActivity(localIntent);
          }
          catch (Exception localException2)
          {
            localException2.printStackTrace();
          }
      }
    },
    bookList
    {
      public final boolean match(String paramString)
      {
        return "c-booklist".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        // The target is passed as book_id to the list detail screen.
        Intent localIntent = new Intent(paramActivity, UGCDetailActivity.class);
        localIntent.putExtra("book_id", paramString1);
        try
        {
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    },
    category
    {
      public final boolean match(String paramString)
      {
        return "c-category".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        Intent localIntent;
        try
        {
          // Uses the same fallback scheme as rank, with the category title and URL.
          localIntent = new InsideLinkIntent(paramActivity, "分类:" + AppConstants.CATEGORY_URL);
        }
        catch (Exception localException1)
        {
          localIntent = H5BaseWebViewActivity.createIntent(paramActivity, "分类", AppConstants.CATEGORY_URL);
        }
        try
        {
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
    },
    charge
    {
      public final boolean match(String paramString)
      {
        return "c-charge".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        // Ignores both arguments and shows the charge dialog directly, outside any try.
        new ChargeDialog(paramActivity).show();
      }
    },
    link
    {
      public final boolean match(String paramString)
      {
        return "c-link".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        Intent localIntent;
        try
        {
          // Here the target itself is the link. The fallback uses it as the URL and the second
          // argument as the page title.
          localIntent = new InsideLinkIntent(paramActivity, paramString1);
        }
        catch (Exception localException1)
        {
          localIntent = H5BaseWebViewActivity.createIntent(paramActivity, paramString2, paramString1);
        }
        try
        {
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
    },
    post
    {
      public final boolean match(String paramString)
      {
        return "c-post".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        Intent localIntent = new Intent(paramActivity, PostDetailActivity.class);
        // The target id is passed in the Post_Id extra.
        localIntent.putExtra("Post_Id", paramString1);
        try
        {
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    },
    bookReview
    {
      public final boolean match(String paramString)
      {
        // The constant is named bookReview but answers to "c-review"; the target becomes the
        // extraReviewId extra.
        return "c-review".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        Intent localIntent = new Intent(paramActivity, ReviewActivity.class);
        localIntent.putExtra("extraReviewId", paramString1);
        try
        {
          paramActivity.startActivity(localIntent);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    },
    help
    {
      public final boolean match(String paramString)
      {
        return "c-help".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        try
        {
          // Ignores both arguments and opens the help first page.
          paramActivity.startActivity(new Intent(paramActivity, NewBookHelpFirstPageActivity2.class));
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    },
    community
    {
      public final boolean match(String paramString)
      {
        return "c-forum".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        // The target becomes the community block key and the second argument the title, under
        // openCommunity's rules, which replace that title for known board keys.
        FloatLayerLauncher.openCommunity(paramActivity, paramString1, paramString2);
      }
    },
    vip
    {
      public final boolean match(String paramString)
      {
        return "c-monthly".equals(paramString);
      }

      public final void doAction(Activity paramActivity, String paramString1, String paramString2)
      {
        // Ignores both arguments.
        new MonthlyPaymentLauncher(paramActivity).startPayment("");
      }
    };

    /**
     * Adding a type means adding a constant that overrides both methods; findRedirectType picks it
     * up through values() with no other registration.
     */
    abstract boolean match(String paramString);

    abstract void doAction(Activity paramActivity, String paramString1, String paramString2);
  }
}
