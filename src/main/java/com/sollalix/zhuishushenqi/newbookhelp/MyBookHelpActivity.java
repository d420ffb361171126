/*
 * Shows two pages of MyBookHelpFragment in a ViewPager, with a RadioGroup of tabs wired to
 * page-change and check-change listeners. onCreate reads the login token and the tab titles before
 * it builds the adapter, because the adapter's constructor passes the token to new fragments and
 * uses the titles as fragment tags. The adapter reuses fragments that the FragmentManager already
 * holds under those tags, creates the rest, and attaches any unattached ones to the pager
 * container in one transaction.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyBookHelpActivity extends BaseActivity {

	RadioGroup tabGroup;
	ViewPager viewPager;
	private String token;
	private BookHelpPagerAdapter pagerAdapter;
	private String[] tabTitles;

	private List<MyBookHelpFragment> fragments = new ArrayList<MyBookHelpFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_book_help);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		// When logged out, token stays null and the fragments are created with a null token.
		if (UserManager.isLoggedIn()) {
			token = UserManager.getAccount().getToken();
		}
		// This must run before the adapter is built, whose constructor reads tabTitles[0] and
		// tabTitles[1], so the array needs at least two entries.
		tabTitles = getResources().getStringArray(R.array.mybookhelp_tab);
		setCustomActionBar("", "", new BookHelpLoggedInCallback(this));

		tabGroup = (RadioGroup) findViewById(R.id.my_bookhelp_tab);
		findViewById(R.id.rb_publish);
		findViewById(R.id.rb_attention);
		viewPager = (ViewPager) findViewById(R.id.my_bookhelp_vp);
		pagerAdapter = new BookHelpPagerAdapter(getSupportFragmentManager());
		// A limit of 2 keeps both pages alive while the other one is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new BookHelpPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new BookHelpCheckChangeListener(this));
	}
	
	final class BookHelpPagerAdapter extends ZssqFragmentPagerAdapter {
		
		private MyBookHelpActivity host;

		public BookHelpPagerAdapter(FragmentManager fm) {
			super(fm);
			host = MyBookHelpActivity.this;
			// 优先复用已按标签添加过的 Fragment
			MyBookHelpFragment fragment0 = (MyBookHelpFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[0]);
			fragments.add(0, fragment0 == null ? MyBookHelpFragment.newInstance(token, 0) : fragment0);
			MyBookHelpFragment fragment1 = (MyBookHelpFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[1]);
			fragments.add(1, fragment1 == null ? MyBookHelpFragment.newInstance(token, 1) : fragment1);
			FragmentTransaction transaction = fm.beginTransaction();
			for (int i = 0; i < 2; i++) {
				Fragment fragment = fragments.get(i);
				if (!fragment.isAdded()) {
					transaction.add(viewPager.getId(), fragment, tabTitles[i]);
				}
			}
			// A commit happens only when something was added. executePendingTransactions then
			// completes the adds at once, so both fragments are attached before the pager asks
			// getItem for them.
			if (!transaction.isEmpty()) {
				transaction.commit();
				fm.executePendingTransactions();
			}
		}
		
		@Override
		public final Fragment getItem(int position) {
			return host.fragments.get(position);
		}
		
		@Override
		public final int getCount() {
			// The count is fixed at two to match the two entries put in fragments by the
			// constructor.
			return 2;
		}

		@Override
		protected final String getPageTag(int position) {
			// Returns the same title used as the tag in the constructor, so a later
			// findFragmentByTag finds the fragment for this position.
			return tabTitles[position];
		}
	}

}
