package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The reader's source screen (换源), shown over the reader: a row closes it, and a source other
 * than the current one first reopens the book in that read mode. Extras: bookId, bookTitle,
 * readMode.
 */
public class ReadModeActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("换源");
        String bookId = getIntent().getStringExtra("bookId");
        int readMode = getIntent().getIntExtra("readMode", 5);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(new ReadModeItem(this, bookId, readMode, 9, "原始源（正版）"));
        list.addView(new ReadModeItem(this, bookId, readMode, 5, "混合源"));
        setContentView(list);
    }
}
