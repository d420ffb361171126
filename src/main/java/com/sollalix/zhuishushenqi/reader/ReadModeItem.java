/*
 * A padded TextView row on the source screen. Its label marks the current mode. applyMode starts
 * ReaderActivity with the same book, the title taken from the calling intent, and the chosen mode.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

/**
 * One row of the source screen: reopens the book in another read mode, in place of the reader
 * that showed the screen.
 */
public class ReadModeItem extends TextView
{
    final Activity activity;
    final String bookId;

    public ReadModeItem(Activity activity, String bookId, int fromMode, int toMode, String label)
    {
        super(activity);
        this.activity = activity;
        this.bookId = bookId;
        // 16 dp in pixels; for example, 48 px at density 3.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(fromMode == toMode ? label + "（当前）" : label);
        setOnClickListener(new ReadModeClickListener(this, fromMode, toMode));
    }

    static void applyMode(ReadModeItem item, int readMode)
    {
        Intent intent = new Intent(item.activity, ReaderActivity.class);
        intent.putExtra("bookId", item.bookId);
        intent.putExtra("bookTitle", item.activity.getIntent().getStringExtra("bookTitle"));
        intent.putExtra("readMode", readMode);
        // If a ReaderActivity is already in the task, CLEAR_TOP closes the activities above it,
        // this screen included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        item.activity.startActivity(intent);
    }
}
