/*
 * Runs the watch-an-ad-to-unlock flow for a locked chapter and shows the full-screen ad page.
 * start keeps the PageBinder in a static field and asks the server for the chapter's ad key on a
 * worker thread. It then calls loadNextAd on the UI thread, which steps the static nextSource
 * counter through DaKang, Toutiao and Ydx; once the counter passes the last source, it launches
 * this activity with the plain notice. The activity counts down once a second through run, and at
 * zero freeChapter stores the key in the reader and reloads the waiting page if it still shows
 * that chapter. loadPageAd and renderPageAd serve the separate end-of-chapter page ad, rotated by
 * pageAdTurn.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneLin.views.BannerAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ads.AdExposureReporter;
import com.sollalix.zhuishushenqi.ads2.ToutiaoAdLoader;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.dakangad.DaKangAdApi;
import com.sollalix.zhuishushenqi.api.dakangad.DaKangAdTracker;
import com.sollalix.zhuishushenqi.api.dakangad.DaKangReadAdApi;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.reader.banner.BannerAdManager;
import com.sollalix.zhuishushenqi.model.DaKangParams;
import com.sollalix.zhuishushenqi.model.TouTiaoBannerParam;
import com.sollalix.zhuishushenqi.model.TouTiaoParam;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.adutil.DaKangAdverContainer;
import com.sollalix.zhuishushenqi.util.adutil.TouTiaoAdverContainer;

import java.io.File;
import java.util.List;

/**
 * The full-screen reader ad: the picture the ad callbacks saved (or a plain notice when
 * showDefaultImage), a countdown of countDownTime seconds, and then the chapter given by
 * chapterkey/chapterOrder is free to read. A tap opens the ad's page or download.
 */
public class ReaderAdActivity extends Activity implements Runnable, View.OnClickListener {
    /**
     * Which reader-ad source loadNextAd tries next: 0 is DaKang, 1 is Toutiao, 2 is Ydx, and 3 or
     * more means the plain notice. start resets it to 0, and each loadNextAd call reads it and
     * then increments it.
     */
    private static int nextSource;
    /**
     * Rotation counter for loadPageAd, taken modulo 3; it is never reset here, so the rotation
     * carries on from one page ad to the next.
     */
    private static int pageAdTurn;
    /**
     * The page waiting for the unlock. It is static so that start and the activity instance
     * started by Intent share it; it is set by start and cleared by freeChapter and onDestroy.
     */
    private static PageBinder binder;
    private TextView countdownView;
    /**
     * Seconds still to count; run shows the value and then decrements it.
     */
    private int seconds;
    /**
     * Set once the countdown reaches zero; until then the back key and the countdown label do
     * nothing.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_ad);
        ImageView imageView = (ImageView) findViewById(R.id.reader_ad_image);
        countdownView = (TextView) findViewById(R.id.reader_ad_countdown);
        countdownView.setOnClickListener(this);
        File image = new File(AppConstants.AD_IMAGE_DIR,
                com.arcsoft.hpay100.b.c.getPreference(this, "dakang_iamge_url", ""));
        // With the showDefaultImage extra, or with no saved file, the plain notice shows and no
        // exposure is reported; only a real picture gets the click listener.
        if (getIntent().getBooleanExtra("showDefaultImage", false) || !image.isFile()) {
            findViewById(R.id.reader_ad_default).setVisibility(View.VISIBLE);
        } else {
            imageView.setImageBitmap(android.graphics.BitmapFactory.decodeFile(image.getPath()));
            imageView.setOnClickListener(this);
            reportShow();
        }
        // Defaults to 5 seconds. Calling run directly shows the first label at once instead of
        // after a one-second delay.
        seconds = getIntent().getIntExtra("countDownTime", 5);
        run();
    }

    /**
     * Sends the show-tracking URLs from the viewUrls extra: Ydx ads skip this step, Toutiao ads go
     * to AdExposureReporter, and all others go to the DaKang tracker.
     */
    private void reportShow() {
        List<String> viewUrls = (List<String>) getIntent().getSerializableExtra("viewUrls");
        if (getIntent().getBooleanExtra("need_show_ydxad", false)) {
            return;
        }
        if (getIntent().getBooleanExtra("toutiaoreaderad", false)) {
            AdExposureReporter.reportExposure(viewUrls, false, false);
        } else {
            DaKangAdTracker.reportExposure(viewUrls, "reader", false);
        }
    }

