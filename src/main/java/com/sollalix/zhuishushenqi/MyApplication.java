/*
 * The Application subclass publishes itself as a static singleton in onCreate. It then runs
 * InitHelper, registers an ActivityLifecycleTracker for the current process and starts a
 * DownloadManager2 thread. Its many public static fields are process-wide flags and values shared
 * across the app. The instance keeps the current account, user attributes, book info, reader, task
 * and share data in memory. Only the account is loaded lazily, and named objects go by key, with
 * the files dir path, to c's saveObject and loadObject.
 */
package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.util.InitHelper;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.ShareBean;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTaskBean;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then and getAppContext throws.
     */
    private static MyApplication instance;

    public static String voucherAmount = "";
    public static String userGroup;
    public static String sendGiftType;
    public static String currentExperiments;
    public static String h5EntityId;
    public static String callbackFunction;
    public static String callbackParam;
    public static String altCallbackFunction;
    public static String altCallbackParam;
    public static boolean newUserActionSwitch;
    public static boolean showNewHongBaoEnter;
    public static boolean showNewBatchBuyPage;
    public static boolean needShowFreeChapterAd;
    public static boolean addNewAdvert;
    public static boolean fromInput;
    public static boolean syncEnabled = true;
    public static boolean monthlyPurchased;
    public static boolean isMonthlyOpening;
    public static boolean isCacheWholeBook;
    public static boolean inForeground;
    public static boolean wentToBackground;
    public static boolean dbVersionMatched;
    public static boolean chargePageClosed;
    public static boolean chargeActivityClosed;
    public static boolean advertClicked;
    public static boolean updateVoucherPending;
    public static boolean jsCallbackPending;
    public static int dbVersion = 12;
    public static int chargeCoinCount;
    public static int voucher;
    public static float chargePrice;
    public static String chargeCurrency;
    public static Object ydxAd;
    public static Object currentYdxAd;
    public static List<String> pendingLogs = new ArrayList<String>();

    public int activityCount;
    public Object chargeRecord;
    public MonthChargePlan monthChargePlan;
    public MonthChargePlan currentMonthPlan;
    public HuaweiMonthlyChargePlan.ProductsBean currentMonthlyProduct;

    private Account account;
    private NewUserAttribute newUserAttribute;
    private UserAttribute userAttribute;
    private BookInfo bookInfo;
    private Reader reader;
    private UserTaskBean userTask;
    private ShareBean dayShare;
    private Set<String> downloadingUrls = new HashSet<String>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other startup step, since code run from here may call getInstance.
        instance = this;
        InitHelper.ensureInit();
        String processName = findProcessName(this);
        // Falls back to the package name when no running process matches this pid.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this, processName != null ? processName : getPackageName()));
        new Thread(new DownloadManager2(this)).start();
    }

    static void markInForeground(MyApplication app, Activity activity) {
        inForeground = true;
    }

    static void initImageLoader(MyApplication app) {
        // Initializes the global ImageLoader at most once, with a default configuration built from
        // the app.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).build());
        }
    }

    /**
     * Scans the running processes for this pid. Returns null when the service or the list is
     * missing or no entry matches.
     */
    static String findProcessName(MyApplication app) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    static void startInitializeService(MyApplication app) {
        app.startService(new Intent(app, InitializeService.class));
    }

    /**
     * Uses the same directory and key that saveObject passes on; setAccount deletes this file to
     * drop the saved account.
     */
    private File objectFile(String key) {
        return new File(getFilesDir(), key);
    }

    public void saveObject(Object object, String key) {
        com.arcsoft.hpay100.b.c.saveObject(object, getFilesDir().getPath(), key);
    }

    public void putCacheObject(Object object, String key) {
        saveObject(object, key);
    }

    public Object loadObject(String key) {
        return com.arcsoft.hpay100.b.c.loadObject(getFilesDir().getPath(), key);
    }

    public Object readObject(String key) {
        return loadObject(key);
    }

    public Object getObject(String key) {
        return loadObject(key);
    }

    public Object getCacheObject(String key) {
        return loadObject(key);
    }

    public Account getAccount() {
        // Loads only while the field is null, so a null result is retried on the next call. The
        // loaded object is cast to Account.
        if (account == null) {
            account = (Account) loadObject("account");
        }
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
        // A null account deletes the "account" file instead of saving null.
        if (account == null) {
            objectFile("account").delete();
        } else {
            saveObject(account, "account");
        }
    }

    public void saveAccount(Account account) {
        setAccount(account);
    }

    public NewUserAttribute getNewUserAttribute() {
        return newUserAttribute;
    }

    public void setNewUserAttribute(NewUserAttribute attribute) {
        newUserAttribute = attribute;
    }

    /**
     * Returns the NewUserAttribute field, the same one getNewUserAttribute returns.
     */
    public NewUserAttribute getUserAttribute() {
        return newUserAttribute;
    }

    /**
     * This overload and setUserAttribute(UserAttribute) write different fields; the argument's
     * static type picks which one.
     */
    public void setUserAttribute(NewUserAttribute attribute) {
        newUserAttribute = attribute;
    }

    public void saveUserAttribute(NewUserAttribute attribute) {
        newUserAttribute = attribute;
        // Also passes it to saveObject under "new_user_attribute". The getters read only the
        // field.
        saveObject(attribute, "new_user_attribute");
    }

    public UserAttribute getServerUserAttribute() {
        return userAttribute;
    }

    public void setUserAttribute(UserAttribute attribute) {
        // Read back through getServerUserAttribute.
        userAttribute = attribute;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo info) {
        bookInfo = info;
    }

    public void cacheBookInfo(BookInfo info) {
        setBookInfo(info);
    }

    public BookInfo getCurrentBookInfo() {
        return bookInfo;
    }

    public Reader getReader() {
        return reader;
    }

    public void setReader(Reader reader) {
        this.reader = reader;
    }

    public void clearReader(String bookId) {
        // Clears only when the given id equals the current reader's bookId. A null id or no reader
        // leaves the field unchanged.
        if (reader != null && bookId != null && bookId.equals(reader.bookId)) {
            reader = null;
        }
    }

    public void prepareSpeech() {
        // Creates the speech utility only when none exists yet. Its parameter string ends with the
        // auth id from UserManager.
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(this, "appid = YOUR_APP_ID,engine_mode=msc,server_url=http://zhuishu.openspeech.cn/msp.do,auth_id="
                    + UserManager.getAuthId());
        }
    }

    public UserTaskBean getUserTask() {
        return userTask;
    }

    public void setUserTask(UserTaskBean task) {
        userTask = task;
    }

    public ShareBean getShareBean() {
        return dayShare;
    }

    public void setDayShare(ShareBean share) {
        dayShare = share;
    }

    public Set<String> getDownloadingUrls() {
        // Returns the field itself, not a copy, so every caller works on the same set.
        return downloadingUrls;
    }
}
