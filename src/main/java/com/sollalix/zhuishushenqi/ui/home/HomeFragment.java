/*
 * Base class for the pages of the home pager: it keeps the attached context for subclasses and
 * uses the page name as the default fragment tag.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A page of the home screen's pager.
 */
public abstract class HomeFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so it is available to subclasses from onAttach onward.
        this.context = context;
    }

    public abstract String getPageName();

    public String getFragmentTag() {
        return getPageName();
    }
}
