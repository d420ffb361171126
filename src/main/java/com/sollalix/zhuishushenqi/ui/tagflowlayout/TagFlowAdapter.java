/*
 * Supplies tag data and tag views to TagFlowLayout. A null list reads as empty in getCount, but
 * getItem needs a list and a valid position.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.view.View;

import java.util.List;

public abstract class TagFlowAdapter {
    private final List datas;

    public TagFlowAdapter(List datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(DXFlowlayout parent, int position, Object o);
}
