/*
 * Game center screen with an action bar, a gifts button and a two-page ViewPager with tabs. The
 * action bar's action opens the list of local games, and the gifts button opens the gift list
 * without a game id. The pager adapter builds GameLayoutFragment for the first page and
 * GameCatListFragment for the other. TabLayout takes its labels from the same title array that
 * sets the page count.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

/**
 * The game center: a featured tab (GameLayoutFragment) and a category tab (GameCatListFragment),
 * with the games played before and the gifts one tap away.
 */
public class GameCenterActivity extends BaseActivity
{
    /**
     * Its length is the page count, and its order must match getItem, which maps index 0 to the
     * layout fragment.
     */
    private static final String[] TAB_TITLES = {"精选", "分类"};

    public static Intent createIntent(Context context)
    {
        return new Intent(context, GameCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_center);
        setCustomActionBar("游戏中心", "我的游戏", new ActionListener()
        {
            @Override
            public void onAction()
            {
                startActivity(GameLocalListActivity.createIntent(GameCenterActivity.this));
            }
        });
        findViewById(R.id.game_center_gifts).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A null game id leaves the gift list unfiltered by game.
                startActivity(GameGiftListActivity.createIntent(GameCenterActivity.this, null));
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.game_center_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                // Any index other than 0 yields the category fragment. Adding a title without
                // extending this check would therefore give a second category page.
                return position == 0 ? new GameLayoutFragment() : new GameCatListFragment();
            }

            @Override
            public int getCount()
            {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.game_center_tabs)).setupWithViewPager(pager);
        // Logged on each onCreate, so a recreated activity logs again.
        EventLogger.logGameCenterOpen(this);
    }
}
