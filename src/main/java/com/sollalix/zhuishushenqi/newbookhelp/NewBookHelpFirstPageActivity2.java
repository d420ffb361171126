/*
 * Shows the three-tab help page inside a sticky-header layout with pull to refresh, keeping the
 * pager and radio tabs in step and logging each tab switch. onCreate wires the action bar, the
 * refresh handler and the StickHeaderViewPagerManager, which every tab fragment shares, and then
 * builds the adapter, which creates or reuses those fragments. Touches on the radios set the
 * userTouching and touchLocked flags, and page selection clears userTouching. Bus events and an
 * activity result with the request and result codes 101 and 1001 each post a runnable delayed by
 * one second, and a posted question jumps to page 1.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.CommunityIdEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.QuestionPostedEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.NoScrollViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewBookHelpFirstPageActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Builds an intent aimed at this activity through IntentBuilder.
	 */
	public static Intent newIntent(Context context) {
		return new IntentBuilder().target(context, NewBookHelpFirstPageActivity2.class).build();
	}

	private ImageView backButton;
	private RelativeLayout searchInputLayout;
	private TextView searchCancel;

	PtrClassicFrameLayout refreshLayout;

	private StickHeaderLayout headerLayout;
	private String[] tabTitles;
	private RadioGroup tabGroup;
	private RadioButton hotRadio;
	private RadioButton allRadio;
	private RadioButton waitAnswerRadio;

	private NoScrollViewPager viewPager;
	private NewBookHelpFirstPageActivity2.FirstPageTabAdapter2 pagerAdapter;
	private List<NewBookHelpFragment2> fragments = new ArrayList<NewBookHelpFragment2>();
	/**
	 * Links the sticky header to the pager and is handed to every fragment, so it must exist
	 * before the adapter is built.
	 */
	StickHeaderViewPagerManager headerManager;

	private String token;
	/**
	 * Set by onTouch on any radio and cleared only in onPageSelected.
	 */
	public boolean userTouching;
	/**
	 * Set by onTouch and never cleared in this class.
	 */
	public boolean touchLocked;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		setContentView(R.layout.activity_newbookhelp_first2);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		EventBus.getDefault().register(this);
		this.tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
		if (UserManager.isLoggedIn()) {
			this.token = UserManager.getAccount().getToken();
		}
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
		this.backButton = ((ImageView) actionBarView.findViewById(R.id.ab_back));
		actionBarView.findViewById(R.id.search_input_edit);
		this.searchInputLayout =((RelativeLayout) actionBarView.findViewById(R.id.search_input_edit_layout));
		this.searchCancel = ((TextView) actionBarView.findViewById(R.id.search_cancel));
		setCustomActionBar(actionBarView);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		headerLayout = (StickHeaderLayout) findViewById(R.id.shl_root);
		tabGroup = (RadioGroup) findViewById(R.id.bookhelp_tab);
		hotRadio = (RadioButton) findViewById(R.id.rb_hot);
		allRadio = (RadioButton) findViewById(R.id.rb_all);
		waitAnswerRadio = (RadioButton) findViewById(R.id.rb_wait_answer);
		// All three radios share onTouch, so a finger on any tab raises the flags before the
		// checked change fires on release.
		hotRadio.setOnTouchListener(this);
		allRadio.setOnTouchListener(this);
		waitAnswerRadio.setOnTouchListener(this);

		viewPager = (NoScrollViewPager) findViewById(R.id.bookhelp_vp);
		// Needs both the header layout and the pager to be found first.
		headerManager = new StickHeaderViewPagerManager(headerLayout, viewPager);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new FirstPage2PtrHandler(this));

		// Built after headerManager, tabTitles and token are set, because the constructor reads
		// all three.
		this.pagerAdapter = new FirstPageTabAdapter2(getSupportFragmentManager());
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(0);
		this.viewPager.addOnPageChangeListener(this);
		this.tabGroup.setOnCheckedChangeListener(this);
		this.backButton.setOnClickListener(new FirstPage2BackClickListener(this));
		this.searchInputLayout.setOnClickListener(new FirstPage2SearchClickListener(this));
		this.searchCancel.setOnClickListener(new FirstPage2CancelClickListener(this));

		EventLogger.logRevAllPostOpenByDay(this);
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every regain of focus, so the float layer and popup managers are asked to show
		// again each time.
		if (hasFocus) {
			FloatLayerManager.getInstance().show(this);
			ActivityPopupManager.getInstance().show(this);
		}
	}

	@Subscribe
	public void onRefreshReust(FirstPageRefreshEvent bean) {
		// Posts the runnable one second later on a fresh Handler, and only once the refresh layout
		// has been found.
		if (refreshLayout != null) {
			new Handler().postDelayed(new FirstPage2RefreshRunnable(this), 1000);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	/**
	 * Clears userTouching, checks the matching radio, which is a no-op if it is already checked,
	 * and logs the tab; pages outside 0 to 2 do nothing.
	 */
	public void onPageSelected(int position) {
		userTouching = false;
		switch (position) {
			default:
				break;
			case 0:
				tabGroup.check(R.id.rb_hot);
				EventLogger.logNewBookHelp(this, "书荒-热门");
				break;
			case 1:
				tabGroup.check(R.id.rb_all);
				EventLogger.logNewBookHelp(this, "书荒-全部");
				break;
			case 2:
				tabGroup.check(R.id.rb_wait_answer);
				EventLogger.logNewBookHelp(this, "书荒-待回答");
				break;
		}
	}
	public void onPageScrollStateChanged(int state) {
	}
	/**
	 * Logging here as well as in onPageSelected means a tap that changes the page can be logged by
	 * both paths.
	 */
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		switch (i) {
			default:
				break;
			case R.id.rb_hot:
				this.viewPager.setCurrentItem(0);
				EventLogger.logNewBookHelp(this, "书荒-热门");

				break;
			case R.id.rb_all:
				this.viewPager.setCurrentItem(1);
				EventLogger.logNewBookHelp(this, "书荒-全部");
				break;
			case R.id.rb_wait_answer:
				this.viewPager.setCurrentItem(2);
				EventLogger.logNewBookHelp(this, "书荒-待回答");
				break;
		}
	}


	final class FirstPageTabAdapter2 extends ZssqFragmentPagerAdapter {
		public FirstPageTabAdapter2(FragmentManager fragmentManager) {
			super(fragmentManager);
			for (int i = 0; i < 3; i++) {
				NewBookHelpFragment2 fragment = (NewBookHelpFragment2) getSupportFragmentManager().findFragmentByTag(NewBookHelpFirstPageActivity2.this.tabTitles[i]);
				if (fragment == null) {
					// Every fragment shares headerManager, and the last argument is true only for
					// tab 0.
					fragment = NewBookHelpFragment2.newInstance(headerManager, NewBookHelpFirstPageActivity2.this.token, i,i==0);
				}
				NewBookHelpFirstPageActivity2.this.fragments.add(i, fragment);
			}
			// Only fragments not yet added are put into the pager's container, each under its
			// tab-title tag.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int i = 0; i < 3; i++) {
				Fragment fragment = NewBookHelpFirstPageActivity2.this.fragments.get(i);
				if (!fragment.isAdded()) {
					transaction.add(NewBookHelpFirstPageActivity2.this.viewPager.getId(), fragment, NewBookHelpFirstPageActivity2.this.tabTitles[i]);
				}
			}
			// Skipped when all three are already attached; otherwise the commit runs at once so
			// the pager sees the fragments.
			if (!transaction.isEmpty()) {
				transaction.commit();
				fragmentManager.executePendingTransactions();
			}
		}
		@Override
		public final Fragment getItem(int position) {
			return NewBookHelpFirstPageActivity2.this.fragments.get(position);
		}
		@Override
		protected final String getPageTag(int position) {
			return NewBookHelpFirstPageActivity2.this.tabTitles[position];
		}
		@Override
		public final int getCount() {
			return 3;
		}
	}


	@Subscribe
	public void onPostQuestionSuccess(QuestionPostedEvent event) {
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(1);
		}
	}

	@Subscribe
	public void onCommunityIdEvent(CommunityIdEvent event) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Returning false leaves the event unconsumed, so the radio still handles it and becomes
	 * checked.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		userTouching = true;
		touchLocked = true;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result pair triggers the delayed runnable, and other results are
		// ignored.
		if (requestCode == 101 && resultCode == 1001) {
			new Handler().postDelayed(new FirstPage2ResultRunnable(this), 1000);
		}
	}
}
