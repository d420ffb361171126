package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.util.Logger;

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
    dismissIfShowing();
  }

  public void run()
  {
  }

  public final void onFloatLayerClick(String paramString)
  {
    Logger.logDebug(TAG, "onFloatLayerClick floatLayerId:" + paramString);
  }

  public final void onFloatLayerClose(String paramString)
  {
    Logger.logDebug(TAG, "onFloatLayerClose floatLayerId:" + paramString);
  }

  final void dismissIfShowing()
  {
    if ((this.clickHandler != null) && (this.clickHandler.isShowing()))
      this.clickHandler.dismiss();
  }
}
