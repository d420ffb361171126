package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.MyApplication;

/**
 * Text sizes of the reader page, read from the settings, and the content area measured on the
 * page view.
 */
public final class ChapterInfo
{
    public static boolean initialized;
    public int textSize;
    public String font;
    public int contentWidth;
    public int contentHeight;
    public int lineSpacing;
    private float density;

    public ChapterInfo(Context context, int contentWidth, int contentHeight)
    {
        this.density = context.getResources().getDisplayMetrics().density;
        this.textSize = dpToPx(com.arcsoft.hpay100.b.c.getPreference(context, "reader_font_size", 18));
        this.lineSpacing = dpToPx(com.arcsoft.hpay100.b.c.getPreference(context, "reader_line_spacing", 8));
        this.font = com.arcsoft.hpay100.b.c.getPreference(context, "reader_font", "system_font_default");
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        initialized = true;
    }

    public final int dpToPx(int dp)
    {
        return (int) (dp * density + 0.5F);
    }

    /**
     * 0 pages a chapter vertically, 1 flips pages horizontally, 2 scrolls.
     */
    public static int getPageMode()
    {
        return com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "reader_page_mode", 1);
    }
}
