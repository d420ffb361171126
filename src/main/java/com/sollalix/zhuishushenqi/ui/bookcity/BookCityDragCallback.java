/*
 * Callback for the start of a drag and for moves or swaps between two positions.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

public interface BookCityDragCallback
{
    void onDragStart();

    void onItemMoved(int i, int j, View view);

    void onItemSwapped(int i, int j, View view);
}
