/*
 * Subclasses must assign headerLayout inside createView. onCreateView hands it to the manager at
 * this page's position only after createView returns, so a layout assigned later is never
 * registered.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

// A page under a StickHeaderLayout: the page's createView sets headerLayout, which is then handed
// to the manager.
public abstract class StickHeaderBaseFragment extends Fragment {
    protected PlaceHoderHeaderLayout headerLayout;
    private StickHeaderViewPagerManager manager;
    private int position;
    private boolean canPullToRefresh;

    /**
     * When the system recreates the fragment through this constructor, manager is null and no
     * header is registered.
     */
    public StickHeaderBaseFragment() {
    }

    protected StickHeaderBaseFragment(StickHeaderViewPagerManager manager, int position, boolean canPullToRefresh) {
        this.manager = manager;
        this.position = position;
        this.canPullToRefresh = canPullToRefresh;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // canPullToRefresh is only handed to the manager together with the layout; the fragment
        // itself never reads it.
        if (manager != null && headerLayout != null) {
            manager.addPlaceHoderHeaderLayout(position, headerLayout, canPullToRefresh);
        }
        return view;
    }
}
