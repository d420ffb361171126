package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Scroll mode: the whole chapter in one scrolling text.
 */
public class ScrollReaderView extends ScrollView
{
    private TextView textView;

    public ScrollReaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
    }

    /**
     * The text takes the click: a scroll view keeps its touches for scrolling, and a drag cancels
     * the text's touch.
     */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        textView.setOnClickListener(listener);
    }

    public final void setTotalHeight(int height)
    {
        textView.setMinHeight(height);
    }

    public final void setText(String text)
    {
        ChapterInfo info = new ChapterInfo(getContext(), 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.textSize);
        textView.setLineSpacing(info.lineSpacing, 1.0F);
        textView.setText(text);
    }

    public final void refreshView()
    {
        scrollTo(0, 0);
        requestLayout();
    }

    public final void reset()
    {
        textView.setText("");
        scrollTo(0, 0);
    }

    final void setNightMode(boolean night)
    {
        textView.setTextColor(night ? 0xFF7A7A7A : 0xFF333333);
    }

    /**
     * The character at the top of the visible text.
     */
    final int getCharOffset()
    {
        if (textView.getLayout() == null)
            return 0;
        return textView.getLayout().getLineStart(textView.getLayout().getLineForVertical(getScrollY()));
    }
}
