/*
 * Builds a bottom-sheet dialog listing report choices. createDialog inflates the layout and fills
 * a ReportItemAdapter with the items. It wires the item and cancel listeners to the sheet, shows
 * or hides the title, and colours the views for the reader's night mode or the default look. The
 * adapter highlights the item at selectedIndex, and OnReportItemSelectedListener receives the
 * position the user picks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.ReaderResourceIds;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

public final class ReportDialogBuilder {

    private ListView itemList;
    private TextView cancelView;
    private TextView titleView;
    private View container;
    private View titleLine;
    private View lineView;
    private String title;
    private String[] items;
    private Activity activity;
    /**
     * Set once in the constructor; a value outside the items' range highlights no row.
     */
    private int selectedIndex;
    private ReportItemAdapter adapter;
    /**
     * Package-visible so ReportItemClickListener can call it. It may be null, and a tap then only
     * closes the sheet.
     */
    OnReportItemSelectedListener listener;

    public ReportDialogBuilder(Activity activity, String title, String[] items, int selectedIndex, ReportDialogBuilder.OnReportItemSelectedListener listener) {
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    public final Dialog createDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_report_items, null, false);
        this.container = dialogView.findViewById(R.id.container);
        this.titleView = (TextView) dialogView.findViewById(R.id.title);
        this.itemList = (ListView) dialogView.findViewById(R.id.item_list);
        this.cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        this.adapter = new ReportDialogBuilder.ReportItemAdapter(activity, R.layout.report_error_item);
        this.titleLine = dialogView.findViewById(R.id.title_line);
        this.lineView = dialogView.findViewById(R.id.view6);
        this.itemList.setAdapter(this.adapter);
        this.adapter.setItems(this.items);
        // The sheet is created before the two listeners because each keeps it in order to dismiss
        // it.
        BottomSheet dialog = (new BottomSheet.Builder(activity)).a().a(dialogView).c();
        this.itemList.setOnItemClickListener(new ReportItemClickListener(this, dialog));
        this.cancelView.setOnClickListener(new ReportCancelClickListener(this, dialog));
        // An empty or null title hides both the title and its divider line.
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
            dialogView.findViewById(R.id.title_line).setVisibility(View.GONE);

        } else {
            this.titleView.setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            this.titleView.setText(title);

        }
        // Any activity other than ReaderActivity, null included, gets the default look; only the
        // reader can switch to night colours.
        if (activity == null || !(activity instanceof ReaderActivity)) {
            this.container.setBackgroundResource(ReaderResourceIds.dialogBackgroundDefault);
            this.cancelView.setTextColor(Color.parseColor("#616166"));
            this.titleView.setTextColor(Color.parseColor("#616166"));
            this.titleLine.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_df));
            this.lineView.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_df));
        } else {
            if (((ReaderActivity) activity).readerSettings.isNightMode()) {
                this.container.setBackgroundResource(ReaderResourceIds.dialogBackgroundNight);
                // Night text uses a translucent gray whose alpha byte is 0x99.
                this.cancelView.setTextColor(Color.parseColor("#99646466"));
                this.titleView.setTextColor(Color.parseColor("#99646466"));
                this.titleLine.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_yj));
                this.lineView.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_yj));
            } else {
                this.container.setBackgroundResource(ReaderResourceIds.dialogBackgroundDefault);
                this.cancelView.setTextColor(Color.parseColor("#616166"));
                this.titleView.setTextColor(Color.parseColor("#616166"));
                this.titleLine.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_df));
                this.lineView.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_df));
            }
        }

        return dialog;
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface OnReportItemSelectedListener {
        void onSelected(int position);
    }

    /**
     * Binds each item string into a report_error_item row. The child indices follow getViewIds: 0
     * is the text and 1 is the selection mark.
     */
    final class ReportItemAdapter extends BaseListAdapter {

        private ReportDialogBuilder owner;

        @Override
        protected final void bindView(int position, Object item) {
            String text = (String) item;
            TextView textView = this.getChildView(0, TextView.class);
            textView.setText(text);
            // The selected row shows its mark and red text. Other rows hide the mark and use the
            // gray that matches the dialog's theme.
            if (this.owner.selectedIndex == position) {
                this.setHidden(1, false);
                textView.setTextColor(this.owner.activity.getResources().getColor(R.color.text_red_F0));
            } else {
                this.setHidden(1, true);
                // A null activity leaves the text colour unchanged.
                if (this.owner.activity != null) {
                    if (this.owner.activity instanceof ReaderActivity) {
                        if (((ReaderActivity) this.owner.activity).readerSettings.isNightMode()) {
                            textView.setTextColor(Color.parseColor("#99646466"));
                        } else {
                            textView.setTextColor(Color.parseColor("#616166"));
                        }
                    } else {
                        textView.setTextColor(Color.parseColor("#616166"));
                    }
                }
            }

        }

        @Override
        protected final int[] getViewIds() {
            // The order matters: getChildView(0) and setHidden(1) in bindView refer to these
            // positions.
            return new int[]{R.id.item_text, R.id.iv_selected, R.id.rl_back_color};
        }

        /**
         * The rows always use report_error_item. The adapter keeps the enclosing builder so it can
         * read selectedIndex and activity.
         */
        public ReportItemAdapter(Activity activity, int layoutId) {
            super(activity, R.layout.report_error_item);
            this.owner = ReportDialogBuilder.this;
        }
    }
}