    /**
     * Countdown tick, reposted on countdownView every 1000 ms. With countDownTime 3 the label
     * shows 3, 2 and 1, and on the fourth call freeChapter runs and the label turns into the close
     * label.
     */
    @Override
    public void run() {
        if (seconds <= 0) {
            freeChapter();
            countdownView.setText("关闭");
            return;
        }
        countdownView.setText(seconds + "秒后可免费阅读");
        seconds--;
        countdownView.postDelayed(this, 1000L);
    }

    private void freeChapter() {
        // Set before any early return, so the page can be closed even when there is nothing to
        // unlock.
        finished = true;
        String key = getIntent().getStringExtra("chapterkey");
        // Only an intent built with a key unlocks anything (containchaapterkey true and a
        // non-empty chapterkey); a plain-notice launch without a server key stops here.
        if (!getIntent().getBooleanExtra("containchaapterkey", false) || TextUtils.isEmpty(key)) {
            return;
        }
        int order = getIntent().getIntExtra("chapterOrder", 0);
        Reader reader = MyApplication.getInstance().getReader();
        if (reader == null) {
            return;
        }
        reader.getChapterKeys().put(order, key);
        // The binder is taken and cleared in one step, so a second unlock cannot reload the same
        // page. The reload runs only when that page still shows the chapter with this order; if
        // the user moved to another chapter meanwhile, only the key is stored.
        PageBinder freed = binder;
        binder = null;
        if (freed != null && freed.page != null && freed.page.getChapter().getOrder() == order) {
            // A chapter without a link skips deleteCache; otherwise the book id, TOC id and the
            // hash of the link are passed before the reload is posted.
            if (freed.page.getChapter().getLink() != null) {
                com.arcsoft.hpay100.b.c.deleteCache(reader.bookId, reader.tocId, AccountHelper.hashKey(freed.page.getChapter().getLink()));
            }
            // Posted to the reader activity that owns the page, not to this activity.
            freed.activity.runOnUiThread(new ReaderActivityReloadTask(freed));
        }
    }

