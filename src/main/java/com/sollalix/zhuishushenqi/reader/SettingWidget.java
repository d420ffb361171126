/*
 * Turns taps on the settings panel into stored reader settings and listener calls. The constructor
 * inflates the layout, routes every button in ids to onClick and shows the stored font size and
 * spacing. Size and spacing go through step, which bounds, writes and redisplays the value. Page
 * mode, night mode and orientation are written directly. All of these end in changed(). The
 * scroll-mode and font buttons store nothing and only call their own listeners.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * The reader's bottom settings panel: font size, line spacing, page mode, night mode and
 * orientation. Every change is stored in the preferences and reported at once.
 */
public class SettingWidget extends LinearLayout implements View.OnClickListener
{
    public interface OnFontSettingClickListener
    {
        void onFontSettingClick();
    }

    public interface OnPagingModeClickListener
    {
        void onPagingModeClick();
    }

    public interface OnReadModeChangeListener
    {
        void onReadModeChanged();
    }

    private OnFontSettingClickListener fontSettingListener;
    private OnPagingModeClickListener pagingModeListener;
    private OnReadModeChangeListener readModeListener;
    private TextView fontSizeView;
    private TextView spacingView;
    /**
     * Ordered vertical, flip, scroll, so an array index equals the page-mode number used by
     * setReadMode; vertical and flip are stored as 0 and 1.
     */
    private View[] modeViews;

    public SettingWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this panel, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.reader_setting_widget, this, true);
        fontSizeView = (TextView) findViewById(R.id.reader_setting_font_size);
        spacingView = (TextView) findViewById(R.id.reader_setting_spacing);
        modeViews = new View[] {findViewById(R.id.reader_setting_mode_vertical), findViewById(R.id.reader_setting_mode_flip), findViewById(R.id.reader_setting_mode_scroll)};
        int[] ids = {R.id.reader_setting_font_minus, R.id.reader_setting_font_plus, R.id.reader_setting_spacing_minus, R.id.reader_setting_spacing_plus,
                R.id.reader_setting_mode_vertical, R.id.reader_setting_mode_flip, R.id.reader_setting_mode_scroll, R.id.reader_setting_night,
                R.id.reader_setting_orientation, R.id.reader_setting_font};
        // Each id must exist in the inflated layout, or findViewById returns null and this line
        // throws.
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
        showValues();
    }

    public final void setOnFontSettingClickListener(OnFontSettingClickListener listener)
    {
        fontSettingListener = listener;
    }

    public final void setOnPagingModeClickListener(OnPagingModeClickListener listener)
    {
        pagingModeListener = listener;
    }

    public final void setOnReadModeChangeListener(OnReadModeChangeListener listener)
    {
        readModeListener = listener;
    }

    /**
     * Selects only the mode view at index pageMode and clears the rest: 1 selects flip, and a
     * value outside 0 to 2 leaves none selected.
     */
    public final void setReadMode(int pageMode)
    {
        for (int i = 0; i < modeViews.length; i++)
            modeViews[i].setSelected(i == pageMode);
    }

    private void showValues()
    {
        // The defaults 18 and 8 match the ones onClick passes to step, so an unset value is shown
        // and stepped from the same number.
        fontSizeView.setText(String.valueOf(com.arcsoft.hpay100.b.c.getPreference(getContext(), "reader_font_size", 18)));
        spacingView.setText(String.valueOf(com.arcsoft.hpay100.b.c.getPreference(getContext(), "reader_line_spacing", 8)));
    }

    private void step(String key, int def, int delta, int min, int max)
    {
        // Adds delta to the stored value, or to def when unset, and drops any result outside
        // min..max. Font size 36 plus 1 gives 37, so nothing is written or reported. Spacing 8
        // minus 2 stores 6.
        int value = com.arcsoft.hpay100.b.c.getPreference(getContext(), key, def) + delta;
        if (value < min || value > max)
            return;
        com.arcsoft.hpay100.b.c.putPreference(getContext(), key, value);
        showValues();
        // Reported after the write, so a listener that reads the setting sees the new value.
        changed();
    }

    private void changed()
    {
        if (readModeListener != null)
            readModeListener.onReadModeChanged();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        Context context = getContext();
        if (id == R.id.reader_setting_font_minus)
            step("reader_font_size", 18, -1, 12, 36);
        else if (id == R.id.reader_setting_font_plus)
            step("reader_font_size", 18, 1, 12, 36);
        else if (id == R.id.reader_setting_spacing_minus)
            step("reader_line_spacing", 8, -2, 0, 30);
        else if (id == R.id.reader_setting_spacing_plus)
            step("reader_line_spacing", 8, 2, 0, 30);
        else if (id == R.id.reader_setting_mode_scroll)
        {
            if (pagingModeListener != null)
                pagingModeListener.onPagingModeClick();
        }
        else if (id == R.id.reader_setting_mode_vertical || id == R.id.reader_setting_mode_flip)
        {
            // The selection of the mode views is not changed here; setReadMode has to be called to
            // show it.
            com.arcsoft.hpay100.b.c.putPreference(context, "reader_page_mode", id == R.id.reader_setting_mode_vertical ? 0 : 1);
            changed();
        }
        else if (id == R.id.reader_setting_night)
        {
            // Flips the stored flag, with an unset flag counting as false, so the first tap stores
            // true.
            com.arcsoft.hpay100.b.c.putPreference(context, "night_mode", !com.arcsoft.hpay100.b.c.getPreference(context, "night_mode", false));
            changed();
        }
        else if (id == R.id.reader_setting_orientation)
        {
            com.arcsoft.hpay100.b.c.putPreference(context, "reader_orientation", !com.arcsoft.hpay100.b.c.getPreference(context, "reader_orientation", false));
            changed();
        }
        else if (id == R.id.reader_setting_font && fontSettingListener != null)
            fontSettingListener.onFontSettingClick();
    }
}
