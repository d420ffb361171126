/*
 * DaKangAdvert keeps a DaKang feed entry in response, along with the list it came from. On a tap
 * it shows its own download confirmation for apps, or opens the URL in a viewer otherwise. Its
 * click URLs are reported through DaKangAdTracker after every tap. Impression reports run on the
 * UI thread of the stored context, which is cast to Activity. shelfPosition is static, shared by
 * all instances, and decides whether a shelf impression counts as the ninth-slot one.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.dakangad.DaKangAdTracker;
import com.sollalix.zhuishushenqi.model.DaKangAdBean;

import java.util.List;

public final class DaKangAdverContainer extends AdReflectUtil {
    /**
     * Static and shared; while it is anything other than "bookshelf9", no ninth-slot impression is
     * reported.
     */
    public static String shelfPosition = null;

    public static class DaKangAdvert extends BaseAdvert {
        /**
         * Used in place of the method parameters. It is cast to Activity for impression reports
         * and used to reach DownloadManager.
         */
        Context context;
        private List<DaKangAdBean.AdListBean> ad_list;

        public DaKangAdvert(Context context) {
            this.context = context;
            setType("DaKang");
        }

        public List<DaKangAdBean.AdListBean> getAd_list() {
            return ad_list;
        }

        public void setAd_list(List<DaKangAdBean.AdListBean> ad_list) {
            this.ad_list = ad_list;
        }

        /**
         * Queues the file into the public Downloads directory under fileName, with a notification
         * that stays after completion, then adds url to the application's downloading URLs.
         */
        static void startDownload(DaKangAdvert advert, String url, String fileName) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(advert.getTitle());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) advert.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            MyApplication.getInstance().getDownloadingUrls().add(url);
        }

        @Override
        public void processClick(View view) {
            String url = getUrl();
            // For an app, nothing downloads until OK is pressed in the dialog. Otherwise an
            // ACTION_VIEW intent opens the URL, and a failure to start it is printed and
            // swallowed.
            if (isApk()) {
                uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(context).a(R.string.download);
                builder.e = getDownloadTitle(context);
                builder.a(R.string.ok, new DaKangDownloadClickListener(this, url)).b(R.string.cancel, null).b();
            } else {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click is reported on every tap, whether or not a download is confirmed.
            recordClick(view);
        }

        @Override
        public void recordShow(Context context) {
            ((Activity) this.context).runOnUiThread(new DaKangViewUrlReporter(this));
        }

        @Override
        public void recordShowShelfNith(Context context) {
            // The flag is set before the position check, so only the first call for this advert
            // counts, whatever shelfPosition holds at that moment.
            if (!isRecordShowShelfNith()) {
                setRecordShowShelfNith(true);
                if ("bookshelf9".equals(shelfPosition)) {
                    com.umeng.a.b_2.a(this.context, "shelf_9_dakang_show");
                    ((Activity) this.context).runOnUiThread(new DaKangShelfViewReporter(this));
                }
            }
        }

        @Override
        public void recordClick(View view) {
            // response must be a DaKangAdBean.AdListBean here; a null click URL list sends no
            // reports.
            List<String> urls = ((DaKangAdBean.AdListBean) response).getClick_urls();
            if (urls != null) {
                DaKangAdTracker.reportUrls(urls);
            }
        }

        @Override
        public String getFullImg() {
            return getImg();
        }

        @Override
        public String getDownloadTitle(Context context) {
            String value = getTitle();
            // Formats the title into one of two download prompts, chosen by the isWifi check on
            // the given context.
            return com.arcsoft.hpay100.b.c.isWifi(context) ? String.format(context.getString(R.string.shelf_third_ad_apk_wifi), value)
                    : String.format(context.getString(R.string.shelf_third_ad_apk_no_wifi), value);
        }

        @Override
        public void onAdClick(View view) {
            processClick(view);
        }
    }
}
