/*
 * Shows the user's book lists in three swipeable tabs (published, drafts and favorites) through a
 * SlidingTabLayout bound to a ViewPager. The pager adapter fills the shared fragments list when
 * constructed. For each tab it first looks for a fragment the fragment manager already holds under
 * that tab's tag, so a recreated activity reuses it, and creates one only if none is found. It
 * then adds any fragments not yet attached to the pager container in a single transaction. pager
 * must be assigned before the adapter is built, because the constructor reads its view id.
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
import com.sollalix.zhuishushenqi.ui.ugcbook.DraftUGCListFragment;
import com.sollalix.zhuishushenqi.ui.ugcbook.FavUGCListFragment;
import com.sollalix.zhuishushenqi.ui.ugcbook.MyUGCListFragment;

import java.util.ArrayList;
import java.util.List;

public class UserUGCActivity extends BaseActivity
{
  private UserUGCActivity.UgcPagerAdapter pagerAdapter;
  ViewPager pager;
  /**
   * Titles are matched to pages by index, so there must be exactly three, the adapter's count.
   */
  private String[] tabTitles = { "已发布", "草稿箱", "收藏夹" };
  /**
   * Index i holds the fragment for tab i. The adapter constructor fills it, and getItem reads from
   * it.
   */
  private List<Fragment> fragments = new ArrayList();
  private SlidingTabLayout tabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_book_list);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setCustomTitle("我的书单");
    this.tabLayout = ((SlidingTabLayout)findViewById(R.id.user_book_list_tab));
    this.pager = ((ViewPager)findViewById(R.id.pager));
    this.pagerAdapter = new UserUGCActivity.UgcPagerAdapter(getSupportFragmentManager());
    this.pager.setAdapter(this.pagerAdapter);
    this.tabLayout.setViewPager(this.pager, this.tabTitles);
    this.tabLayout.setOnTabSelectListener(new UgcTabSelectListener(this));
    this.pager.setCurrentItem(0);
  }

  /**
   * A fixed three-page adapter whose fragments and tags share indexes: page 0 uses "tabTag0", page
   * 1 "tabTag1" and page 2 "tabTag2".
   */
  final class UgcPagerAdapter extends ZssqFragmentPagerAdapter
  {
    private String[] tabTags = { "tabTag0", "tabTag1", "tabTag2" };

    public UgcPagerAdapter(FragmentManager fragmentManager)
    {
      super(fragmentManager);
      List fragmentList = UserUGCActivity.this.fragments;
      String myListTag = this.tabTags[0];
      // The lookup uses the activity's support fragment manager, which is the same object onCreate
      // passes as fragmentManager.
      MyUGCListFragment myListFragment = (MyUGCListFragment)UserUGCActivity.this.getSupportFragmentManager().findFragmentByTag(myListTag);
      if (myListFragment == null)
        myListFragment = new MyUGCListFragment();
      fragmentList.add(0, myListFragment);
      fragmentList = UserUGCActivity.this.fragments;
      String draftListTag = this.tabTags[1];
      DraftUGCListFragment draftListFragment = (DraftUGCListFragment)UserUGCActivity.this.getSupportFragmentManager().findFragmentByTag(draftListTag);
      if (draftListFragment == null)
        draftListFragment = new DraftUGCListFragment();
      fragmentList.add(1, draftListFragment);
      fragmentList = UserUGCActivity.this.fragments;
      String favListTag = this.tabTags[2];
      FavUGCListFragment favListFragment = (FavUGCListFragment)UserUGCActivity.this.getSupportFragmentManager().findFragmentByTag(favListTag);
      if (favListFragment == null)
        favListFragment = new FavUGCListFragment();
      fragmentList.add(2, favListFragment);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      for (int i = 0; i < 3; i++)
      {
        Fragment fragment = UserUGCActivity.this.fragments.get(i);
        // Already-added fragments are skipped, so no tag is attached twice after a restore.
        if (fragment.isAdded())
          continue;
        transaction.add(UserUGCActivity.this.pager.getId(), fragment, this.tabTags[i]);
      }
      // Committing an empty transaction is avoided when all three fragments were restored.
      if (!transaction.isEmpty())
      {
        transaction.commit();
        // Executes the commit immediately, so the fragments are attached before the pager requests
        // its first pages.
        fragmentManager.executePendingTransactions();
      }
    }

    @Override
    public final Fragment getItem(int position)
    {
      return UserUGCActivity.this.fragments.get(position);
    }

    @Override
    protected final String getPageTag(int position)
    {
      // Returns the same tag the fragment was added under above, keeping page and fragment
      // aligned.
      return this.tabTags[position];
    }

    @Override
    public final int getCount()
    {
      // Must match the sizes of tabTags, tabTitles and the fragments list.
      return 3;
    }
  }
}
