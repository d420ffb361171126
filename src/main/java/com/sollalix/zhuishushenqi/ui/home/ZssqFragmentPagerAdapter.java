/*
 * Pager adapter that batches fragment changes into one transaction per update pass.
 * instantiateItem and destroyItem open the transaction on demand and add, attach or detach into
 * it. finishUpdate commits it and clears it. A fragment already in the manager under getPageTag's
 * tag is reattached instead of being built again through getItem. setPrimaryItem tracks the shown
 * fragment in primaryItem, turning its menu and user-visible flags on and those of the one it
 * replaces off. Other fragments start with both flags off.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter whose pages are fragments kept under the tags that subclasses give, so that a
 * fragment restored after recreation is found again by its tag.
 */
public abstract class ZssqFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * This is non-null only between the first instantiateItem or destroyItem of a pass and
     * finishUpdate.
     */
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public ZssqFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    protected abstract String getPageTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getPageTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // A page placed while it is not the primary item is hidden at once, so its menu does not
        // show alongside the current page.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, so a later instantiateItem for
        // that position finds it and reattaches it.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // The commit runs synchronously, so the fragment views exist before the pager compares
            // them in isViewFromObject. State loss is allowed, so committing after the state has
            // been saved does not throw.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
