/*
 * Shows two swipeable tabs of topic lists, published and favorited, with a SlidingTabLayout bound
 * to a ViewPager. The pager adapter builds the fragment list when it is created. It reuses
 * fragments the fragment manager already holds under the same tags, so a recreated activity does
 * not get duplicates, and it attaches any missing ones to the pager container at once. onCreate
 * must assign pager before creating the adapter, because the adapter's constructor reads the
 * pager's view id.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserTopicActivity extends BaseActivity
{
  private UserTopicActivity.TopicPagerAdapter pagerAdapter;
  ViewPager pager;
  /**
   * Titles are bound to pages by index, so their count must match the adapter's count of 2.
   */
  private String[] tabTitles = { "发布的话题", "收藏的话题" };
  /**
   * Filled by the adapter constructor, where index i holds the fragment for tab i.
   */
  private List<Fragment> fragments = new ArrayList();
  private SlidingTabLayout tabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_topic);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setCustomTitle("话题");
    this.tabLayout = ((SlidingTabLayout)findViewById(R.id.user_topic_tab));
    this.pager = ((ViewPager)findViewById(R.id.pager));
    this.pagerAdapter = new UserTopicActivity.TopicPagerAdapter(getSupportFragmentManager());
    this.pager.setAdapter(this.pagerAdapter);
    this.tabLayout.setViewPager(this.pager, this.tabTitles);
    this.tabLayout.setOnTabSelectListener(new TopicTabSelectListener(this));
    this.pager.setCurrentItem(0);
  }

  /**
   * A fixed two-page adapter whose fragments and tags share indexes: page 0 uses "tabTag0" and
   * page 1 uses "tabTag1".
   */
  final class TopicPagerAdapter extends ZssqFragmentPagerAdapter
  {
    private String[] tabTags = { "tabTag0", "tabTag1" };

    public TopicPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
      List fragmentList = UserTopicActivity.this.fragments;
      String topicTag = this.tabTags[0];
      // Looks in the activity's support fragment manager, the same one onCreate passes in. A
      // fragment restored after recreation is therefore reused rather than replaced.
      MyTopicFragment topicFragment = (MyTopicFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(topicTag);
      if (topicFragment == null)
        topicFragment = new MyTopicFragment();
      fragmentList.add(0, topicFragment);
      fragmentList = UserTopicActivity.this.fragments;
      String favTopicTag = this.tabTags[1];
      MyFavTopicFragment favTopicFragment = (MyFavTopicFragment)UserTopicActivity.this.getSupportFragmentManager().findFragmentByTag(favTopicTag);
      if (favTopicFragment == null)
        favTopicFragment = new MyFavTopicFragment();
      fragmentList.add(1, favTopicFragment);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      for (int i = 0; i < 2; i++)
      {
        Fragment fragment = UserTopicActivity.this.fragments.get(i);
        // Fragments that are already added, such as restored ones, are skipped, so each tag is
        // attached only once.
        if (fragment.isAdded())
          continue;
        transaction.add(UserTopicActivity.this.pager.getId(), fragment, this.tabTags[i]);
      }
      if (!transaction.isEmpty())
      {
        transaction.commit();
        // Runs the commit at once, so both fragments are attached before the pager first asks for
        // pages.
        fragmentManager.executePendingTransactions();
      }
    }

    @Override
    public final Fragment getItem(int position)
    {
      return UserTopicActivity.this.fragments.get(position);
    }

    @Override
    protected final String getPageTag(int position)
    {
      // Returns the tag each fragment was added under in the constructor.
      return this.tabTags[position];
    }

    @Override
    public final int getCount()
    {
      return 2;
    }
  }
}