    /**
     * Starts the watch-an-ad flow for the binder's locked chapter: the server hands out the
     * chapter's key for the ad (kept as binder.adverBuyJson), then the ad sources are tried in turn.
     */
    static void start(final PageBinder binder) {
        // Stored before the request so freeChapter can find the page; nextSource restarts at
        // DaKang for every new unlock.
        ReaderAdActivity.binder = binder;
        nextSource = 0;
        final String bookId = binder.page.getOwner().getReader().bookId;
        final int order = binder.page.getChapter().getOrder();
        // The server call blocks, so it runs on its own thread; any exception leaves response
        // null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdverBuyResponse response = null;
                try {
                    response = ApiClient.getApi().buyChapterByAd(UserManager.getToken(binder.activity), bookId, order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final AdverBuyResponse result = response;
                binder.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is kept as JSON only when isOk. A failed or missing
                        // response leaves null, so the plain-notice launch in loadNextAd then
                        // carries no key.
                        binder.adverBuyJson = result != null && result.isOk() ? JsonUtil.toJson(result) : null;
                        loadNextAd(binder, true);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the next ad source (DaKang, then Toutiao, then Ydx) for the reader ad; when all had no
     * ad, the page opens with the plain notice.
     */
    static void loadNextAd(PageBinder binder, boolean withChapterKey) {
        Activity activity = binder.activity;
        // Post-increment: the case that runs is the current value, and a repeat call moves on to
        // the next source.
        switch (nextSource++) {
            case 0:
                DaKangReadAdApi.fetchReadAd(true, new DaKangAdCallback2(binder, withChapterKey),
                        new DaKangParams(activity, UserManager.getUserAgent(), "1"));
                break;
            case 1:
                ToutiaoAdLoader.requestAds(new ToutiaoAdCallback2(binder, withChapterKey), new TouTiaoParam(activity, 1,
                        activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels));
                break;
            case 2:
                BannerAdView ydxAd = new BannerAdView(activity);
                ydxAd.setBannerAdLoadListener(new YdxAdCallback(binder, withChapterKey));
                ydxAd.setAdParams("YOUR_AD_APP_ID", "YOUR_AD_KEY", "", "reader");
                ydxAd.layoutWithWidth(activity.getResources().getDisplayMetrics().widthPixels);
                // Kept on the binder; the view is not added to any layout here.
                binder.ydxAd = ydxAd;
                ydxAd.onViewShown();
                break;
            // Reached once nextSource is 3 or more, that is, after every source has been tried.
            // Loading and the requesting flag are cleared, then the ad page opens with the plain
            // notice and a 5-second countdown.
            default:
                binder.dismissLoading();
                PageBinder.setRequestingAd(binder, false);
                Intent intent = new Intent(activity, ReaderAdActivity.class);
                intent.putExtra("showDefaultImage", true);
                intent.putExtra("countDownTime", 5);
                AdverBuyResponse response = binder.adverBuyJson == null ? null : JsonUtil.fromJson(binder.adverBuyJson, AdverBuyResponse.class);
                // The key is attached only when asked for and the server returned one. For
                // example, withChapterKey true with a null adverBuyJson gives a notice that
                // unlocks nothing.
                if (withChapterKey && response != null) {
                    intent.putExtra("chapterkey", response.getKey());
                    intent.putExtra("chapterOrder", response.getOrder());
                    intent.putExtra("containchaapterkey", true);
                }
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * The ad at a chapter's last page, DaKang, Toutiao and the Ydx banner in turn; none for monthly
     * members and users who removed ads.
     */
    static void loadPageAd(PageBinder binder) {
        // Recomputed on every call, so a change of membership or ad removal takes effect on the
        // next page ad.
        binder.adEnabled = !UserManager.isMonthlyMember(binder.activity) && !UserManager.useAlternateKeyCache(binder.activity);
        if (!PageBinder.canShowAdvert(binder, binder.adView)) {
            return;
        }
        binder.placeholderView.setOnClickListener(new RemoveAdBinderClickListener(binder));
        // pageAdTurn 0 gives DaKang, 1 gives Toutiao, 2 gives the banner, and 3 gives DaKang
        // again.
        switch (pageAdTurn++ % 3) {
            case 0:
                DaKangAdApi.fetchDaKangAd(new DaKangAdCallback(binder), new DaKangParams(binder.activity, UserManager.getUserAgent(), "1"));
                break;
            case 1:
                ToutiaoAdLoader.requestBannerAds(new ToutiaoAdCallback(binder), new TouTiaoBannerParam(binder.activity));
                break;
            default:
                ImageView banner = new ImageView(binder.activity);
                banner.setAdjustViewBounds(true);
                ((ViewGroup) binder.adView).addView(banner, new FrameLayout.LayoutParams(-1, -2));
                BannerAdManager manager = new BannerAdManager();
                manager.show(binder.activity, banner, new ReaderAdVisibilityCallback(binder));
                manager.resume();
                break;
        }
    }

    /**
     * Fills the page's ad view with a DaKang or Toutiao ad: picture, texts, its action, and links
     * to the remove-ad page. Exposure is reported here.
     */
    static void renderPageAd(PageBinder binder, View adView, Advert advert) {
        // The cast requires adView to be a ViewGroup; each call adds one more inflated item to it.
        ViewGroup container = (ViewGroup) adView;
        View item = LayoutInflater.from(binder.activity).inflate(R.layout.reader_page_ad, container, false);
        container.addView(item);
        TextView title = (TextView) item.findViewById(R.id.reader_page_ad_title);
        TextView desc = (TextView) item.findViewById(R.id.reader_page_ad_desc);
        View action = item.findViewById(R.id.reader_page_ad_action);
        String img = null;
        // Only the first ad of a non-empty list is used. Another advert type, or an empty list,
        // leaves img null and the layout's own texts, but the source, remove and logo links are
        // still wired below.
        if (advert instanceof DaKangAdverContainer.DaKangAdvert && !((DaKangAdverContainer.DaKangAdvert) advert).getAd_list().isEmpty()) {
            DaKangAdBean.AdListBean ad = ((DaKangAdverContainer.DaKangAdvert) advert).getAd_list().get(0);
            img = ad.getImg();
            title.setText(ad.getTitle());
            desc.setText(ad.getInfo());
            action.setOnClickListener(new AdActionButtonClickListener(binder, ad.getAdtype(), ad.getClick_url(), ad.getTitle()));
            DaKangAdTracker.reportExposure(ad.getView_urls(), "reader", true);
        } else if (advert instanceof TouTiaoAdverContainer.TouTiaoAdvert && !((TouTiaoAdverContainer.TouTiaoAdvert) advert).getAd_list().isEmpty()) {
            ToutiaoAdBean.AdsBean.CreativeBean ad = ((TouTiaoAdverContainer.TouTiaoAdvert) advert).getAd_list().get(0).getCreative();
            // A Toutiao creative may lack an image object, in which case img stays null.
            img = ad.getImage() != null ? ad.getImage().getUrl() : null;
            title.setText(ad.getTitle());
            desc.setText(ad.getDescription());
            action.setOnClickListener(new AdActionClickListener(binder, ad.getClick_url(), ad.getInteraction_type(), ad.getTarget_url(), ad.getTitle()));
            AdExposureReporter.reportExposure(ad.getShow_url(), true, false);
        }
        ImageLoader.getInstance().displayImage(img, (ImageView) item.findViewById(R.id.reader_page_ad_img));
        item.findViewById(R.id.reader_page_ad_source).setOnClickListener(new AdSourceClickListener(binder));
        item.findViewById(R.id.reader_page_ad_remove).setOnClickListener(new RemoveAdLinkClickListener(binder));
        binder.adLogoView.setOnClickListener(new RemoveAdIntentClickListener(binder));
    }

    @Override
    public void onClick(View view) {
        // The countdown label closes the page only after the countdown ends; earlier taps on it
        // are ignored.
        if (view == countdownView) {
            if (finished) {
                finish();
            }
            return;
        }
        // A Ydx ad opens through the shared BannerAdView on MyApplication; no click URLs are
        // reported on this path.
        if (getIntent().getBooleanExtra("need_show_ydxad", false)) {
            if (MyApplication.ydxAd instanceof BannerAdView) {
                ((BannerAdView) MyApplication.ydxAd).openAd(this);
            }
            return;
        }
        String url = getIntent().getStringExtra("clickUrl");
        // Without a clickUrl the picture does nothing, and no click is reported.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<String> clickUrls = (List<String>) getIntent().getSerializableExtra("clickUrls");
        if (getIntent().getBooleanExtra("toutiaoreaderad", false)) {
            AdExposureReporter.reportClick(clickUrls, false, false);
        } else {
            DaKangAdTracker.reportUrls(clickUrls);
        }
        // adtype 4 is an app to download, any other opens the ad's page.
        if (getIntent().getIntExtra("adtype", 0) == 4) {
            // The file name is guessed from the URL alone and saved to the public Downloads
            // folder. A failing enqueue is only logged, and the toast shows only on success.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
            try {
                ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
                ToastUtil.show(this, "开始下载");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(AdWebViewActivity.createIntent(getIntent().getStringExtra("jumptitle"), url));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the countdown ends, so the ad page cannot be left early.
        if (finished) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so run is not called after the activity is gone.
        countdownView.removeCallbacks(this);
        // A configuration change keeps the binder for the recreated activity; a real close drops
        // it, so no later unlock reloads that page.
        if (!isChangingConfigurations()) {
            binder = null;
        }
        // Only a page that showed the Ydx ad destroys the shared view.
        if (getIntent().getBooleanExtra("need_show_ydxad", false) && MyApplication.ydxAd instanceof BannerAdView) {
            ((BannerAdView) MyApplication.ydxAd).destroy();
        }
        super.onDestroy();
    }
}
