/*
 * Inflates reader_action_bar into itself and routes its five buttons through one
 * ActionBarClickListener to handleClick. handleClick turns each view id into a code from 0 to 4
 * and passes it to the listener set by setOnBtnClickListener. The night button has its own
 * listener. refreshNightMode labels that button from the night_mode preference.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * The reader's top bar: back, table of contents, source, cache, menu and night mode.
 */
public class ReaderActionBar extends RelativeLayout
{
    public interface OnNightModeClickListener
    {
        void onNightModeClick();
    }

    /**
     * Codes handleClick sends to the button listener; the listener sees only these numbers, not
     * view ids.
     */
    static final int BACK = 0;
    static final int TOC = 1;
    static final int SOURCE = 2;
    static final int MORE = 3;
    static final int CACHE = 4;

    OnNightModeClickListener nightModeListener;
    private com.umeng.update.a_2 listener;
    private TextView titleView;
    private TextView nightView;

    public ReaderActionBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.reader_action_bar, this, true);
        titleView = (TextView) findViewById(R.id.reader_ab_title);
        nightView = (TextView) findViewById(R.id.reader_ab_night);
        ActionBarClickListener clickListener = new ActionBarClickListener(this);
        findViewById(R.id.reader_ab_back).setOnClickListener(clickListener);
        findViewById(R.id.reader_ab_toc).setOnClickListener(clickListener);
        findViewById(R.id.reader_ab_source).setOnClickListener(clickListener);
        findViewById(R.id.reader_ab_more).setOnClickListener(clickListener);
        findViewById(R.id.reader_ab_cache).setOnClickListener(clickListener);
        nightView.setOnClickListener(new NightModeClickListener(this));
    }

    static void handleClick(ReaderActionBar bar, int viewId)
    {
        // Clicks before a listener is set are dropped.
        if (bar.listener == null)
            return;
        // Ids not listed here send nothing.
        if (viewId == R.id.reader_ab_back)
            bar.listener.a(BACK);
        else if (viewId == R.id.reader_ab_toc)
            bar.listener.a(TOC);
        else if (viewId == R.id.reader_ab_source)
            bar.listener.a(SOURCE);
        else if (viewId == R.id.reader_ab_more)
            bar.listener.a(MORE);
        else if (viewId == R.id.reader_ab_cache)
            bar.listener.a(CACHE);
    }

    public final void setOnBtnClickListener(com.umeng.update.a_2 listener)
    {
        this.listener = listener;
    }

    public final void setTitle(String title)
    {
        titleView.setText(title);
    }

    public final void refreshNightMode()
    {
        // Reads the preference on every call, so it must be called again after night mode changes
        // for the label to follow: true shows 日间, false shows 夜间.
        nightView.setText(com.arcsoft.hpay100.b.c.getPreference(getContext(), "night_mode", false) ? "日间" : "夜间");
    }
}
