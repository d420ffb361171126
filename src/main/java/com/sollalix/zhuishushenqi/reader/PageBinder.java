/*
 * Owns one inflated reader_page_item view and redraws it whenever a ChapterPage is bound. refresh
 * resets every section, then shows one of three things: a status message, the pay panel for a
 * locked chapter, or the styled text with its progress. On a chapter's last page it also shows the
 * comment entry, loads an ad and the chapter's comments, and may request the next chapter for
 * auto-buy. Purchases run as PurchaseTask subclasses: they call the API off the UI thread, store
 * the returned key in the Reader's key map, drop the stale cache and then post a task-specific
 * refresh. Owners set the listener fields, and each is checked for null before use.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.chaptercomment.ChapterCommentListApi;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentParams;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.AnalyticsParams;
import com.sollalix.zhuishushenqi.util.EventLabels;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * One pooled reader page: shows a ChapterPage's text, or its status (error, locked VIP chapter)
 * with the buttons that go with it. The activity keeps five of them.
 */
public final class PageBinder
{
    public interface OnPageEndListener
    {
        void onPageEnd();
    }

    public interface OnPageJumpListener
    {
        void onPageJump(int chapterIndex);
    }

    public interface OnRefreshListener
    {
        void onRefresh();
    }

    /**
     * Fed by refresh and by the text view's layout listener; setTitle and setAuthor are not called
     * from this class.
     */
    public interface OnPageInfoListener
    {
        void setTitle(String title);

        void setAuthor(String author);

        void setChapterName(String name);

        void setPageText(String text);

        void onChapterInfo(ChapterInfo info);

        void showCommentCount(int chapterIndex);
    }

    public interface OnButtonClickListener
    {
        void onButtonClick();
    }

    public interface OnLoadListener
    {
        void reloadChapter(int chapterIndex);
    }

    /**
     * Both fields hold the same Activity given to the constructor.
     */
    final Activity activity;
    final Activity context;
    ChapterPage page;
    View rootView;
    View errorView;
    View networkErrorView;
    View adView;
    View placeholderView;
    View adLogoView;
    View adLoadingView;
    /**
     * canShowAdvert allows an ad only while this is true and no ad is loaded yet.
     */
    boolean adEnabled;
    String adverBuyJson;
    String adResponseJson;
    com.fenneLin.views.BannerAdView ydxAd;
    OnButtonClickListener actionCallback;
    OnButtonClickListener retryCallback;
    OnLoadListener loadListener;
    OnPageEndListener endListener;
    OnPageJumpListener jumpListener;
    OnRefreshListener refreshListener;
    OnPageInfoListener infoListener;
    /**
     * A value of 1 forces the chapter header visible in refresh; other values leave that to the
     * activity's page mode.
     */
    private int pageType;
    /**
     * Makes removeAd ignore repeated taps until resetAdState or setRequestingAd clears it.
     */
    private boolean requestingAd;
    /**
     * Set by showAdvert and cleared by clearAd on every refresh, so canShowAdvert refuses a second
     * ad until the next page is bound.
     */
    private boolean adLoaded;
    /**
     * At most one dialog is kept, because showLoading dismisses the previous one first.
     */
    private ProgressDialog loadingDialog;
    private TextView headerView;
    private TextView textView;
    private TextView progressView;
    private TextView errorText;
    private TextView networkErrorText;
    private View payView;
    private TextView payTitle;
    private TextView payPrice;
    private View payLogin;
    private CheckBox autoBuy;
    private View commentEntry;

