/*
 * Serves a fixed list of fragments to a view pager by position; the list is used as passed in, so
 * its order sets the page order.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

final class BookCityPagerAdapter extends FragmentStatePagerAdapter
{
    private ArrayList<Fragment> fragments;

    BookCityPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments)
    {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // The position must be within the list; FragmentStatePagerAdapter only asks for positions
        // below getCount.
        return fragments.get(position);
    }

    @Override
    public final int getCount()
    {
        return fragments.size();
    }
}
