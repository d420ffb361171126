/*
 * Process-wide singleton that caches menu ads per book id and pushes them to registered listeners.
 * loadAds answers from the cache or falls back to refreshAds, which fetches on an AsyncTask; back
 * on the main thread, it stores the list and notifies every listener.
 */
package com.sollalix.zhuishushenqi.util;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.MenuAd;
import com.sollalix.zhuishushenqi.util.adutil.AdvertManager;

import java.util.ArrayList;
import java.util.List;

public class AdController {
    private static AdController instance;
    private final List<AdListener> listeners = new ArrayList<>();
    /**
     * Filled only after a successful fetch, and entries are never removed, so once a book has a
     * list, loadAds stops fetching for it.
     */
    private final java.util.Map<String, List<MenuAd>> adsByBook = new java.util.HashMap<>();

    public interface AdListener {
        void showMenuAds(List<MenuAd> menuAds);
    }

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void addListener(AdListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    // Shows the book's cached menu ads, fetching them the first time.
    public void loadAds(String bookId) {
        List<MenuAd> ads = adsByBook.get(bookId);
        if (ads == null) {
            refreshAds(bookId);
        } else {
            notifyListeners(ads);
        }
    }

    public void refreshAds(final String bookId) {
        new AsyncTask<Void, Void, List<MenuAd>>() {
            @Override
            protected List<MenuAd> doInBackground(Void... params) {
                try {
                    return ApiClient.getApi().getMenuAds(bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<MenuAd> ads) {
                // A null result, including one from a caught exception, leaves the cache untouched
                // and notifies nobody, so the next loadAds for that book tries again.
                if (ads != null) {
                    adsByBook.put(bookId, ads);
                    notifyListeners(ads);
                }
            }
        }.execute();
    }

    public void showTailAds() {
        new AdvertManager().showBannerAd(MyApplication.getInstance(), "page_tail");
    }

    private void notifyListeners(List<MenuAd> ads) {
        // Iterating over a copy lets a listener add or remove listeners from inside showMenuAds
        // without a ConcurrentModificationException.
        for (AdListener listener : new ArrayList<>(listeners)) {
            listener.showMenuAds(ads);
        }
    }
}
