/*
 * A ListView with the two standard constructors, passing their arguments to ListView unchanged; it
 * adds no behaviour.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The suggestion list laid over the search screen.
 */
public class SearchFixListView extends ListView
{
    public SearchFixListView(Context context)
    {
        super(context);
    }

    public SearchFixListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
