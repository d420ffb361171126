/*
 * Presents the popup view as a DialogFragment for FragmentActivity hosts. bind must come first to
 * supply the host and the view. showPopup then adds this fragment under a fixed tag, replacing any
 * earlier popup fragment, and onCreateDialog later puts the bound view into a title-less,
 * transparent dialog. The lifecycle hooks also report session start, stop and tracing to the NBS
 * agent.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@SuppressLint({"ValidFragment"})
@NBSInstrumented
public final class PopupDialogFragment extends DialogFragment implements PopupPresenter {
   private FragmentActivity activity;
   private View contentView;

   public PopupDialogFragment() {
   }

   // Returns this so the controller can use the bound fragment directly as its presenter.
   public final PopupDialogFragment bind(FragmentActivity activity, View contentView) {
      this.activity = activity;
      this.contentView = contentView;
      return this;
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      try {
         // Feature 1, no title, is requested before the content is set; errors are printed and the
         // dialog is returned anyway.
         dialog.getWindow().requestFeature(1);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
         dialog.setContentView(this.contentView);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return dialog;
   }

   @Override
   public final boolean showPopup(View view) {
      boolean shown = false;
      if(this.activity != null) {
         try {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Any fragment already under the tag is removed in the same transaction, so only one
            // popup dialog stays attached.
            Fragment existing = fragmentManager.findFragmentByTag("activity_popup_dialog");
            if(existing != null) {
               transaction.remove(existing);
            }

            // Not cancelable, so back presses and outside touches leave it open; only the view's
            // own click paths dismiss it.
            this.setCancelable(false);
            transaction.add(this, "activity_popup_dialog");
            // Allowing state loss lets the add go through after the host has saved its state;
            // shown then means only that the commit was queued.
            transaction.commitAllowingStateLoss();
            shown = true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return shown;
   }

   @Override
   public final void dismissPopup() {
      try {
         this.dismiss();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A fragment the system recreates through the empty constructor has no bound view, so it
      // dismisses itself instead of showing an empty dialog.
      if(this.contentView == null) {
         this.dismissAllowingStateLoss();
      }
      NBSTraceEngine.startTracing(this.getClass().getName());
   }

   @Override
   public void onPause() {
      NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
      super.onPause();
   }

   @Override
   public void onStart() {
      NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
      super.onStart();
   }
}
