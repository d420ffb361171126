/*
 * Builds a head text and an item list in its constructor; a tap on the head flips expanded, and
 * updateHead then sets the head label and shows or hides the list. bindData replaces the items
 * with one text row per ranking, each posting a BookRankClickEvent with that ranking and the male
 * flag. The expanded state is kept across bindData, so rebinding leaves the list open or closed as
 * it was.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BookRankClickEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.BookRankSummary;

import java.util.List;

/**
 * The "other rankings" row of the rank list: a tap on its head opens or closes the list of
 * secondary rankings, and a tap on one posts a BookRankClickEvent like a main ranking row.
 */
public class RankCollapseItem extends LinearLayout
{
    private TextView head;
    private LinearLayout items;
    /**
     * Starts false, so the list is hidden until the head is tapped.
     */
    private boolean expanded;

    public RankCollapseItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        head = new TextView(context);
        head.setPadding(24, 24, 24, 24);
        head.setTextColor(getResources().getColor(R.color.text_primary));
        head.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                expanded = !expanded;
                updateHead();
            }
        });
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(head);
        addView(items);
        // Called here so the head has its label and the list starts hidden before any data is
        // bound.
        updateHead();
    }

    public void bindData(List<BookRankSummary> ranks, int position, final boolean male)
    {
        // Old rows are removed first, so each call replaces rather than appends.
        items.removeAllViews();
        // rank and male are final so each row's listener posts its own ranking.
        for (final BookRankSummary rank : ranks)
        {
            TextView item = new TextView(getContext());
            item.setText(rank.getTitle());
            // Items are indented further than the head, 48 against 24 pixels, to set them off as
            // sub-rows.
            item.setPadding(48, 20, 24, 20);
            item.setTextColor(getResources().getColor(R.color.text_primary));
            item.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventBus.getDefault().post(new BookRankClickEvent(rank, male));
                }
            });
            items.addView(item);
        }
        updateHead();
    }

    private void updateHead()
    {
        // The label names the next action: when expanded it offers to collapse.
        head.setText(expanded ? "收起别人家的排行榜" : "别人家的排行榜");
        items.setVisibility(expanded ? VISIBLE : GONE);
    }
}
