/*
 * Shows a list of words as clickable text views in wrapping rows, one page of PAGE_SIZE words at a
 * time. setWords and setHotWords replace the list and go back to the first page; change advances
 * the page, wrapping to page 0. Both go through showPage, which rebuilds the children and sets
 * each word's show flag. onMeasure and onLayout then run the same row-wrapping walk over the
 * children, so the two must stay in step or views would be placed where they were not measured. A
 * tap hands the tapped Word to the listener from setOnItemClickListener.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays words out left to right and wraps them into rows. It shows PAGE_SIZE words at a time;
 * change() moves on to the next ones, back to the start after the last. A shown word has show = 1.
 */
public class AutoFlowView extends ViewGroup
{
    private static final int PAGE_SIZE = 10;
    /**
     * Gap in pixels between words in a row and between rows; it is also each word's horizontal
     * padding, with half of it used vertically.
     */
    private static final int SPACING = 24;

    private List<Word> words = new ArrayList<Word>();
    /**
     * Zero-based index of the page shown; page p covers words p*PAGE_SIZE up to p*PAGE_SIZE+9.
     */
    private int page;
    private OnItemClickListener listener;

    public AutoFlowView(Context context)
    {
        super(context);
    }

    public AutoFlowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setWords(List<Word> list)
    {
        // The given list is kept as the same object. A null list becomes an empty one, so
        // words.size() is always safe.
        words = list == null ? new ArrayList<Word>() : list;
        page = 0;
        showPage();
    }

    public void setHotWords(List<HotKeywordResult.Word> hotWords)
    {
        List<Word> list = new ArrayList<Word>();
        for (HotKeywordResult.Word hotWord : hotWords)
        {
            Word word = new Word();
            // The book id travels with the Word so the click listener knows which book was tapped.
            word.content = hotWord.getBookName();
            word.bookId = hotWord.getBookId();
            list.add(word);
        }
        setWords(list);
    }

    public void change()
    {
        page++;
        // Example: 25 words give pages 0 to 2; from page 2, page becomes 3, and 30 >= 25 wraps it
        // to 0. With an empty list page always ends at 0.
        if (page * PAGE_SIZE >= words.size())
        {
            page = 0;
        }
        showPage();
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    private void showPage()
    {
        // Every child is rebuilt on each call, so no view from the previous page is reused.
        removeAllViews();
        for (int i = 0; i < words.size(); i++)
        {
            // final so the click listener below captures this word.
            final Word word = words.get(i);
            // Integer division gives the page of word i: with PAGE_SIZE 10, word 13 is on page 1.
            // Words on other pages get show 0 and no view.
            word.show = i / PAGE_SIZE == page ? 1 : 0;
            if (word.show == 0)
            {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(word.content);
            view.setTextColor(getResources().getColor(R.color.text_primary));
            view.setPadding(SPACING, SPACING / 2, SPACING, SPACING / 2);
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onItemClick(word);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Each child may be at most the full width, so a word wider than the row is capped at
            // the row's width.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A child that would cross the right edge starts a new row, unless it is first in its
            // row (x > 0), so a wide word never leaves an empty row before it.
            if (x > 0 && x + child.getMeasuredWidth() > width)
            {
                x = 0;
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            // Spacing is added after every word, the last in a row too; it only affects the wrap
            // test of the next word.
            x += child.getMeasuredWidth() + SPACING;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Example: two rows of 40 px put the second row's top at 40 + 24 = 64, so the content
        // height is 104; resolveSize then fits it to the parent's spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, on the measured widths, so rows break at the same
            // children.
            if (x > 0 && x + child.getMeasuredWidth() > width)
            {
                x = 0;
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + SPACING;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public static class Word implements Serializable
    {
        public int show;
        public String content;
        public String bookId;
    }

    public interface OnItemClickListener
    {
        void onItemClick(Word word);
    }
}
