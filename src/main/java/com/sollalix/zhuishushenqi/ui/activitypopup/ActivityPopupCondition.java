/*
 * Decides which activity popup, if any, should appear on a given screen. isPopupAllowed checks the
 * screen against a fixed set of activity classes. findFirstMatch keeps only entries that pass both
 * ConditionItem tests, the date window with the last-shown check and then the page match, sorts
 * them by start time and returns the earliest. The instance part holds five strings whose getters
 * pass each value through FormatUtil.format.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.text.TextUtils;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.MonthlyPaymentActivity;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerLauncher;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.UserInfoActivity;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;
import com.sollalix.zhuishushenqi.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityPopupCondition {
   private String title;
   private String url;
   private String cover;
   private String subtitle;
   private String extra;

   /**
    * Compares exact classes, so it returns false for a subclass of a listed activity and for a
    * null activity.
    */
   public static boolean isPopupAllowed(Activity activity) {
      boolean allowed = false;
      if(activity != null) {
         Class activityClass = activity.getClass();
         if(TaskCenterActivity.class == activityClass || UserInfoActivity.class == activityClass || H5ActionbarWebViewActivity.class == activityClass || HomeActivity.class == activityClass || PayAccountActivity.class == activityClass || MonthlyPaymentActivity.class == activityClass || H5BaseWebViewActivity.class == activityClass || NewBookHelpFirstPageActivity2.class == activityClass) {
            allowed = true;
         }
      }

      return allowed;
   }

   /**
    * Sorts in place and returns the same list; lists of zero or one entry are not sorted, and any
    * exception from the sort is printed and the list is still returned.
    */
   private static List<ActivityPopupBean.ActivityDocBean> sortByStartTime(List<ActivityPopupBean.ActivityDocBean> docs) {
      if(docs.size() > 1) {
         try {
            Collections.sort(docs, new StartTimeComparator());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return docs;
   }

   /**
    * Returns null for a null activity, a null or empty list, or when no entry passes both tests;
    * the caller's list itself is not reordered.
    */
   public static ActivityPopupBean.ActivityDocBean findFirstMatch(Activity activity, List<ActivityPopupBean.ActivityDocBean> docs) {
      ActivityPopupBean.ActivityDocBean result;
      if(activity != null && docs != null && !docs.isEmpty()) {
         int size = docs.size();
         List<ActivityPopupBean.ActivityDocBean> matched = new ArrayList<>(size);

         // Walks from the end, so matched holds entries in reverse input order; Collections.sort
         // is stable, so of two entries A then B with equal start times, B ends up first and is
         // returned.
         for(int i = size - 1; i >= 0; --i) {
            ActivityPopupBean.ActivityDocBean doc = docs.get(i);
            // Null entries are skipped, and the page test runs only when the date test has passed.
            if(activity != null && doc != null?ConditionItem.date.matchCondition(activity, doc) && ConditionItem.page.matchCondition(activity, doc):false) {
               matched.add(doc);
            }
         }

         List<ActivityPopupBean.ActivityDocBean> sorted = sortByStartTime(matched);
         if(sorted != null && !sorted.isEmpty()) {
            // Index 0 holds the earliest start time because StartTimeComparator orders ascending.
            result = sorted.get(0);
         } else {
            result = null;
         }
      } else {
         result = null;
      }

      return result;
   }

   public ActivityPopupCondition() {
   }

   public ActivityPopupCondition(String title, String url, String cover, String subtitle, String extra) {
      this.title = title;
      this.url = url;
      this.cover = cover;
      this.subtitle = subtitle;
      this.extra = extra;
   }

   /**
    * Each getter returns its field through FormatUtil.format rather than raw, while each setter
    * stores the raw value.
    */
   public String getTitle() {
      return FormatUtil.format(this.title);
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getUrl() {
      return FormatUtil.format(this.url);
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public String getCover() {
      return FormatUtil.format(this.cover);
   }

   public void setCover(String cover) {
      this.cover = cover;
   }

   public String getSubtitle() {
      return FormatUtil.format(this.subtitle);
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public String getExtra() {
      return FormatUtil.format(this.extra);
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   /**
    * Each constant is one test an entry must pass before findFirstMatch can choose it.
    */
   public static enum ConditionItem {
      date {
         @Override
         public final boolean matchCondition(Activity activity, ActivityPopupBean.ActivityDocBean doc) {
            boolean matched = false;
            long now = System.currentTimeMillis();
            long startTime = DateUtil.parseDate(doc.getStartTime()).getTime();
            long endTime = DateUtil.parseDate(doc.getEndTime()).getTime();
            // The range is inclusive at both ends: with start 1000 and end 2000, now 2000 still
            // matches and 2001 does not.
            if(now >= startTime && now <= endTime) {
               // Skip the popup if its stored last-shown value equals the current one
               String today = String.valueOf(DateUtil.today());
               // The key joins the fixed prefix with the entry's id, so each popup has its own
               // last-shown record.
               if(!TextUtils.equals(today, PreferenceHelper.getInstance().getString("ACTIVITY_POPUP_SHOW_LAST_TIME" + doc.get_id()))) {
                  matched = true;
               }
            }

            return matched;
         }
      },
      page {
         @Override
         public final boolean matchCondition(Activity activity, ActivityPopupBean.ActivityDocBean doc) {
            // Defers entirely to FloatLayerLauncher.matchAnyPage with the entry's page setting.
            return FloatLayerLauncher.matchAnyPage(activity, doc.getFloatLayerPage());
         }
      };

      abstract boolean matchCondition(Activity activity, ActivityPopupBean.ActivityDocBean doc);
   }
}
