/*
 * When the host activity reports the section as visible, adds the fragment's current relateBooks
 * to ExposureManager's shared instance as exposures.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.util.ExposureManager;

final class RelateBooksRefreshListener implements NewBookInfoActivity.Listener
{

    RelateBooksRefreshListener(NewBookInfoRelateBooksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onVisible()
    {
        ExposureManager.getInstance().addExposures(fragment.relateBooks);
    }

    private NewBookInfoRelateBooksFragment fragment;
}
