/*
 * Hosts the five home tabs in a ViewPager driven by a SlidingTabLayout. The tab can be chosen by
 * the home_tab_index intent extra, both on creation and through onNewIntent, or by a bus event
 * carrying a tab index. Every tab switch sets both the tab bar and the pager, with no page
 * animation. The activity registers on the bus at the end of onCreate and unregisters in
 * onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityFragmentOld;

/**
 * The home screen: a tab bar over a pager of the shelf, the book city, find, the community and
 * "My". The extra home_tab_index opens a given tab, as does a MonthlyBlockClickListener event on the bus.
 */
public class HomeActivity extends HomeParentActivity {

    /**
     * The tab count comes from this array: it sizes the pager, the offscreen limit and the tab
     * bar.
     */
    private static final String[] TAB_TITLES = {"书架", "书城", "发现", "社区", "我的"};

    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing home screen is reused and given the intent
        // through onNewIntent instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        viewPager = (ViewPager) findViewById(R.id.home_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.home_tabs);
        // A limit of length minus one, here 4, keeps every page alive off screen, so switching
        // tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, TAB_TITLES);
        tabLayout.setOnTabSelectListener(new HomeTabSelectListener(this));
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        openTab(getIntent());
        // Registered after the views are set up, because onOpenTab touches tabLayout and
        // viewPager.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @com.squareup.otto.Subscribe
    public void onOpenTab(com.sollalix.zhuishushenqi.event.MonthlyBlockClickListener event) {
        // Tab bar and pager are set together so the indicator and the page stay in step.
        tabLayout.setCurrentTab(event.getTab());
        viewPager.setCurrentItem(event.getTab(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        // Without the extra the index is 0, the shelf tab.
        int index = intent.getIntExtra("home_tab_index", 0);
        tabLayout.setCurrentTab(index);
        viewPager.setCurrentItem(index, false);
    }

    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    public void goToBookCity() {
        // Index 1 is the book city page in HomePagerAdapter.
        tabLayout.setCurrentTab(1);
        viewPager.setCurrentItem(1, false);
    }

    final class HomePagerAdapter extends ZssqFragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow TAB_TITLES; the default branch serves position 4, the My tab.
            switch (position) {
                case 0:
                    return new HomeShelfFragment();
                case 1:
                    return new BookCityFragmentOld();
                case 2:
                    return new HomeFindFragment();
                case 3:
                    return new CommunityForumFragment();
                default:
                    return new HomeMyFragment();
            }
        }

        @Override
        protected String getPageTag(int position) {
            // Each page gets a stable tag such as home_tab_3 for the community page.
            return "home_tab_" + position;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
