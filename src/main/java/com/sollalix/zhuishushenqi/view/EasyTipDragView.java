/*
 * Builds its children in code: the "完成" label, then each grid under its own heading. Both grids
 * use TitleAdapter, which shows bean titles in list order, so a tapped grid position is also the
 * index in dragData or addData. Every move rebuilds both adapters from the two lists.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BookCityBean;

import java.util.ArrayList;

// Two tab grids: tapping a shown tab moves it to the hidden grid, tapping a hidden tab appends it; "完成" reports the order.
public class EasyTipDragView extends LinearLayout {
    /**
     * Tabs in the upper grid; their order is what onSequenceChanged reports.
     */
    private ArrayList<BookCityBean> dragData = new ArrayList<>();
    private ArrayList<BookCityBean> addData = new ArrayList<>();
    private final TitleAdapter dragAdapter;
    private final TitleAdapter addAdapter;
    private OnSequenceChangedListener resultCallback;
    private OnDismissListener completeCallback;

    public interface OnSequenceChangedListener {
        void onSequenceChanged(ArrayList<BookCityBean> beans);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView complete = label("完成");
        complete.setGravity(Gravity.END);
        complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes out before the dismiss callback, and it is the live dragData
                // list, not a copy.
                if (resultCallback != null) {
                    resultCallback.onSequenceChanged(dragData);
                }
                if (completeCallback != null) {
                    completeCallback.onDismiss();
                }
            }
        });
        addView(complete);
        addView(label("我的频道"));
        dragAdapter = new TitleAdapter(context);
        addView(grid(dragAdapter, true));
        addView(label("点击添加频道"));
        addAdapter = new TitleAdapter(context);
        addView(grid(addAdapter, false));
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // 10dp on each side, e.g. 30px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * shown decides which way a tap moves a tab: true for the upper grid, false for the lower.
     */
    private GridView grid(TitleAdapter adapter, final boolean shown) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shown) {
                    // For example, with upper [A, B, C], tapping B at position 1 leaves the upper
                    // grid as [A, C] and puts B at the end of the lower list.
                    addData.add(dragData.remove(position));
                } else {
                    dragData.add(addData.remove(position));
                }
                refresh();
            }
        });
        return grid;
    }

    private void refresh() {
        dragAdapter.setBeans(dragData);
        addAdapter.setBeans(addData);
    }

    public void setDragData(ArrayList<BookCityBean> data) {
        // Kept by reference, not copied: taps add to and remove from the caller's own list.
        dragData = data;
        refresh();
    }

    public void setAddData(ArrayList<BookCityBean> data) {
        addData = data;
        refresh();
    }

    public void setDataResultCallback(OnSequenceChangedListener callback) {
        this.resultCallback = callback;
    }

    public void setOnCompleteCallback(OnDismissListener callback) {
        this.completeCallback = callback;
    }

    private static class TitleAdapter extends ArrayAdapter<String> {
        TitleAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        void setBeans(ArrayList<BookCityBean> beans) {
            // Cleared first, so the titles of moved tabs do not remain.
            clear();
            for (BookCityBean bean : beans) {
                add(bean.getTitle());
            }
        }
    }
}
