package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Advert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertProvider {
    private static AdvertProvider instance;
    private final Map<String, List<Advert>> adverts = new HashMap<>();

    public static synchronized AdvertProvider getInstance() {
        if (instance == null) {
            instance = new AdvertProvider();
        }
        return instance;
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
        int index = com.arcsoft.hpay100.b.c.a(MyApplication.getInstance(), key, 0);
        if (index < 0 || index >= list.size()) {
            index = 0;
        }
        com.arcsoft.hpay100.b.c.b(MyApplication.getInstance(), key, index + 1);
        return list.get(index);
    }
}
