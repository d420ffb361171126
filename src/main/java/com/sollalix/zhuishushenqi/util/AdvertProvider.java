/*
 * Singleton that holds adverts grouped by position string. load fetches the full list on a new
 * thread, groups it, stores each group with setAdverts and then posts a ReloadEvent on the main
 * thread. getAdvert hands out a position's adverts in rotation, and the synchronized methods guard
 * the map between the loading thread and callers.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Advert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertProvider {
    private static AdvertProvider instance;
    /**
     * Each load replaces only the positions present in the new answer; a position missing from it
     * keeps its old list.
     */
    private final Map<String, List<Advert>> adverts = new HashMap<>();

    public static synchronized AdvertProvider getInstance() {
        if (instance == null) {
            instance = new AdvertProvider();
        }
        return instance;
    }

    // Fetches the server's adverts in the background and files them by position.
    public void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Advert> all = ApiClient.getApi().getAdverts();
                    if (all == null) {
                        // No adverts means no ReloadEvent is posted.
                        return;
                    }
                    Map<String, List<Advert>> byPosition = new HashMap<>();
                    // For example, adverts at positions a, b, a give a map of a to two adverts in
                    // server order and b to one.
                    for (Advert advert : all) {
                        if (!byPosition.containsKey(advert.getPosition())) {
                            byPosition.put(advert.getPosition(), new ArrayList<Advert>());
                        }
                        byPosition.get(advert.getPosition()).add(advert);
                    }
                    for (Map.Entry<String, List<Advert>> entry : byPosition.entrySet()) {
                        setAdverts(entry.getKey(), entry.getValue());
                    }
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            com.sollalix.zhuishushenqi.event.EventBus.getDefault().post(new com.sollalix.zhuishushenqi.event.ReloadEvent());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public synchronized void setAdverts(String position, List<Advert> list) {
        adverts.put(position, list);
    }

    // Serves the position's adverts in turn; the turn index is kept in prefs "advert_turn_index<position>".
    public synchronized Advert getAdvert(String position) {
        List<Advert> list = adverts.get(position);
        if (list == null || list.isEmpty()) {
            return null;
        }
        String key = "advert_turn_index" + position;
        int index = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), key, 0);
        // Resets a stale index, such as one left after the list for this position shrank. With
        // three adverts and a stored index of 3, index 0 is used and 1 is stored, so the next call
        // returns the second advert.
        if (index < 0 || index >= list.size()) {
            index = 0;
        }
        com.arcsoft.hpay100.b.c.putPreference(MyApplication.getInstance(), key, index + 1);
        return list.get(index);
    }
}
