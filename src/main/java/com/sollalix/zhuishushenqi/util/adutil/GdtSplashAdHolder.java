/*
 * Drives a native splash ad. shouldHandleClick skips the splash, binds the ad image view and
 * starts a one-ad load. The loader then answers through onADLoaded or onNoAD, or through the
 * reflective invoke dispatcher, which handles the same two callback names. A loaded ad is drawn
 * into the image view, its exposure is reported against the ad view, and the splash shows its
 * confirm step; adReady then lets taps on that image reach onAdClicked. When no ad can be shown,
 * the splash held by the superclass is finished. The callbacks rely on the loader and views set in
 * shouldHandleClick.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.view.View;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.AdvertData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class GdtSplashAdHolder extends com.sollalix.zhuishushenqi.util.adutil.AdSplashClickHandler
  implements View.OnClickListener, NativeAD.NativeAdListener
{
  private AQuery imageLoader;
  private NativeADDataRef adDataRef;
  private View adView;
  /**
   * Set only after an ad has been drawn and its exposure reported; onClick ignores taps until
   * then.
   */
  private boolean adReady = false;
  private View imgView;
  private Class<?> nativeDataRefClass;
  private NativeAD nativeAd;

  public GdtSplashAdHolder(AdSplashImp paramSplashImp)
  {
    super(paramSplashImp);
  }

  @Override
  public final boolean shouldHandleClick(View paramView)
  {
    try
    {
      // The splash is skipped first; any exception in the setup below makes the method return
      // false instead of true.
      this.splash.skip();
      Context localContext = paramView.getContext();
      this.imageLoader = new AQuery(localContext);
      this.adView = paramView;
      this.imgView = this.adView.findViewById(R.id.splash_ad_img);
      this.imgView.setOnClickListener(this);
      this.nativeAd = new NativeAD(localContext, "", "", this);
      // Requests one ad; the result arrives later through this object's onADLoaded or onNoAD.
      this.nativeAd.loadAD(1);
      com.umeng.a.b_2.a(localContext, "gdt_ad_freeread_splash", "call");
      return true;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  // Reflective variant of the native ad listener callbacks
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
    throws Throwable
  {
    // i stays 1 only when the list yields an ad; otherwise it drops to 0 and the splash is
    // finished below.
    int i = 1;
    switch (paramMethod.getName())
    {
    case "onADLoaded":
      this.nativeDataRefClass = Class.forName("com.qq.e.ads.nativ.NativeADDataRef");
      // The first callback argument is taken as the loaded ad list; only its first element is
      // used.
      Iterator localIterator = ((List)paramArrayOfObject[0]).iterator();
      if (localIterator.hasNext())
      {
        Object localObject1 = localIterator.next();
        AdvertData localAdvertData = new AdvertData();
        localAdvertData.setApk(((Boolean)invokeMethod(this.nativeDataRefClass, "isAPP", null, localObject1, new Object[0])).booleanValue());
        this.splash.setEnabled(localAdvertData.isApk());
        this.splash.setGdtAd(this);
        localAdvertData.setImg((String)invokeMethod(this.nativeDataRefClass, "getImgUrl", null, localObject1, new Object[0]));
        // Unlike onADLoaded, this path passes false for the AQuery memory-cache flag.
        this.imageLoader.id(this.imgView).image((String)invokeMethod(this.nativeDataRefClass, "getImgUrl", null, localObject1, new Object[0]), false, true, 0, 0);
        invokeMethod(this.nativeDataRefClass, "onExposured", View.class, localObject1, new Object[] { this.adView });
        this.splash.showConfirm();
        this.adReady = true;
      }
      else
      {
        i = 0;
      }
      if (i == 0)
        this.splash.finish();
      break;
    case "onNoAD":
      this.splash.finish();
      break;
    default:
      break;
    }
    return null;
  }

  /**
   * Does the same lookup as AdReflectUtil.invokeDeclaredMethod but also catches
   * NullPointerException, for example a null target object for an instance method; every failure
   * prints its stack trace and yields null.
   */
  private static Object invokeMethod(Class<?> paramClass, String paramString, Class<?> paramClass1, Object paramObject, Object... paramArrayOfObject)
  {
    try
    {
      Method localMethod;
      if (paramClass1 == null)
      {
        localMethod = paramClass.getDeclaredMethod(paramString, new Class[0]);
      }
      else
      {
        localMethod = paramClass.getDeclaredMethod(paramString, new Class[] { paramClass1 });
      }
      return localMethod.invoke(paramObject, paramArrayOfObject);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
      return null;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      localInvocationTargetException.printStackTrace();
      return null;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
      return null;
    }
    catch (NullPointerException localNullPointerException)
    {
      localNullPointerException.printStackTrace();
    }
    return null;
  }

  public final void onClick(View paramView)
  {
    // Only taps on the ad image get past this switch; any other view id returns immediately.
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.splash_ad_img:
    }
    if (this.adReady)
      onAdClicked();
  }

  public final void onAdClicked()
  {
    com.umeng.a.b_2.a(MyApplication.getInstance(), "gdt_ad_freeread_splash", "click");
    // adDataRef is assigned only in the typed onADLoaded; without it the click is recorded but not
    // forwarded to an ad object.
    if (this.adDataRef != null)
      this.adDataRef.onClicked(this.imgView);
  }

  public final void onADError(NativeADDataRef paramNativeADDataRef, AdError paramAdError)
  {
  }

  public final void onADLoaded(List<NativeADDataRef> paramList)
  {
    // i records whether an ad was shown. It stays 0 for a null or empty list or an exception, and
    // any of these finishes the splash at the end.
    int i = 0;
    if ((paramList != null) && (!paramList.isEmpty()))
      try
      {
        com.umeng.a.b_2.a(MyApplication.getInstance(), "gdt_ad_freeread_splash", "success");
        Iterator localIterator = paramList.iterator();
        if (localIterator.hasNext())
        {
          NativeADDataRef localNativeADDataRef = (NativeADDataRef)localIterator.next();
          this.adDataRef = localNativeADDataRef;
          AdvertData localAdvertData = new AdvertData();
          localAdvertData.setApk(localNativeADDataRef.isAPP());
          this.splash.setEnabled(localAdvertData.isApk());
          this.splash.setGdtAd(this);
          localAdvertData.setImg(localNativeADDataRef.getImgUrl());
          this.imageLoader.id(this.imgView).image(localNativeADDataRef.getImgUrl(), true, true, 0, 0);
          localNativeADDataRef.onExposured(this.adView);
          if (this.splash != null)
            this.splash.showConfirm();
          com.umeng.a.b_2.a(MyApplication.getInstance(), "gdt_ad_freeread_splash", "show");
          i = 1;
          this.adReady = true;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    if ((i == 0) && (this.splash != null))
      this.splash.finish();
  }

  public final void onADStatusChanged(NativeADDataRef paramNativeADDataRef)
  {
  }

  /**
   * Finishes the splash when the loader reports no ad; the error detail is ignored.
   */
  public final void onNoAD(AdError paramAdError)
  {
    if (this.splash != null)
      this.splash.finish();
  }
}
