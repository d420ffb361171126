/*
 * Orders popup entries by start time, earliest first, by comparing parsed millisecond values
 * instead of the start-time strings.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

final class StartTimeComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Date firstDate = DateUtil.parseDate(((ActivityPopupBean.ActivityDocBean)first).getStartTime());
      Date secondDate = DateUtil.parseDate(((ActivityPopupBean.ActivityDocBean)second).getStartTime());
      long firstTime = firstDate.getTime();
      long secondTime = secondDate.getTime();
      int result;
      // Comparing explicitly instead of subtracting keeps the long difference from overflowing an
      // int: start times 1000 and 2000 give -1, and equal times give 0.
      if(firstTime == secondTime) {
         result = 0;
      } else if(firstTime < secondTime) {
         result = -1;
      } else {
         result = 1;
      }

      return result;
   }
}
