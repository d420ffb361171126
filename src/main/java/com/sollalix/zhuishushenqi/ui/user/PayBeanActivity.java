/*
 * Shows a screen of three tabbed pages, each a PayBeanFragment built for the token passed in the
 * launching Intent. A ViewPager holds the pages and a TabHost shows their titles, taken from a
 * string array resource. Each widget's listener moves the other, so a swipe selects the matching
 * tab and a tab tap pages the pager. The inner adapter creates or reuses the fragments in its
 * constructor, so the token, the titles and the pager must all be set before it is built.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseTabActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
@NBSInstrumented
public class PayBeanActivity extends BaseTabActivity implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener,
		TabHost.TabContentFactory {
	private String token;
	private PayBeanPagerAdapter pagerAdapter;
	private ViewPager pager;
	private List<PayBeanFragment> fragments = new ArrayList<PayBeanFragment>();
	String[] tabTitles;

	/**
	 * The token travels under "token_key", the same key onCreate reads back.
	 */
	public static Intent newIntent(Context paramContext, String paramString) {
		return new IntentBuilder().target(paramContext, PayBeanActivity.class)
				.putString("token_key", paramString).build();
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_pay_voucher);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		// Read before the adapter is built, because its constructor may create fragments with this
		// token.
		this.token = getIntent().getStringExtra("token_key");
		this.tabTitles = getResources().getStringArray(R.array.pay_voucher_tabs);
		setCustomTitle("追书豆");
		this.tabHost = ((TabHost) findViewById(R.id.host));
		this.pager = ((ViewPager) findViewById(R.id.pager));
		// Comes after the pager lookup and the title load, because the adapter constructor uses
		// pager.getId() and tabTitles.
		this.pagerAdapter = new PayBeanPagerAdapter(getSupportFragmentManager());
		this.pager.setOffscreenPageLimit(3);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this);
		this.tabHost.setup();
		this.tabHost.setOnTabChangedListener(this);
		// Drops any tabs already on the host so that only the three built below remain.
		if (this.tabHost.getTabWidget().getTabCount() > 0) {
			this.tabHost.setCurrentTab(0);
			this.tabHost.clearAllTabs();
		}
		LayoutInflater localLayoutInflater = getLayoutInflater();
		int i = this.pagerAdapter.getCount();
		// Adds one tab per adapter page, tagged "tab0" to "tab2", each with an inflated indicator
		// showing that page's title; the method returns once j reaches the count of 3.
		for (int j = 0;; j++) {
			if (j >= i)
				return;
			TabHost.TabSpec localTabSpec = this.tabHost.newTabSpec("tab" + j);
			// Tab content comes from createTabContent, which returns a blank view because the
			// pages are shown by the pager.
			localTabSpec.setContent(this);
			View localView = localLayoutInflater.inflate(R.layout.home_tabhost_item,
					null);
			((TextView) localView.findViewById(R.id.text))
					.setText(this.pagerAdapter.getPageTitle(j));
			localTabSpec.setIndicator(localView);
			this.tabHost.addTab(localTabSpec);
		}
	}

	/**
	 * Reuses a fragment the manager already holds under the tab's title tag, for example one
	 * restored after recreation, and otherwise makes a new one for this token and index; tabTitles
	 * needs at least three entries.
	 */
	public final PayBeanFragment getFragment(int index) {
		PayBeanFragment f = (PayBeanFragment) getSupportFragmentManager().findFragmentByTag(tabTitles[index]);
		if (f != null) {
			return f;
		} else {
			return PayBeanFragment.newInstance(token, index);
		}
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		scrollTabIndicator(paramInt1, paramInt2);
	}

	@Override
	public void onPageSelected(int paramInt) {
		NBSEventTraceEngine.onPageSelectedEnter(paramInt, this);
		TabWidget localTabWidget = tabHost.getTabWidget();
		int i = localTabWidget.getDescendantFocusability();
		// block descendant focus while switching the tab, then restore it
		localTabWidget.setDescendantFocusability(393216);
		tabHost.setCurrentTab(paramInt);
		localTabWidget.setDescendantFocusability(i);
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	/**
	 * Ignores an index outside 0..2; otherwise it pages the pager with smooth scrolling, which in
	 * turn calls onPageSelected for the same index.
	 */
	@Override
	public void onTabChanged(String paramString) {
		int i = tabHost.getCurrentTab();
		if ((i < 0) || (i >= pagerAdapter.getCount()))
			return;
		pager.setCurrentItem(i, true);
	}

	@Override
	public View createTabContent(String paramString) {
		View localView = new View(this);
		localView.setMinimumHeight(0);
		localView.setMinimumWidth(0);
		return localView;
	}

	final class PayBeanPagerAdapter extends ZssqFragmentPagerAdapter {
		public PayBeanPagerAdapter(FragmentManager paramFragmentManager) {
			super(paramFragmentManager);
			// The activity field is set by its initializer before this body runs, so it is not
			// null here.
			activity.fragments.add(0, getFragment(0));
			activity.fragments.add(1, getFragment(1));
			activity.fragments.add(2, getFragment(2));
			FragmentTransaction localFragmentTransaction = paramFragmentManager.beginTransaction();
			for (int i = 0; i < 3; i++) {
				Fragment localObject = (Fragment) activity.fragments.get(i);
				// Only fragments not yet added are placed in the pager's container, tagged with
				// their title so getFragment can find them later.
				if (!localObject.isAdded()) {
					localFragmentTransaction.add(pager.getId(),
							localObject, tabTitles[i]);
				}
			}
			// Runs the transaction at once so the fragments are attached before the pager asks for
			// them; an empty transaction is skipped.
			if (!localFragmentTransaction.isEmpty()) {
				localFragmentTransaction.commit();
				paramFragmentManager.executePendingTransactions();
			}
		}

		@Override
		public final Fragment getItem(int paramInt) {
			return (Fragment) activity.fragments.get(paramInt);
		}

		@Override
		public final int getCount() {
			// Fixed at three, matching the three fragments created in the constructor.
			return 3;
		}

		@Override
		public final CharSequence getPageTitle(int paramInt) {
			return activity.tabTitles[paramInt];
		}

		@Override
		protected final String getPageTag(int paramInt) {
			return this.activity.tabTitles[paramInt];
		}

		private PayBeanActivity activity = PayBeanActivity.this;
	}

}
