/*
 * Shows a timed float layer over the current activity. show() posts run() to the main-looper
 * handler, and run() first loads the layer list through FloatLayerLoadTask, then picks a layer for
 * the page and loads its cover image. attach() adds the view and wires a FloatLayerClickHandler
 * whose callbacks come back to onFloatLayerClick and onFloatLayerClose. A close stores today's
 * date per layer id, so findFloatLayer skips that layer for the rest of the day. hide() cancels
 * everything queued on the handler and dismisses any shown layer.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arcsoft.hpay100.util.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single lazily created instance. Its handler runs everything on the main looper.
 */
public class FloatLayerManager
  implements FloatLayerClickHandler.FloatLayerEventListener, Runnable
{
  private static final String TAG = FloatLayerManager.class.getSimpleName();
  private static FloatLayerManager instance;
  private Activity activity;
  private FloatLayerClickHandler clickHandler;
  private Handler handler = new Handler(Looper.getMainLooper());
  private Runnable dismissTask = new FloatLayerEventTask(this);
  private Runnable hideTask = new DismissIfShowingTask(this);
  /**
   * Null means not loaded yet, while an empty list means loaded with no results.
   */
  private List<ActivityPopupBean.ActivityDocBean> floatLayers;
  /**
   * Set while a load is pending so repeated run() calls start only one FloatLayerLoadTask.
   */
  private boolean loading;
  /**
   * The layer last attached, used by run() to skip reloading it and by the click callback for its
   * redirect.
   */
  private ActivityPopupBean.ActivityDocBean current;
  private FloatLayerStore closedStore;

  public static FloatLayerManager getInstance()
  {
    if (instance == null)
      instance = new FloatLayerManager();
    return instance;
  }

  private FloatLayerManager()
  {
  }

  public final void show(Activity paramActivity)
  {
    // The activity stays referenced until the next show.
    this.activity = paramActivity;
    // The manager itself is the posted runnable, so run() fires about 50 ms later on the main
    // thread.
    if ((this.activity != null) && (this.handler != null))
      this.handler.postDelayed(this, 50L);
  }

  public final void hide()
  {
    if (this.handler != null)
    {
      // Pending work is cancelled before dismissing, so nothing queued can fire after hide.
      this.handler.removeCallbacks(this);
      this.handler.removeCallbacks(this.dismissTask);
      this.handler.removeCallbacks(this.hideTask);
    }
    this.activity = null;
    dismissIfShowing();
  }

  /**
   * Shows the first float layer of the current page that is running now and was not closed today.
   */
  public void run()
  {
    if ((this.activity == null) || (this.activity.isFinishing()))
      return;
    if (this.floatLayers == null)
    {
      // The float layers are loaded once; run() comes back when they arrive.
      if (!this.loading)
      {
        this.loading = true;
        new FloatLayerLoadTask(this).start();
      }
      return;
    }
    ActivityPopupBean.ActivityDocBean localDoc = findFloatLayer(this.activity);
    if (localDoc == null)
    {
      // No layer fits this page, so any layer still shown from another page is hidden.
      this.handler.post(this.hideTask);
      return;
    }
    // The same layer is still on screen, so its image is not fetched again.
    if ((localDoc == this.current) && (this.clickHandler != null) && (this.clickHandler.isShowing()))
      return;
    // The listener keeps the activity and layer so attach() can check later that the page did not
    // change during the download.
    ImageLoader.getInstance().loadImage(coverUrl(localDoc.getCover()), new FloatLayerImageListener(this, this.activity, localDoc));
  }

  final void onFloatLayersLoaded(ActivityPopupBean paramActivityPopupBean)
  {
    this.loading = false;
    // A null or failed response leaves floatLayers null, so the next run() starts a new load. Null
    // results become an empty list, which counts as loaded.
    if ((paramActivityPopupBean != null) && (paramActivityPopupBean.isOk()))
    {
      this.floatLayers = paramActivityPopupBean.getResults() != null ? paramActivityPopupBean.getResults() : new ArrayList<ActivityPopupBean.ActivityDocBean>();
      run();
    }
  }

  private ActivityPopupBean.ActivityDocBean findFloatLayer(Activity paramActivity)
  {
    // Returns the first match in list order. Both time bounds are inclusive, and a layer whose
    // start or end does not parse never matches.
    long now = System.currentTimeMillis();
    String today = String.valueOf(DateUtil.today());
    for (ActivityPopupBean.ActivityDocBean localDoc : this.floatLayers)
    {
      Date start = DateUtil.parseDate(localDoc.getStartTime());
      Date end = DateUtil.parseDate(localDoc.getEndTime());
      if ((start != null) && (end != null) && (now >= start.getTime()) && (now <= end.getTime())
          && (FloatLayerLauncher.matchAnyPage(paramActivity, localDoc.getFloatLayerPage()))
          && (!today.equals(getClosedStore().getValue(localDoc.get_id()))))
        return localDoc;
    }
    return null;
  }

  private FloatLayerStore getClosedStore()
  {
    if (this.closedStore == null)
      this.closedStore = new ClosedFloatLayerStore();
    return this.closedStore;
  }

  // A relative cover path is resolved against the image host.
  private static String coverUrl(String paramString)
  {
    // With a base ending in "/", the path "/a.jpg" becomes the base plus "a.jpg". With a base
    // without "/", the path "a.jpg" becomes the base, "/", then "a.jpg".
    if (TextUtils.isEmpty(paramString) || paramString.startsWith("http://") || paramString.startsWith("https://"))
      return paramString;
    String base = ApiService.IMAGE_BASE_URL;
    if (base.endsWith("/") && paramString.startsWith("/"))
      return base + paramString.substring(1);
    if (!base.endsWith("/") && !paramString.startsWith("/"))
      return base + "/" + paramString;
    return base + paramString;
  }

  /**
   * Puts the float layer at the bottom right of the page's content, if the page is still the one
   * it was loaded for.
   */
  final void attach(Activity paramActivity, ActivityPopupBean.ActivityDocBean paramDoc, Bitmap paramBitmap)
  {
    // The activity changes when hide() or another show() ran while the image loaded, and then the
    // bitmap is dropped.
    if ((paramActivity != this.activity) || (paramActivity.isFinishing()) || (paramBitmap == null))
      return;
    // The old layer is removed first, so this manager shows at most one layer.
    dismissIfShowing();
    FloatLayerView localView = new FloatLayerView(paramActivity);
    localView.setBodyBitmap(paramBitmap);
    // Dismissing the click handler calls the launcher, whose dismiss() calls the remover's
    // onFinish().
    this.clickHandler = new FloatLayerClickHandler(paramDoc.get_id(), this, new FloatLayerLauncher(new FloatLayerRemover(localView)));
    localView.setBodyListener(this.clickHandler);
    localView.setCloseListener(this.clickHandler);
    localView.setOnTouchListener(this.clickHandler);
    FrameLayout.LayoutParams localParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
    // 8 dp from the right edge and 80 dp from the bottom.
    localParams.rightMargin = FormatUtil.dpToPx(paramActivity, 8.0F);
    localParams.bottomMargin = FormatUtil.dpToPx(paramActivity, 80.0F);
    ((ViewGroup) paramActivity.findViewById(android.R.id.content)).addView(localView, localParams);
    this.current = paramDoc;
    this.handler.post(this.dismissTask);
  }

  public final void onFloatLayerClick(String paramString)
  {
    Logger.logDebug(TAG, "onFloatLayerClick floatLayerId:" + paramString);
    // A click after hide() finds no activity and does nothing.
    if ((this.activity == null) || (this.current == null))
      return;
    // A layer with requireAuth 1 sends a logged-out user to login instead of its target.
    if ((this.current.getRequireAuth() == 1) && (!UserManager.isLoggedIn()))
    {
      this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
      return;
    }
    RedirectTypeHandler.handleRedirect(this.activity, this.current.getTargetType(), this.current.getTarget(), this.current.getRedirectTitle());
  }

  public final void onFloatLayerClose(String paramString)
  {
    Logger.logDebug(TAG, "onFloatLayerClose floatLayerId:" + paramString);
    // Only a close is stored, so after a body click the same layer can show again on the next
    // run().
    getClosedStore().putValue(paramString, String.valueOf(DateUtil.today()));
  }

  final void dismissIfShowing()
  {
    // The click handler's dismiss() also clears its showing flag, so a second call here does
    // nothing.
    if ((this.clickHandler != null) && (this.clickHandler.isShowing()))
      this.clickHandler.dismiss();
  }
}
