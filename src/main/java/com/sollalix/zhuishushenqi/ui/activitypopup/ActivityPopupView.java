/*
 * Builds the popup view, a centred cover image with a close button, and the controller that shows
 * it. ActivityPopupController owns one ActivityPopupView and registers itself for both clicks. On
 * show it picks a presenter, a PopupDialogFragment for FragmentActivity hosts and a
 * DialogPopupPresenter otherwise, fills the cover from a bitmap or from a URL resolved against
 * ApiService.IMAGE_BASE_URL, and reports shown, closed and clicked events by entry id to a
 * PopupEventListener. Show and both clicks first dismiss the previous presentation, so the
 * controller holds at most one presenter.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.widget.CoverView;

@NBSInstrumented
public class ActivityPopupView extends RelativeLayout implements View.OnClickListener {
   private ImageView closeButton;
   private CoverView coverView;
   /**
    * Receives the close-button click; it is typed as the controller because onCloseClick is not
    * part of PopupClickListener.
    */
   private ActivityPopupController closeClickListener;
   private PopupClickListener popupClickListener;

   public ActivityPopupView(Context context) {
      super(context);
      this.initView(context);
   }

   public ActivityPopupView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public ActivityPopupView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   private void initView(Context context) {
      // If inflation or a lookup fails, the error is printed and coverView or closeButton can stay
      // null, which setCoverUrl and setCoverBitmap check for.
      try {
         View content = inflate(context, R.layout.dialog_activity_intro, null);
         this.coverView = (CoverView)content.findViewById(R.id.activity_intro_image);
         this.coverView.setOnClickListener(this);
         this.closeButton = (ImageView)content.findViewById(R.id.activity_intro_cancel);
         this.closeButton.setOnClickListener(this);
         // -2 is LayoutParams.WRAP_CONTENT and rule 13 is RelativeLayout.CENTER_IN_PARENT, so the
         // inflated content keeps its own size and sits centred in this layout.
         LayoutParams params = new LayoutParams(-2, -2);
         params.addRule(13);
         this.addView(content, params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      // Each path calls onClickEventExit exactly once: the cover branch with a listener exits and
      // returns early, and the other cases, including close falling through into default, reach
      // the exit at the end.
      switch(view.getId()) {
      case R.id.activity_intro_image:
         if(this.popupClickListener != null) {
            this.popupClickListener.onPopupClick();
            NBSEventTraceEngine.onClickEventExit();
            return;
         }
         break;
      case R.id.activity_intro_cancel:
         if(this.closeClickListener != null) {
            this.closeClickListener.onCloseClick();
         }
      default:
         break;
      }
      NBSEventTraceEngine.onClickEventExit();
   }

   public void setCloseClickListener(ActivityPopupController listener) {
      this.closeClickListener = listener;
   }

   public void setPopupClickListener(PopupClickListener listener) {
      this.popupClickListener = listener;
   }

   /**
    * Exceptions from the image load are printed, not thrown.
    */
   public final void setCoverUrl(String url) {
      if(this.coverView != null) {
         try {
            this.coverView.setImageUrl(url, R.drawable.activity_intro_image_default);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The bitmap goes in as the cover's background drawable, not as its image source.
    */
   public final void setCoverBitmap(Bitmap bitmap) {
      if(this.coverView != null) {
         try {
            Resources resources = this.getResources();
            this.coverView.setBackground(new BitmapDrawable(resources, bitmap));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Holds the entry, activity and presenter set by the most recent show; before any show, or
    * after a show with a null entry, both clicks only dismiss.
    */
   public static class ActivityPopupController implements PopupClickListener {
      private ActivityPopupBean.ActivityDocBean popupDoc;
      private PopupEventListener listener;
      private PopupPresenter presenter;
      private ActivityPopupView popupView;
      private Activity activity;

      /**
       * Dismisses first and then reports the close with the entry id; nothing is reported when no
       * entry is set.
       */
      public void onCloseClick() {
         this.dismissPopup();
         if(this.listener != null && this.popupDoc != null) {
            this.listener.onPopupClosed(this.popupDoc.get_id());
         }

      }

      /**
       * The single view is built on the application context and reused by every show call, and the
       * controller is its listener for both the cover and close clicks.
       */
      public ActivityPopupController(Context context, PopupEventListener listener) {
         this.listener = listener;
         this.popupView = new ActivityPopupView(context.getApplicationContext());
         this.popupView.setCloseClickListener(this);
         this.popupView.setPopupClickListener(this);
      }

      @Override
      public void onPopupClick() {
         this.dismissPopup();
         if(this.listener != null && this.popupDoc != null) {
            this.listener.onPopupClicked(this.popupDoc.get_id());
         }

         if(this.activity != null && this.popupDoc != null) {
            ActivityPopupBean.ActivityDocBean doc = this.popupDoc;
            FormatUtil.openActivity(this.activity, doc);
         }

      }

      public void show(Activity activity, ActivityPopupBean.ActivityDocBean doc, Bitmap bitmap) {
         this.activity = activity;
         this.popupDoc = doc;
         // activity and popupDoc are stored before dismissing, so a null entry still clears any
         // visible popup and later clicks see that null entry.
         boolean shown = false;
         this.dismissPopup();
         if(this.popupDoc != null && this.popupView != null) {
            ActivityPopupView view = this.popupView;
            PopupPresenter popupPresenter;
            // A fresh PopupDialogFragment is bound on every show, and any other activity gets a
            // new AlertDialog-based presenter.
            if(activity instanceof FragmentActivity) {
               PopupDialogFragment fragment = new PopupDialogFragment();
               FragmentActivity fragmentActivity = (FragmentActivity)activity;
               popupPresenter = fragment.bind(fragmentActivity, view);
            } else {
               popupPresenter = new DialogPopupPresenter(activity);
            }

            this.presenter = popupPresenter;
            if(bitmap == null) {
               ActivityPopupView target = this.popupView;
               // Resolve relative cover paths against the API base URL
               String cover = doc.getCover();
               // A null or empty cover is passed on as an empty string, and full http or https
               // addresses stay unchanged.
               if(TextUtils.isEmpty(cover)) {
                  cover = "";
               } else if(!cover.startsWith("http://") && !cover.startsWith("https://")) {
                  String baseUrl = ApiService.IMAGE_BASE_URL;
                  boolean baseEndsWithSlash = baseUrl.endsWith("/");
                  boolean coverStartsWithSlash = cover.startsWith("/");
                  // Exactly one slash joins base and path: base B with cover c.jpg gives B/c.jpg,
                  // B/ with /c.jpg also gives B/c.jpg, and when only one side has the slash the
                  // two are joined as they are.
                  if(!baseEndsWithSlash && !coverStartsWithSlash) {
                     cover = baseUrl + "/" + cover;
                  } else if(baseEndsWithSlash && coverStartsWithSlash) {
                     cover = baseUrl + cover.substring(1);
                  } else {
                     cover = baseUrl + cover;
                  }
               }
               target.setCoverUrl(cover);
            } else {
               this.popupView.setCoverBitmap(bitmap);
            }

            // shown means only that the presenter accepted the view, and onPopupShown fires only
            // then and only with an entry set.
            shown = this.presenter.showPopup(this.popupView);
         }

         if(shown && this.listener != null && this.popupDoc != null) {
            this.listener.onPopupShown(this.popupDoc.get_id());
         }

      }

      public void dismissPopup() {
         // An Android view that still has a parent cannot be added again, so the shared view is
         // detached before the current presenter is dismissed and forgotten.
         ActivityPopupView view = this.popupView;
         if(view != null && view.getParent() != null) {
            try {
               ((ViewGroup)view.getParent()).removeView(view);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         if(this.presenter != null) {
            this.presenter.dismissPopup();
            this.presenter = null;
         }

      }
   }

   /**
    * Implemented by the controller to receive cover clicks from the view.
    */
   public interface PopupClickListener {
      void onPopupClick();
   }
}
