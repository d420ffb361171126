// Stand-in for the L-Dialogs library: its dialog builder, over android.app.AlertDialog.
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class f {
    public String d;
    public String e;

    private final Context context;
    private final AlertDialog.Builder builder;

    public f(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public f a(int titleRes) {
        d = context.getString(titleRes);
        return this;
    }

    public f a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public f a(View view) {
        builder.setView(view);
        return this;
    }

    public f a(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public f a(int textRes, DialogInterface.OnClickListener listener) {
        return a(context.getString(textRes), listener);
    }

    public f b(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public f b(int textRes, DialogInterface.OnClickListener listener) {
        return b(context.getString(textRes), listener);
    }

    public AlertDialog a() {
        return builder.setTitle(d).setMessage(e).create();
    }

    public AlertDialog b() {
        AlertDialog dialog = a();
        dialog.show();
        return dialog;
    }
}
