/*
 * Hosts a book-city web page inside a pull-to-refresh web view and turns requests from the page
 * into native actions. The constructor stamps the URL with platform, version and a timestamp.
 * initWebView then appends the signed-in user's token, user id and gender, wires the client, key,
 * retry and refresh listeners, and loads the page. handleJsCall decodes a request and does one of
 * three things: answers user-info queries through a JavaScript callback, reports behaviour events,
 * or parses a JSON entity whose jump type and page type choose a web page or native screen to
 * open.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5AppEventBean;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity.CoinTaskWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class BookCityWebViewFragment extends BookCityWebViewBaseFragment
{
  /**
   * Substring that marks a decoded request as a behaviour event to report.
   */
  private static String userBehaviorAction = "setUserBehavior";
  private String avatar;
  private String bookId;
  private BindPhoneEntry bindPhoneEntry;
  private String code;
  private String jumpType;
  private String link;
  private String mobile;
  private String nickname;
  protected PullToRefreshWebView pullWebView;
  protected boolean pullEnabled = true;

  /**
   * Monthly flag and time are refreshed from preferences on each user-info request and sent back
   * to the page.
   */
  private boolean monthlyOpen = false;
  private long monthlyTime = 0L;

  private boolean pageLoaded = false;
  private ProgressBar progressBar;
  private LinearLayout errorPage;
  protected WebView webView;
  protected String url;
  protected String tag;
  private H5Entity h5Entity;
  private NativeEntity nativeEntity;
  private String pageType;
  private String title;
  private String token;
  /**
   * Link from an H5 entity, decoded and extended with timestamp, platform and client id before it
   * is opened.
   */
  private String resolvedUrl;
  private String userId;

  public BookCityWebViewFragment()
  {
  }

  @SuppressLint({"ValidFragment"})
  public BookCityWebViewFragment(String paramString1, String paramString2)
  {
    // Chooses & or ? so the parameters join any existing query. For example, a.html?x=1 becomes
    // a.html?x=1&platform=android&version=1&t= followed by the current milliseconds.
    if (paramString1.contains("?"))
      this.url = (paramString1 + "&platform=android&version=1&t=" + String.valueOf(System.currentTimeMillis()));
    else
      this.url = (paramString1 + "?platform=android&version=1&t=" + String.valueOf(System.currentTimeMillis()));
    this.tag = paramString2;
  }

  /**
   * Returns null rather than throwing when the string is not valid JSON for the event bean.
   */
  private static H5AppEventBean parseAppEvent(String paramString)
  {
    try
    {
      Gson localGson = new Gson();
      // localGson is always a Gson, so the instrumented fromJson branch is the one that runs.
      H5AppEventBean localH5AppEventBean = (!(localGson instanceof Gson) ? localGson.fromJson(paramString, H5AppEventBean.class) : NBSGsonInstrumentation.fromJson(localGson, paramString, H5AppEventBean.class));
      return localH5AppEventBean;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  private static BindPhoneEntry parseBindPhone(String paramString)
  {
    // Keeps the text from the first { to the first } inclusive, so only a flat object survives. A
    // string with no { makes substring throw here, before the try.
    String str = paramString.substring(paramString.indexOf("{"), paramString.indexOf("}") + 1);
    try
    {
      Gson localGson = new Gson();
      BindPhoneEntry localBindPhoneEntry = (!(localGson instanceof Gson) ? localGson.fromJson(str, BindPhoneEntry.class) : NBSGsonInstrumentation.fromJson(localGson, str, BindPhoneEntry.class));
      return localBindPhoneEntry;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  private static Object parseEntity(String paramString, boolean paramBoolean)
  {
    try
    {
      // Uses the same brace slicing as parseBindPhone, but inside the try, so a missing brace
      // yields null. The flag selects H5Entity when true and NativeEntity when false.
      String str = paramString.substring(paramString.indexOf("{"), 1 + paramString.indexOf("}"));
      Gson localGson = new Gson();
      if (paramBoolean)
      {
        H5Entity localH5Entity = (!(localGson instanceof Gson) ? localGson.fromJson(str, H5Entity.class) : NBSGsonInstrumentation.fromJson(localGson, str, H5Entity.class));
        return localH5Entity;
      }
      NativeEntity localNativeEntity = (!(localGson instanceof Gson) ? localGson.fromJson(str, NativeEntity.class) : NBSGsonInstrumentation.fromJson(localGson, str, NativeEntity.class));
      return localNativeEntity;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  private static void parseQuery(String paramString, HashMap paramHashMap)
  {
    // Splits on & and then on =, storing key/value pairs. A piece with no = throws on the missing
    // value and is skipped. a=b=c stores only a→b, and later duplicate keys overwrite earlier
    // ones. Keys are used as they stand, so the first key keeps any text that precedes it.
    String[] arrayOfString = paramString.split("&");
    for (int i = 0; i < arrayOfString.length; i++)
    {
      String[] arrayOfString2 = arrayOfString[i].split("=");
      for (int j = 0; j < arrayOfString2.length; j++)
        try
        {
          paramHashMap.put(arrayOfString2[j], arrayOfString2[(j + 1)]);
          j++;
        }
        catch (Exception localException)
        {
        }
    }
  }

  private static ShareEntrty parseShareEntity(String paramString)
  {
    String str = paramString.substring(paramString.indexOf("{"), paramString.indexOf("}") + 1);
    try
    {
      Gson localGson = new Gson();
      ShareEntrty localShareEntrty = (!(localGson instanceof Gson) ? localGson.fromJson(str, ShareEntrty.class) : NBSGsonInstrumentation.fromJson(localGson, str, ShareEntrty.class));
      return localShareEntrty;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  private static String toJsString(String paramString)
  {
    return new Gson().toJson(String.valueOf(paramString)).replace("%", "\\u0025");
  }

  public static BookCityWebViewFragment newInstance(String paramString1, String paramString2)
  {
    return new BookCityWebViewFragment(paramString1, paramString2);
  }

  protected final void handleJsCall(String paramString)
  {
    // The request is decoded once, and every later check is a substring test on the decoded text.
    // Branch order therefore decides: getUserInfo first, then the behaviour action, then native,
    // share, and finally H5.
    String str1 = URLDecoder.decode(paramString);
    HashMap localHashMap = new HashMap();
    if (str1.contains("getUserInfo"))
    {
      Account localAccount = AccountHelper.getAccount();
      User localUser = null;
      if (localAccount != null)
        localUser = localAccount.getUser();
      // User values are sent only when nickname and avatar both exist. Otherwise all four fields
      // are reset, so values from an earlier request are not returned.
      if ((localUser != null) && (localUser.getNickname() != null) && (localUser.getAvatar() != null))
      {
        this.monthlyOpen = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "user_account_monthly", false);
        this.monthlyTime = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "user_account_monthly_time", 0L);
        this.nickname = localUser.getNickname();
        this.avatar = localUser.getAvatar();
      }
      else
      {
        this.monthlyOpen = false;
        this.monthlyTime = 0L;
        this.nickname = null;
        this.avatar = null;
      }
      // Builds an object literal such as
      // {nickname:"Ann",avatar:"a.png",isMonthOpen:"true",isMonthTime:"0"}. With no user, both
      // names become the string "null".
      String str3 = "{nickname:" + toJsString(this.nickname) + ",avatar:" + toJsString(this.avatar) + ",isMonthOpen:\"" + this.monthlyOpen + "\",isMonthTime:\"" + this.monthlyTime + "\"}";
      parseQuery(str1, localHashMap);
      String str4 = (String)localHashMap.get("callback");
      // The callback must look like an identifier or dotted path (e.g. app.onUser), so arbitrary
      // text from the request is not spliced into the script URL.
      if ((str4 != null) && (str3 != null) && str4.matches("[A-Za-z_$][\\w$.]*"))
        this.webView.loadUrl("javascript:" + str4 + "(" + str3 + ")");
    }
    else if (str1.contains(userBehaviorAction))
    {
      parseQuery(str1, localHashMap);
      String str2 = (String)localHashMap.get("param");
      // The param value is parsed as an event bean and only its code is reported. A missing or
      // unparsable value gives null, and nothing is reported.
      H5AppEventBean localH5AppEventBean2 = parseAppEvent(str2);
      if (localH5AppEventBean2 != null)
        ExposureManager.getInstance().reportEvent(getActivity(), localH5AppEventBean2.getCode());
    }
    else
    {
      // Native requests containing personalinfo are parsed as bind-phone entries, and other native
      // requests as native entities. A share request is only parsed, so no entity field is set for
      // it.
      if (str1.contains("native"))
      {
        if (str1.contains("personalinfo"))
          this.bindPhoneEntry = parseBindPhone(str1);
        else
          this.nativeEntity = ((NativeEntity)parseEntity(str1, false));
      }
      else if (str1.contains("share"))
        parseShareEntity(str1);
      else
        this.h5Entity = ((H5Entity)parseEntity(str1, true));
      // Precedence is H5 entity, then bind-phone entry, then native entity. Each copies its jump
      // type and page type plus the fields its screen needs. The H5 id is also stored on the
      // application.
      if (this.h5Entity != null)
      {
        this.jumpType = this.h5Entity.getJumpType();
        this.link = this.h5Entity.getLink();
        this.pageType = this.h5Entity.getPageType();
        this.title = this.h5Entity.getTitle();
        MyApplication.h5EntityId = this.h5Entity.getId();
      }
      else if (this.bindPhoneEntry != null)
      {
        this.jumpType = this.bindPhoneEntry.getJumpType();
        this.mobile = this.bindPhoneEntry.getMobile();
        this.pageType = this.bindPhoneEntry.getPageType();
      }
      else if (this.nativeEntity != null)
      {
        this.jumpType = this.nativeEntity.getJumpType();
        this.pageType = this.nativeEntity.getPageType();
        this.bookId = this.nativeEntity.getId();
        this.code = this.nativeEntity.getCode();
      }
      if (this.jumpType != null)
      {
        if (this.jumpType.equals("webview"))
        {
          // A webview jump proceeds only when both title and link are set; otherwise nothing
          // opens.
          if ((this.title != null) && (this.link != null))
          {
            // The link is decoded again, then receives timestamp, platform and client id, joined
            // with ? or & in the same way as the constructor's URL.
            if (this.link.contains("?"))
              this.resolvedUrl = (URLDecoder.decode(this.link) + "&t=" + System.currentTimeMillis() + "&platform=android&clientId=" + AppConstants.clientId);
            else
              this.resolvedUrl = (URLDecoder.decode(this.link) + "?t=" + System.currentTimeMillis() + "&platform=android&clientId=" + AppConstants.clientId);
            Intent localIntent2 = H5BaseWebViewActivity.createIntent(getActivity(), this.title, this.resolvedUrl);
            EventLogger.logH5DetailJumpClick(getActivity(), this.title);
            // Request code 98 ties this launch to onActivityResult, which reloads the page when
            // result 200 comes back.
            startActivityForResult(localIntent2, 98);
            this.nativeEntity = null;
            this.h5Entity = null;
            this.bindPhoneEntry = null;
            this.jumpType = null;
          }
        }
        else if (this.jumpType.equals("native"))
        {
          // A String switch calls hashCode on its value, so a native jump with no page type throws
          // here.
          switch (this.pageType)
          {
          case "bookDetail":
            if (this.bookId != null)
            {
              Intent localIntent1 = NewBookInfoActivity.createIntent(getActivity(), this.bookId);
              localIntent1.putExtra("fromBookCity", true);
              if (this.code != null)
              {
                ExposureManager.getInstance();
                // The exposure code is split into a list, and elements 9, 2, 4, 5, 6 and 7 are
                // copied into the intent. The code must therefore yield at least ten parts, or get
                // throws.
                List<String> localList = ExposureManager.parseParams(this.code);
                ExposureManager.getInstance();
                ExposureManager.putExposureExtras(localIntent1, localList.get(9), localList.get(2), localList.get(4), localList.get(5), localList.get(6), localList.get(7));
              }
              startActivity(localIntent1);
            }
            break;
          case "listenBook":
            startActivity(AudiobookCategoryActivity.createIntent(getActivity()));
            break;
          case "tasks":
            // Signed-out users get a toast and the login screen instead of the task centre.
            if (AccountHelper.getAccount() == null)
            {
              ToastUtil.show(getActivity(), "请登录后再发布");
              Intent localIntent3 = AuthLoginActivity.createIntent(getActivity());
              startActivity(localIntent3);
            }
            else
              startActivity(CoinTaskWebViewActivity.createIntent(getActivity(), "任务中心", AppConstants.COIN_TASK_URL));
            break;
          case "personalinfo":
            try
            {
              Intent localIntent6 = new Intent(getActivity(), ModifyUserInfoActivity.class);
              localIntent6.putExtra("phoneNumber", this.mobile);
              localIntent6.putExtra("nickname_updated_time", 0L);
              startActivity(localIntent6);
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
            break;
          case "login":
            if (AccountHelper.getAccount() == null)
            {
              ToastUtil.show(getActivity(), "请登录后再发布");
              Intent localIntent4 = AuthLoginActivity.createIntent(getActivity());
              startActivity(localIntent4);
            }
            break;
          case "monthlyPay":
            // Signed-in users start the monthly payment flow tagged h5vip. The break inside the if
            // skips the login intent that signed-out users receive.
            if (AccountHelper.isLoggedIn())
            {
              EventLogger.logNewOpenMonthCollectClick(getActivity(), "购买页面开通包月");
              MonthlyPaymentLauncher localMonthlyPaymentLauncher = new MonthlyPaymentLauncher(getActivity());
              localMonthlyPaymentLauncher.startPayment("h5vip");
              break;
            }
            Intent localIntent5 = AuthLoginActivity.createIntent(getActivity());
            startActivity(localIntent5);
            break;
          case "bookShortage":
            startActivity(NewBookHelpFirstPageActivity2.newIntent(getActivity()));
            break;
          default:
            break;
          }
        }
      }
      // Each entity request ends by clearing the entities, jump type and book id, so the next
      // request dispatches only on what it parses. Page type, title, link, mobile and code keep
      // their values.
      this.bindPhoneEntry = null;
      this.nativeEntity = null;
      this.h5Entity = null;
      this.jumpType = null;
      this.bookId = null;
    }
  }

  @Override
  public final String getPageName()
  {
    return this.tag;
  }

  @Override
  public final String getPageTag()
  {
    return this.tag;
  }

  @Override
  protected void initWebView()
  {
    // Token and user id are appended only when a token was found. They use & because the
    // constructor always leaves a query on the URL.
    if (AccountHelper.isLoggedIn())
    {
      this.token = AccountHelper.getAccount().getToken();
      this.userId = AccountHelper.getUserId();
    }
    if (!TextUtils.isEmpty(this.token))
      this.url = (this.url + "&token=" + this.token + "&userId=" + this.userId);
    String str = null;
    if (AccountHelper.isLoggedIn())
    {
      Account localAccount = AccountHelper.getAccount();
      str = null;
      if (localAccount != null)
      {
        User localUser = localAccount.getUser();
        str = null;
        if (localUser != null)
          str = localAccount.getUser().getGender();
      }
    }
    // Gender is added only when the signed-in user has a non-empty value.
    if (!TextUtils.isEmpty(str))
      this.url = (this.url + "&gender=" + str);
    this.pullWebView = ((PullToRefreshWebView)this.rootView.findViewById(R.id.bookcity_pull_web));
    this.pullWebView.setMode(PullToRefreshBase.Mode.DISABLED);
    this.webView = this.pullWebView.getRefreshableView();
    this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.pb_loading));
    this.errorPage = ((LinearLayout)this.rootView.findViewById(R.id.page_error));
    // Remote debugging of web contents is enabled only on KitKat or later and only in debuggable
    // builds.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
      WebView.setWebContentsDebuggingEnabled(true);
    this.webView.setVerticalScrollBarEnabled(false);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    localWebSettings.setUseWideViewPort(true);
    // The page reaches the share bridge under the name ZssqAndroidApi. The client, key, retry and
    // refresh listeners below each receive this fragment.
    this.webView.addJavascriptInterface(new ShareJsBridge(getActivity(), this.webView), "ZssqAndroidApi");
    this.webView.setWebViewClient(new BookCityWebViewClient(this));
    this.webView.setOnKeyListener(new BookCityBackKeyListener(this));
    this.errorPage.setOnClickListener(new BookCityRetryClickListener(this));
    this.pullWebView.setOnRefreshListener(new BookCityRefreshListener(this));
    this.pageLoaded = true;
    this.webView.loadUrl(this.url);
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_web_view;
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Reloads only for request code 98 with result 200, and only once the web view exists.
    if ((paramInt1 == 98) && (paramInt2 == 200) && (this.webView != null))
      this.webView.reload();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // After recreation the no-argument constructor runs, so url, tag and the loaded flag are
    // restored from the state written by onSaveInstanceState.
    if (paramBundle != null)
    {
      this.url = paramBundle.getString("url");
      this.tag = paramBundle.getString("tag");
      this.dataLoaded = paramBundle.getBoolean("hasLoadData");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    try
    {
      paramBundle.putString("url", this.url);
      paramBundle.putString("tag", this.tag);
      paramBundle.putBoolean("hasLoadData", this.dataLoaded);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * After each of these three methods, exactly one of error page, web view and progress bar is
   * visible.
   */
  protected final void showErrorView()
  {
    this.errorPage.setVisibility(View.VISIBLE);
    this.webView.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.GONE);
  }

  protected final void showLoading()
  {
    this.errorPage.setVisibility(View.GONE);
    this.webView.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);
  }

  protected final void showWebView()
  {
    this.errorPage.setVisibility(View.GONE);
    this.webView.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
  }
}