    public PageBinder(Activity activity)
    {
        this.activity = activity;
        this.context = activity;
        // Inflated without a parent; whoever shows the page attaches it later, which
        // isReaderVisible detects through getParent.
        rootView = LayoutInflater.from(activity).inflate(R.layout.reader_page_item, null);
        headerView = (TextView) rootView.findViewById(R.id.reader_page_header);
        textView = (TextView) rootView.findViewById(R.id.reader_page_text);
        progressView = (TextView) rootView.findViewById(R.id.reader_page_progress);
        errorView = rootView.findViewById(R.id.reader_page_error);
        errorText = (TextView) rootView.findViewById(R.id.reader_page_error_text);
        networkErrorView = rootView.findViewById(R.id.reader_page_network_error);
        networkErrorText = (TextView) rootView.findViewById(R.id.reader_page_network_error_text);
        payView = rootView.findViewById(R.id.reader_page_pay);
        payTitle = (TextView) rootView.findViewById(R.id.reader_page_pay_title);
        payPrice = (TextView) rootView.findViewById(R.id.reader_page_pay_price);
        payLogin = rootView.findViewById(R.id.reader_page_pay_login);
        autoBuy = (CheckBox) rootView.findViewById(R.id.reader_page_pay_auto);
        commentEntry = rootView.findViewById(R.id.reader_page_comment_entry);
        adView = rootView.findViewById(R.id.reader_ad_view);
        placeholderView = rootView.findViewById(R.id.reader_page_ad_placeholder);
        adLogoView = rootView.findViewById(R.id.reader_page_ad_logo);
        adLoadingView = rootView.findViewById(R.id.reader_page_ad_loading);

        rootView.findViewById(R.id.reader_page_error_retry).setOnClickListener(new ReaderRetryClickListener(this));
        rootView.findViewById(R.id.reader_page_error_action).setOnClickListener(new ActionClickListener(this));
        rootView.findViewById(R.id.reader_page_network_retry).setOnClickListener(new NetworkRetryClickListener(this));
        rootView.findViewById(R.id.reader_page_pay_buy).setOnClickListener(new PayClickListener(this));
        rootView.findViewById(R.id.reader_page_pay_monthly).setOnClickListener(new MonthlyPackageClickListener(this));
        rootView.findViewById(R.id.reader_page_pay_cancel).setOnClickListener(new PayingCancelClickListener(this));
        rootView.findViewById(R.id.reader_page_pay_free).setOnClickListener(new RemoveAdClickListener(this));
        rootView.findViewById(R.id.reader_page_remove_ad).setOnClickListener(new RemoveAdButtonClickListener(this));
        payLogin.setOnClickListener(new PayingLoginClickListener(this));
        // Forwards to refreshListener only if one is set when the button is tapped.
        retryCallback = new OnButtonClickListener()
        {
            public void onButtonClick()
            {
                if (refreshListener != null)
                    refreshListener.onRefresh();
            }
        };
        commentEntry.setOnClickListener(new CommentEntryClickListener(this));
        // Taps on the page outside its own buttons go to the reader's click handling, but only
        // inside ReaderActivity.
        if (activity instanceof ReaderActivity)
            rootView.setOnClickListener(new ReaderClickListenerB((ReaderActivity) activity));
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Zero-width passes and passes with an unchanged size are skipped. For example, a
                // first layout from 0x0 to 1080x1600 fires, and a later relayout still at
                // 1080x1600 does not.
                if (infoListener == null || right - left <= 0 || (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop))
                    return;
                // The size excludes padding, giving the area the text can actually fill.
                final ChapterInfo info = new ChapterInfo(context, v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), v.getHeight() - v.getPaddingTop() - v.getPaddingBottom());
                // Told after the layout pass: the listener may put new pages into the pager that is being laid out.
                v.post(new Runnable()
                {
                    public void run()
                    {
                        infoListener.onChapterInfo(info);
                    }
                });
            }
        });
    }

    public final View getView()
    {
        return rootView;
    }

    public final ChapterPage getChapterPage()
    {
        return page;
    }

    public final void setPageType(int type)
    {
        pageType = type;
    }

    /**
     * Pages arrive from loader threads as well, so the view is updated on the UI thread.
     */
    public final void bindPage(ChapterPage page)
    {
        this.page = page;
        // page is assigned at once, so getChapterPage returns the new page even before RefreshTask
        // has redrawn the view.
        rootView.post(new RefreshTask(this));
    }

    final void setNightMode(boolean night)
    {
        // Only the text, header and progress colours change: grey at night, near-black by day.
        int color = night ? 0xFF7A7A7A : 0xFF333333;
        textView.setTextColor(color);
        headerView.setTextColor(color);
        progressView.setTextColor(color);
    }

    /**
     * Height of the whole chapter laid out in this page's text view.
     */
    final int getTotalHeight()
    {
        // The page count times one visible text height; for example, 12 pages at 1500 px give
        // 18000. With no page bound, it is one screen's height.
        return page != null ? page.getPageCount() * textView.getHeight() : textView.getHeight();
    }

    public final boolean needsPurchase(ReaderChapter chapter)
    {
        // Locked means all four hold: status 1, VIP, no key bought yet, and an empty body. A key
        // or any body text lets the chapter read normally.
        return chapter.getStatus() == 1 && chapter.isVip() && chapter.getKey() == null && TextUtils.isEmpty(chapter.getBody());
    }

    public final boolean isReaderVisible()
    {
        return !activity.isFinishing() && rootView.getParent() != null;
    }

    public final void refresh()
    {
        // Every section is reset because the binder is reused across pages; a pay or error view
        // left from the previous page would otherwise stay visible.
        errorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        payView.setVisibility(View.GONE);
        commentEntry.setVisibility(View.GONE);
        clearAd();
        textView.setText("");
        headerView.setText("");
        progressView.setText("");
        // With no page bound, the view stays blank after the reset.
        if (page == null)
            return;
        ReaderChapter chapter = page.getChapter();
        // The header shows for page type 1, outside ReaderActivity, or when the reader's pageMode
        // is not 0.
        headerView.setVisibility(pageType == 1 || !(activity instanceof ReaderActivity) || ((ReaderActivity) activity).pageMode != 0 ? View.VISIBLE : View.GONE);
        headerView.setText(chapter.getTitle());
        // Any status other than 1 shows a message in place of the text.
        if (page.getStatus() != 1)
        {
            showStatus(page.getStatus(), page.getStatusStr());
            return;
        }
        if (needsPurchase(chapter))
        {
            showPayView(chapter);
            return;
        }
        // Text size, line spacing and font come from the owning chapter's ChapterInfo; line
        // spacing is added in pixels with a multiplier of 1.
        ChapterInfo info = page.getOwner().getLayoutConfig();
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, info.textSize);
        textView.setLineSpacing(info.lineSpacing, 1.0F);
        textView.setTypeface(com.arcsoft.hpay100.b.c.getFontTypeface(info.font));
        textView.setText(page.getDisplayText(context));
        // Progress is 1-based; for example, offset index 0 of 12 pages shows 1/12.
        progressView.setText((1 + page.getOffsetIndex()) + "/" + page.getPageCount());
        if (infoListener != null)
        {
            infoListener.setChapterName(chapter.getTitle());
            infoListener.setPageText((1 + page.getOffsetIndex()) + "/" + page.getPageCount());
        }
        if (page.isLast())
        {
            commentEntry.setVisibility(View.VISIBLE);
            ReaderAdActivity.loadPageAd(this);
            ChapterCommentParams params = new ChapterCommentParams();
            params.setBookid(bookId());
            params.setType(1);
            params.setTypevalue(1 + page.getChapterIndex());
            // The cache key is bookId_chapterNumber with a 1-based number, the same key
            // showCommentCount reads from chapterComments.
            ChapterCommentListApi.fetchChapterComments(new ChapterCommentCallback(this, activity, bookId() + "_" + (1 + page.getChapterIndex())), params);
            // Shows whatever count is already cached; if none, the plain label appears.
            showCommentCount();
            // With auto-buy on and a next chapter present, chapter index + 1 is requested with an
            // AutoBuyChapterCallback that is given the current index.
            if (chapter.hasNext() && isAutoBuy())
            {
                Reader reader = page.getOwner().getReader();
                reader.loadChapter(1 + page.getChapterIndex(), new AutoBuyChapterCallback(this, reader, page.getChapterIndex()), false, false);
            }
        }
    }

    /**
     * A chapter's last page shows the chapter's comment count, once known, on its comment entry
     * and in the reader's footer.
     */
    final void showCommentCount()
    {
        if (page == null || !page.isLast())
            return;
        ChapterCommentBean comments = activity instanceof ReaderActivity ? ((ReaderActivity) activity).chapterComments.get(bookId() + "_" + (1 + page.getChapterIndex())) : null;
        // With no cached comments, the count is zero. A positive count shows only while
        // is_show_chapter_comment is on; for example, 23 gives "23 条章评", and anything else gives
        // the bare "章评".
        int count = comments != null ? comments.getInfo().getBlogcount() : 0;
        ((TextView) commentEntry).setText(count > 0 && com.arcsoft.hpay100.b.c.getPreference(activity, "is_show_chapter_comment", true) ? count + " 条章评" : "章评");
        if (infoListener != null)
            infoListener.showCommentCount(page.getChapterIndex());
    }

    /**
     * A reused page drops the ad drawn for the page it showed before; a chapter's last page loads
     * its own.
     */
    private void clearAd()
    {
        ViewGroup ads = (ViewGroup) adView;
        // Walks backwards because removeViewAt shifts later children down. The placeholder, logo
        // and loading views stay and are only reset below.
        for (int i = ads.getChildCount() - 1; i >= 0; i--)
        {
            View child = ads.getChildAt(i);
            if (child != placeholderView && child != adLogoView && child != adLoadingView)
                ads.removeViewAt(i);
        }
        adView.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        adLogoView.setVisibility(View.GONE);
        adLoadingView.setVisibility(View.GONE);
        adLoaded = false;
    }

    private void showStatus(int status, String text)
    {
        // -6 uses the separate network error view with its own retry button; every other code
        // shares the generic error view.
        if (status == -6)
        {
            networkErrorText.setText(TextUtils.isEmpty(text) ? "网络错误，请重试" : text);
            networkErrorView.setVisibility(View.VISIBLE);
            return;
        }
        // Codes not listed below fall through to the loading message.
        String message;
        if (status == -4)
            message = "目录加载失败，请换源或重试";
        else if (status == -2 || status == -3)
            message = "本章暂无内容，请换源阅读";
        else if (status == -1)
            message = "本地文件读取失败";
        else
            message = "加载中...";
        errorText.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showPayView(ReaderChapter chapter)
    {
        payView.setVisibility(View.VISIBLE);
        // Both analytics labels get the book id.
        EventLabels.payingPageLabel = AnalyticsParams.label = bookId();
        payTitle.setText(chapter.getTitle());
        payPrice.setText("本章价格：" + chapter.getCurrency() + " 书币");
        payLogin.setVisibility(UserManager.isLoggedIn() ? View.GONE : View.VISIBLE);
        // The listener is removed before setChecked, so restoring the saved state on a reused view
        // does not write the preference back.
        autoBuy.setOnCheckedChangeListener(null);
        autoBuy.setChecked(isAutoBuy());
        autoBuy.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(android.widget.CompoundButton button, boolean checked)
            {
                // The preference key is "auto_buy_chapter" followed by the book id, so auto-buy is
                // kept per book.
                com.arcsoft.hpay100.b.c.putPreference(context, "auto_buy_chapter" + bookId(), checked);
            }
        });
        // Logged-in users with auto-buy on are charged without tapping. The callback gets index -
        // 1, matching refresh, where it gets the current index while the next chapter loads.
        if (isAutoBuy() && UserManager.isLoggedIn())
            new AutoBuyChapterCallback(this, page.getOwner().getReader(), page.getChapterIndex() - 1).onResult(chapter);
    }

    private boolean isAutoBuy()
    {
        // Always false for logged-out users, whatever the saved preference.
        return UserManager.isLoggedIn() && com.arcsoft.hpay100.b.c.getPreference(context, "auto_buy_chapter" + bookId(), false);
    }

    private String bookId()
    {
        // Requires a bound page.
        return page.getOwner().getReader().bookId;
    }

    /**
     * Skips the locked chapter: the next one opens, or the book ends.
     */
    public final void onPayingCanceled()
    {
        payView.setVisibility(View.GONE);
        // Without a jump listener, the end listener is called even when a next chapter exists.
        if (page.getChapter().hasNext() && jumpListener != null)
            jumpListener.onPageJump(1 + page.getChapterIndex());
        else if (endListener != null)
            endListener.onPageEnd();
    }

    public final void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Cleared even when the dialog was not showing.
        loadingDialog = null;
    }

    public final void dismissDialog()
    {
        dismissLoading();
    }

    private void showLoading(String message)
    {
        dismissLoading();
        // Indeterminate and not cancelable, so it stays up until dismissLoading.
        loadingDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public final void resetAdState(boolean requesting)
    {
        requestingAd = requesting;
        dismissLoading();
    }

    static void setRequestingAd(PageBinder binder, boolean requesting)
    {
        binder.requestingAd = requesting;
    }

    /**
     * The ad source tried had no ad; the next one is asked.
     */
    static void loadFallbackAd(PageBinder binder, boolean withChapterKey)
    {
        ReaderAdActivity.loadNextAd(binder, withChapterKey);
    }

    static void removeAd(PageBinder binder)
    {
        // While a request is pending, further calls return without doing anything.
        if (binder.requestingAd)
            return;
        setRequestingAd(binder, true);
        binder.showLoading("广告加载中...");
        ReaderAdActivity.start(binder);
    }

    /**
     * Buys the page's chapter: monthly members take it through the monthly package, others pay
     * from their balance.
     */
    static void pay(PageBinder binder, String from)
    {
        if (binder.page == null)
            return;
        // Logged-out users are sent through the login button's own click handler instead of
        // buying.
        if (!UserManager.isLoggedIn())
        {
            binder.payLogin.performClick();
            return;
        }
        com.umeng.a.b_2.a(binder.activity, "paying_page_purchase", from);
        // Requires the binder's activity to be a ReaderActivity.
        ReaderActivity activity = (ReaderActivity) binder.activity;
        String order = String.valueOf(binder.page.getChapter().getOrder());
        // The monthly path also passes tocId, making five params; doInBackground picks its call by
        // that length.
        if (UserManager.isMonthlyMember(activity) && !activity.monthlyDisabled)
            binder.new PayChapterTask(activity).start(UserManager.getAccount().getToken(), activity.bookId, activity.getTocId(), order, "1");
        else
            binder.new LoadChapterTask(activity, "购买中...").start(UserManager.getAccount().getToken(), activity.bookId, order);
    }

    static void showDaKangAdvert(PageBinder binder, View view, Advert advert)
    {
        binder.showAdvert(view, advert);
    }

    static void showToutiaoAdvert(PageBinder binder, View view, Advert advert)
    {
        binder.showAdvert(view, advert);
    }

    static void openRemoveAd(PageBinder binder, String from)
    {
        binder.activity.startActivity(new android.content.Intent(binder.activity, com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity.class));
    }

    static boolean canShowAdvert(PageBinder binder, View view)
    {
        return view != null && binder.adEnabled && !binder.adLoaded;
    }

    static void setAdLoaded(PageBinder binder, boolean loaded)
    {
        binder.adLoaded = loaded;
    }

    private void showAdvert(View view, Advert advert)
    {
        ReaderAdActivity.renderPageAd(this, view, advert);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new AdvertClickListener(this, advert));
        // INVISIBLE rather than GONE, so the placeholder still holds its space under the ad.
        placeholderView.setVisibility(View.INVISIBLE);
        adLoaded = true;
    }

    /**
     * Keeps a bought key for the chapter's order.
     */
    private boolean applyKey(PurchaseChapterResult result)
    {
        // A null result comes from an exception in doInBackground.
        if (result == null)
        {
            ToastUtil.show(context, "网络错误，请重试");
            return false;
        }
        if (!result.isOk() || result.getKey() == null)
        {
            ToastUtil.show(context, "BALANCE_NOT_ENOUGH".equals(result.getCode()) ? "余额不足，请充值" : "购买失败");
            return false;
        }
        // With no page bound, the application's reader receives the key.
        Reader reader = page != null ? page.getOwner().getReader() : MyApplication.getInstance().getReader();
        reader.getChapterKeys().put(result.getOrder(), result.getKey());
        // The cache is dropped only when the key belongs to this page's chapter.
        if (page != null && page.getChapter().getOrder() == result.getOrder())
            dropCache(reader, page.getChapter());
        return true;
    }

    /**
     * A bought chapter is fetched again, now with its key; the fetch caches it.
     */
    private static void dropCache(Reader reader, ReaderChapter chapter)
    {
        // Chapters without a link are skipped; the entry is addressed by book, TOC and a hash of
        // the link.
        if (chapter.getLink() != null)
            com.arcsoft.hpay100.b.c.deleteCache(reader.bookId, reader.tocId, AccountHelper.hashKey(chapter.getLink()));
    }

    private abstract class PurchaseTask extends BaseAsyncTask2<String, Void, PurchaseChapterResult>
    {
        /**
         * The outer binder, handed to each subclass's onBought task.
         */
        final PageBinder binder = PageBinder.this;
        private String message;

        PurchaseTask(Activity activity, String message)
        {
            super(activity);
            this.message = message;
        }

        @Override
        protected void onPreExecute()
        {
            // Tasks built with a null message run without a dialog.
            if (message != null)
                showLoading(message);
        }

        /**
         * params: token, bookId, order, and for the TOC-bound tasks tocId before the order.
         */
        @Override
        protected PurchaseChapterResult doInBackground(String... params)
        {
            try
            {
                // Five params [token, bookId, tocId, order, "1"] become purchaseChapter(token,
                // bookId, order, tocId, monthly()); the fifth value itself is never read. Three
                // params [token, bookId, order] go out with no TOC and no flag.
                if (params.length > 3)
                    return ApiClient.getInstance().purchaseChapter(params[0], params[1], params[3], params[2], monthly());
                return ApiClient.getInstance().purchaseChapter(params[0], params[1], params[2], null, null);
            }
            catch (Exception e)
            {
                // Any failure becomes null, which applyKey reports as a network error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(PurchaseChapterResult result)
        {
            dismissLoading();
            // onBought runs only after a key has been stored.
            if (applyKey(result))
                activity.runOnUiThread(onBought());
        }

        /**
         * The base class sends no monthly flag; PayChapterTask overrides this with "1".
         */
        String monthly()
        {
            return null;
        }

        abstract Runnable onBought();
    }

    final class LoadChapterTask extends PurchaseTask
    {
        /**
         * Kept so a retry can repeat the same request.
         */
        private String[] params;

        LoadChapterTask(Activity activity, String message)
        {
            super(activity, message);
        }

        @Override
        protected PurchaseChapterResult doInBackground(String... params)
        {
            this.params = params;
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(PurchaseChapterResult result)
        {
            super.onPostExecute(result);
            // A network failure rebinds the network retry button to repeat this purchase. A
            // refused purchase rebinds the buy button instead.
            if (result == null)
                networkErrorView.findViewById(R.id.reader_page_network_retry).setOnClickListener(new LoadChapterClickListener(this, params));
            else if (!result.isOk())
                rootView.findViewById(R.id.reader_page_pay_buy).setOnClickListener(new LoadCurrentChapterClickListener(this));
        }

        Runnable onBought()
        {
            return new ReaderActivityReloadTask(binder);
        }
    }

    /**
     * Always shows a loading dialog and sends the monthly flag.
     */
    final class PayChapterTask extends PurchaseTask
    {
        PayChapterTask(Activity activity)
        {
            super(activity, "加载中...");
        }

        String monthly()
        {
            return "1";
        }

        Runnable onBought()
        {
            return new ReaderActivityRefreshTask(binder);
        }
    }

    /**
     * Runs without a dialog and without a monthly flag.
     */
    final class SubscribeChapterTask extends PurchaseTask
    {
        SubscribeChapterTask(Activity activity)
        {
            super(activity, null);
        }

        Runnable onBought()
        {
            return new ReaderRefreshRunnable(binder);
        }
    }

    final class BuyChapterTask extends PurchaseTask
    {
        private ReaderChapter chapter;

        BuyChapterTask(Activity activity, ReaderChapter chapter)
        {
            super(activity, null);
            this.chapter = chapter;
        }

        @Override
        protected void onPostExecute(PurchaseChapterResult result)
        {
            // The cache is dropped for the task's own chapter before super's applyKey, which
            // requires a bound page. applyKey then drops it again only if the bound page's chapter
            // matches.
            if (result != null && result.isOk() && result.getKey() != null && result.getOrder() == chapter.getOrder())
                dropCache(page.getOwner().getReader(), chapter);
            super.onPostExecute(result);
        }

        Runnable onBought()
        {
            return new ActivityRefreshTask(binder);
        }
    }
}
