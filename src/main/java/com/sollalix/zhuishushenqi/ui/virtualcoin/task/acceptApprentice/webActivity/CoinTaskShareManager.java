/*
 * Runs the share flow for coin-task web pages from a lazily created singleton. Static helpers cut
 * the JSON object out of a page message and parse it into a model, or split a query-style string
 * into callback fields on MyApplication. fetchShareContent requests share content and hands the
 * answer to the ShareDataCallback held in shareCallback. That content can then open a channel
 * picker through showShareDialog, or be drawn into a poster by generateShareImage, which posts a
 * share runnable to the UI thread. Platform listeners report each share outcome to resultCallback.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.CoinSignEntity;
import com.sollalix.zhuishushenqi.model.CoinTaskH5Entity;
import com.sollalix.zhuishushenqi.model.CopyEntity;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareAvatarBean;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.ShareErweimaBean;
import com.sollalix.zhuishushenqi.model.ShareTextBean;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.ui.PayPlanDialog;
import com.sollalix.zhuishushenqi.ui.ShareShituDialog;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.TaskManager;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.ApprenticeShareRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public final class CoinTaskShareManager
{
  /**
   * Every caller of getInstance shares this one instance and its two callback fields, so a set
   * call replaces whatever an earlier caller stored.
   */
  private static CoinTaskShareManager instance;
  /**
   * Read by the platform listeners when a share finishes, not when it starts, so the callback in
   * place at that moment is the one told.
   */
  ShareResultCallback resultCallback;
  /**
   * Read by ShareDataListener when the share-content request answers; null means the answer is
   * dropped.
   */
  ShareDataCallback shareCallback;
  
  private CoinTaskShareManager() {}
  
  /**
   * Synchronized so that two threads calling at once cannot create two instances.
   */
  public static synchronized CoinTaskShareManager getInstance()
  {
    if (instance == null) {
      instance = new CoinTaskShareManager();
    }
    return instance;
  }
  
  /**
   * Keeps only the text from the first "{" to the last "}" inclusive, so a wrapped message such as
   * cb({"a":1}) yields {"a":1}. A null string, a string with no braces, or invalid JSON throws
   * inside the try, and the method returns null. The parse methods below use the same cut and the
   * same fallback.
   */
  public static Object parseTopBar(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      // localGson is always a Gson, so parsing goes through NBSGsonInstrumentation.fromJson with
      // that instance.
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, CoinTaskH5Entity.CoinTaskTopBar.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, CoinTaskH5Entity.CoinTaskTopBar.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same cut and null-on-failure rule as parseTopBar, parsing into CoinTaskH5Entity.
   */
  public static Object parseCoinTask(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, CoinTaskH5Entity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, CoinTaskH5Entity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same as parseTopBar, parsing into CoinSignEntity.
   */
  public static Object parseCoinSign(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, CoinSignEntity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, CoinSignEntity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same as parseTopBar, parsing into CoinTaskShareEntity, the model that fetchShareContent and
   * the share methods take.
   */
  public static Object parseShareEntity(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, CoinTaskShareEntity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, CoinTaskShareEntity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same as parseTopBar, parsing into H5Entity.
   */
  public static Object parseH5Entity(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, H5Entity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, H5Entity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same as parseTopBar, parsing into NativeEntity.
   */
  public static Object parseNativeEntity(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, NativeEntity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, NativeEntity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  /**
   * Same as parseTopBar, parsing into CopyEntity.
   */
  public static Object parseCopyEntity(String paramString)
  {
    Object localObject;
    try
    {
      String str = paramString.substring(paramString.indexOf("{"), paramString.lastIndexOf("}") + 1);
      Gson localGson = new Gson();
      localObject = !(localGson instanceof Gson) ? localGson.fromJson(str, CopyEntity.class)
          : NBSGsonInstrumentation.fromJson(localGson, str, CopyEntity.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localObject = null;
    }
    return localObject;
  }
  
  // Parses a "key=value&key=value" string and stores the callback and parameter values.
  public static void saveCallbackParams(String paramString)
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    try
    {
      // For example, "callback=onShare&x=1" yields the map {callback=onShare, x=1}, and
      // callbackFunction becomes onShare.
      String[] pairs = paramString.split("&");
      for (int i = 0; i < pairs.length; i++)
      {
        // The limit of 2 keeps any later "=" in the value, so "k=a=b" stores "a=b". A pair with no
        // "=" gives one element, and reading keyValue[1] throws before either field is assigned,
        // so both fields keep their earlier values.
        String[] keyValue = pairs[i].split("=", 2);
        for (int j = 0; j < keyValue.length; j += 2) {
          // A repeated key keeps its last value.
          localHashMap.put(keyValue[j], keyValue[(j + 1)]);
        }
      }
      // A key missing from the map stores null here, clearing any earlier callback name.
      MyApplication.callbackFunction = localHashMap.get("callback");
      if (((MyApplication.callbackParam = localHashMap.get(H5BaseWebViewActivity.PARAM_KEY)) != null) && (MyApplication.callbackParam.length() > 3)) {
        MyApplication.callbackParam = MyApplication.callbackParam.substring(0, MyApplication.callbackParam.length());
      }
    }
    catch (Exception localException)
    {
      // Failures are only printed; the caller gets no signal.
      localException.printStackTrace();
    }
  }
  
  // Same parsing as saveCallbackParams, stored into the alternate callback fields.
  public static void saveCallbackParamsAlt(String paramString)
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    try
    {
      String[] pairs = paramString.split("&");
      for (int i = 0; i < pairs.length; i++)
      {
        String[] keyValue = pairs[i].split("=", 2);
        for (int j = 0; j < keyValue.length; j += 2) {
          localHashMap.put(keyValue[j], keyValue[(j + 1)]);
        }
      }
      // Writes altCallbackFunction and altCallbackParam, so MyApplication can hold two callback
      // slots at once without one overwriting the other.
      MyApplication.altCallbackFunction = localHashMap.get("callback");
      if (((MyApplication.altCallbackParam = localHashMap.get(H5BaseWebViewActivity.PARAM_KEY)) != null) && (MyApplication.altCallbackParam.length() > 3)) {
        MyApplication.altCallbackParam = MyApplication.altCallbackParam.substring(0, MyApplication.altCallbackParam.length());
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * TextUtils.isEmpty treats null as empty, so a null or empty userId or acId is sent as "". The
   * group is passed on as read.
   */
  public final void fetchShareContent(String paramString, CoinTaskShareEntity paramCoinTaskShareEntity)
  {
    String str1 = paramCoinTaskShareEntity.getGroup();
    String str2 = paramCoinTaskShareEntity.getUserId();
    String str3 = paramCoinTaskShareEntity.getAcId();
    String userId = TextUtils.isEmpty(str2) ? "" : str2;
    String acId = TextUtils.isEmpty(str3) ? "" : str3;
    TaskManager.getInstance();
    // The listener holds this manager rather than a callback, so it reads shareCallback only when
    // the request answers; a callback set after the answer arrives never sees it.
    ShareDataListener localListener = new ShareDataListener(this);
    new ApprenticeShareRequest(paramString, str1, userId, acId).execute(localListener);
  }
  
  /**
   * Shows nothing when the content has no doc. The doc's title, desc, url and img go into a
   * SharePlatformSelectListener, which shares the link on whichever channel the user picks. The
   * dialog gets the tips text and the entity's group.
   */
  public final void showShareDialog(Activity paramActivity, ShareContent paramShareContent, CoinTaskShareEntity paramCoinTaskShareEntity)
  {
    String str1 = paramShareContent.getTips();
    if (paramShareContent.getDoc() != null)
    {
      String str2 = paramShareContent.getDoc().getTitle();
      String str3 = paramShareContent.getDoc().getDesc();
      String str4 = paramShareContent.getDoc().getImg();
      String str5 = paramShareContent.getDoc().getUrl();
      try
      {
        // The constructor takes title, desc, url and then img, which is not the order in which the
        // values are read above.
        new ShareShituDialog(paramActivity, str1, paramCoinTaskShareEntity.getGroup(), new SharePlatformSelectListener(this, paramActivity, str2, str3, str5, str4, paramCoinTaskShareEntity)).createDialog().show();
      }
      catch (Exception localException)
      {
        // If building or showing the dialog fails, the error is printed and the share is skipped.
        localException.printStackTrace();
      }
    }
  }
  
  /**
   * Does nothing when the content has no doc. The background and each IMAGE watermark are fetched
   * with loadImageSync, which blocks until the load ends, and the share step is handed to the UI
   * thread through runOnUiThread.
   */
  public final void generateShareImage(Activity paramActivity, ShareContent paramShareContent, CoinTaskShareEntity paramCoinTaskShareEntity)
  {
    if (paramShareContent.getDoc() != null)
    {
      try
      {
        String bgImgUrl = paramShareContent.getDoc().getBgImgUrl();
        List<ShareContent.DocBean.WatermarksBean> watermarks = paramShareContent.getDoc().getWatermarks();
        String[] pathParts = bgImgUrl.split("/");
        // The file name is the last path segment of the background URL plus ".jpg"; for
        // "img/bg/poster1" it is SHARE_IMAGE_PATH + "poster1.jpg". A null bgImgUrl throws at the
        // split and ends the method in the catch.
        String imagePath = AppConstants.SHARE_IMAGE_PATH + pathParts[pathParts.length - 1] + ".jpg";
        String bgFullUrl = ApiService.IMAGE_BASE_URL + bgImgUrl;
        Bitmap bgBitmap = ImageLoader.getInstance().loadImageSync(bgFullUrl);
        List<ShareTextBean> textBeans = new ArrayList<>();
        List<ShareErweimaBean> qrCodeBeans = new ArrayList<>();
        List<ShareAvatarBean> avatarBeans = new ArrayList<>();
        // Split the watermarks into text, QR code and image layers
        if ((watermarks != null) && (watermarks.size() > 0)) {
          for (ShareContent.DocBean.WatermarksBean watermark : watermarks)
          {
            // Each watermark goes into at most one list. A contenttype other than TEXT,
            // QRCODE_TEXT or IMAGE is skipped. A watermark with no position throws, which aborts
            // the whole share through the catch.
            if ("TEXT".equals(watermark.getContenttype()))
            {
              ShareTextBean textBean = new ShareTextBean();
              textBean.setContent(watermark.getText());
              textBean.setScaleX((float)watermark.getPosition().getScaleX());
              textBean.setScaleY((float)watermark.getPosition().getScaleY());
              textBean.setHeight(watermark.getPosition().getH());
              textBean.setWidth(watermark.getPosition().getW());
              textBean.setX(watermark.getPosition().getX());
              textBean.setY(watermark.getPosition().getY());
              textBean.setLineSpacing(watermark.getLineSpacing());
              textBean.setSize(watermark.getSize());
              textBean.setColor(watermark.getColor());
              textBean.setBold(watermark.getBold());
              textBeans.add(textBean);
              continue;
            }
            if ("QRCODE_TEXT".equals(watermark.getContenttype()))
            {
              ShareErweimaBean qrCodeBean = new ShareErweimaBean();
              // The watermark text goes into setErweimaUrl, and no text styling fields are copied.
              qrCodeBean.setErweimaUrl(watermark.getText());
              qrCodeBean.setScaleX((float)watermark.getPosition().getScaleX());
              qrCodeBean.setScaleY((float)watermark.getPosition().getScaleY());
              qrCodeBean.setHeight(watermark.getPosition().getH());
              qrCodeBean.setWidth(watermark.getPosition().getW());
              qrCodeBean.setX(watermark.getPosition().getX());
              qrCodeBean.setY(watermark.getPosition().getY());
              qrCodeBeans.add(qrCodeBean);
              continue;
            }
            if ("IMAGE".equals(watermark.getContenttype()))
            {
              ShareAvatarBean avatarBean = new ShareAvatarBean();
              // The text is a path joined to IMAGE_BASE_URL. If that load returns null,
              // R.drawable.avatar_default is decoded instead, so a failed download still yields a
              // bitmap.
              String avatarUrl = ApiService.IMAGE_BASE_URL + watermark.getText();
              Bitmap avatarBitmap = ImageLoader.getInstance().loadImageSync(avatarUrl);
              if (avatarBitmap == null) {
                avatarBitmap = NBSBitmapFactoryInstrumentation.decodeResource(paramActivity.getResources(), R.drawable.avatar_default);
              }
              avatarBean.setAvatarBitmap(avatarBitmap);
              avatarBean.setHeight(watermark.getPosition().getH());
              avatarBean.setWidth(watermark.getPosition().getW());
              avatarBean.setX(watermark.getPosition().getX());
              avatarBean.setY(watermark.getPosition().getY());
              avatarBeans.add(avatarBean);
            }
          }
        }
        // The inflated share_image_view, the background bitmap, the three layer lists and bgImgUrl
        // all go to createShareImage; a null bgBitmap from a failed load is passed on as it is.
        com.arcsoft.hpay100.b.c.createShareImage(paramActivity, View.inflate(paramActivity, R.layout.share_image_view, null), bgBitmap, textBeans, qrCodeBeans, avatarBeans, bgImgUrl);
        // Routing by example: sharetype "wechat" goes to WechatShareRunnable. Sharetype
        // "wechatmoment", or any other sharetype with group "income", goes to
        // WechatMomentShareRunnable. Anything else, such as sharetype "link" with group "invite",
        // goes to ShareSheetRunnable.
        if ("wechat".equals(paramCoinTaskShareEntity.getSharetype()))
        {
          // Each branch posts only while the activity is neither finishing nor destroyed;
          // otherwise the share is dropped.
          if ((paramActivity != null) && (!paramActivity.isFinishing()) && (!paramActivity.isDestroyed())) {
            paramActivity.runOnUiThread(new WechatShareRunnable(this, paramActivity, imagePath, paramCoinTaskShareEntity));
          }
        }
        else if ((!"wechatmoment".equals(paramCoinTaskShareEntity.getSharetype())) && (!"income".equals(paramCoinTaskShareEntity.getGroup())))
        {
          if ((paramActivity != null) && (!paramActivity.isFinishing()) && (!paramActivity.isDestroyed())) {
            paramActivity.runOnUiThread(new ShareSheetRunnable(this, paramActivity, paramShareContent, paramCoinTaskShareEntity, imagePath));
          }
        }
        else if ((paramActivity != null) && (!paramActivity.isFinishing()) && (!paramActivity.isDestroyed()))
        {
          paramActivity.runOnUiThread(new WechatMomentShareRunnable(this, paramActivity, imagePath, paramCoinTaskShareEntity));
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
  }
  
  /**
   * Only builds and shows the dialog; the channel choice goes to PayChannelCallback together with
   * the plan.
   */
  public final void showPayPlanDialog(Activity paramActivity, SignPayPlan paramSignPayPlan)
  {
    new PayPlanDialog(paramActivity, new PayChannelCallback(this, paramActivity, paramSignPayPlan)).createDialog().show();
  }
  
  /**
   * Replaces any earlier callback; with null, fetch results are dropped.
   */
  public final void setShareCallback(ShareDataCallback paramShareDataCallback)
  {
    this.shareCallback = paramShareDataCallback;
  }
  
  /**
   * Replaces any earlier callback; with null, the platform listeners drop share outcomes.
   */
  public final void setResultCallback(ShareResultCallback paramShareResultCallback)
  {
    this.resultCallback = paramShareResultCallback;
  }
  
  /**
   * Gets the answer of fetchShareContent: onShareContent with the content, or onShareError with
   * the request failure.
   */
  static abstract interface ShareDataCallback
  {
    public abstract void onShareContent(ShareContent paramShareContent);
    
    public abstract void onShareError(HttpError paramHttpError);
  }
  
  /**
   * Gets the outcome of a platform share; a cancel reported to the share listeners calls neither
   * method.
   */
  static abstract interface ShareResultCallback
  {
    public abstract void onSuccess();
    
    public abstract void onFailure();
  }
}
