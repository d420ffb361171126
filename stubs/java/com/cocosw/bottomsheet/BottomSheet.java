// Stand-in for the BottomSheet library (com.cocosw) in the form this app calls it, which no served version has: a dialog at the bottom of the screen showing a given view, or the items of a menu.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomSheet extends Dialog {

    BottomSheet(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private View view;
        private int menuRes;
        private boolean grid;
        private boolean cancelOnTouchOutside;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Dismisses the sheet on a touch outside it. */
        public Builder a() {
            cancelOnTouchOutside = true;
            return this;
        }

        /** The sheet shows this view. */
        public Builder a(View view) {
            this.view = view;
            return this;
        }

        /** The sheet shows the items of this menu. */
        public Builder a(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        /** Lays the menu items out in a row instead of a list. */
        public Builder b() {
            grid = true;
            return this;
        }

        /** Told the id of the menu item tapped. */
        public Builder a(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the sheet; show() shows it. */
        public BottomSheet c() {
            BottomSheet sheet = new BottomSheet(activity);
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setContentView(view != null ? view : menuView(sheet));
            sheet.setCanceledOnTouchOutside(cancelOnTouchOutside);
            Window window = sheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        private View menuView(BottomSheet sheet) {
            Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
            activity.getMenuInflater().inflate(menuRes, menu);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(grid ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                TextView text = new TextView(activity);
                text.setText(item.getTitle());
                text.setGravity(Gravity.CENTER);
                text.setPadding(padding, padding, padding, padding);
                text.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(sheet, item.getItemId());
                    }
                    sheet.dismiss();
                });
                layout.addView(text, new LinearLayout.LayoutParams(grid ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, grid ? 1 : 0));
            }
            return layout;
        }
    }
}
