/*
 * Collects book exposure records in a shared list and reports them as analytics events in batches.
 * It also turns underscore-separated H5 event codes into events. Additions happen under the
 * instance lock. Once the list holds 20 records, a flush is queued on one background thread; the
 * flush re-checks the size under the same lock, logs each record and clears the list. A forced
 * flush sends whatever has been collected.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.BookExposureBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExposureManager {
    private static final int BATCH_SIZE = 20;
    private static final ExposureManager instance = new ExposureManager();
    /**
     * A single thread runs queued flushes one after another and keeps them off the caller's
     * thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<BookExposureBean> exposures = new ArrayList<>();

    public static ExposureManager getInstance() {
        return instance;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void putExposureExtras(Intent intent, String localCode, String searchKeyword, String directPath,
                                         String abtest, String positionIndex, String questionTitle) {
        intent.putExtra("localCode", localCode);
        intent.putExtra("searchKeyWord", searchKeyword);
        intent.putExtra("extra_book_exposure_direct_path", directPath);
        intent.putExtra("extra_book_exposure_abtest", abtest);
        intent.putExtra("extra_book_exposure_position_index", positionIndex);
        intent.putExtra("extra_book_exposure_question_title", questionTitle);
    }

    // An H5 event code is "param1_..._param8_eventId_localCode".
    public static List<String> parseParams(String code) {
        // The -1 limit keeps empty fields, so "a__b" gives three parts and each part stays in its
        // slot.
        return Arrays.asList(code.split("_", -1));
    }

    public void reportEvent(Context context, String code) {
        List<String> params = parseParams(code);
        // Codes with fewer than ten parts are dropped silently. Parts after index 9 are ignored.
        if (params.size() < 10) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < 8; i++) {
            map.put("param" + (i + 1), params.get(i));
        }
        UserManager.logEvent(context, params.get(8), UserManager.getUserId(), params.get(9), map);
    }

    public synchronized void addExposure(BookExposureBean exposure) {
        exposures.add(exposure);
        // Every addition at or past 20 queues another flush, and the extra flushes find the list
        // empty or short and return. addExposures holds the lock for its whole list, so a queued
        // flush waits and then sends everything added.
        if (exposures.size() >= BATCH_SIZE) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    flushExposures(false);
                }
            });
        }
    }

    public synchronized void addExposures(List<BookExposureBean> list) {
        for (BookExposureBean exposure : list) {
            addExposure(exposure);
        }
    }

    // Sends the collected exposures once a batch is full, or whatever is collected when forced.
    public synchronized void flushExposures(boolean force) {
        if (exposures.isEmpty() || (!force && exposures.size() < BATCH_SIZE)) {
            return;
        }
        Context context = MyApplication.getInstance();
        String userId = UserManager.getUserId();
        for (BookExposureBean exposure : exposures) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", exposure.getBookId());
            map.put("param2", exposure.getBookTitle());
            map.put("param3", exposure.getSource());
            map.put("param4", exposure.getReferer());
            map.put("param5", String.valueOf(exposure.getPosition()));
            // Each record becomes its own event, with its position sent as a string and every
            // record sharing the same user id.
            UserManager.logEvent(context, exposure.getEventId(), userId, exposure.getPageId(), map);
        }
        exposures.clear();
    }
}
