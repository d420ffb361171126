/*
 * Shows the popup view in a plain AlertDialog for activities that are not FragmentActivity. The
 * constructor creates the dialog with no title and a transparent window background, and the view
 * becomes the window content only after show.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class DialogPopupPresenter implements PopupPresenter {
   private AlertDialog dialog;
   private View contentView;
   private Activity activity;

   public DialogPopupPresenter(Activity activity) {
      this.activity = activity;
      this.dialog = (new AlertDialog.Builder(activity)).create();
      // Feature 1 is Window.FEATURE_NO_TITLE and has to be requested before any content is set;
      // ColorDrawable(0) is fully transparent.
      this.dialog.getWindow().requestFeature(1);
      this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
   }

   @Override
   public final boolean showPopup(View view) {
      this.contentView = view;
      boolean shown;
      if(this.dialog != null && this.contentView != null && this.activity != null) {
         // Setting the content after show replaces the AlertDialog's own layout; an exception
         // returns false, so the controller reports no shown event.
         try {
            this.dialog.show();
            this.dialog.getWindow().setContentView(this.contentView);
            shown = true;
         } catch (Exception e) {
            e.printStackTrace();
            shown = false;
         }
      } else {
         shown = false;
      }

      return shown;
   }

   @Override
   public final void dismissPopup() {
      if(this.dialog != null && this.dialog.isShowing()) {
         try {
            this.dialog.dismiss();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
