/*
 * Shows a three-tab help page whose tabs are NewBookHelpFragment pages in a ViewPager, kept in
 * step with a RadioGroup, above a header of intro text and question and answer counts. onCreate
 * reads the tab titles and login token, wires the views, builds the adapter, which creates or
 * reuses the fragments, and starts FirstPageInfoTask to fill the header. Swipes and radio taps
 * call each other through onPageSelected and onCheckedChanged. The activity is on the event bus
 * from onCreate to onDestroy, and a posted-question event jumps to page 1.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.QuestionPostedEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewBookHelpFirstPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private ImageView backButton;
	private RelativeLayout searchInputLayout;
	private TextView searchCancel;

	private TextView shortIntro;
	private TextView questionCount;
	private TextView answerCount;

	/**
	 * Entries 0 to 2 double as fragment tags, so the array needs at least three entries or the
	 * adapter constructor throws.
	 */
	private String[] tabTitles;
	private RadioGroup tabGroup;
	private ViewPager viewPager;

	private NewBookHelpFirstPageActivity.FirstPageTabAdapter pagerAdapter;
	/**
	 * Filled once by the adapter constructor in tab order, so index i always holds the fragment
	 * for tab i that getItem returns.
	 */
	private List<NewBookHelpFragment> fragments = new ArrayList<NewBookHelpFragment>();

	/**
	 * Stays null for a logged-out user and is read when fragments are created, so it must be set
	 * before the adapter is built.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbookhelp_first);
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
		this.shortIntro = ((TextView) findViewById(R.id.short_intro));
		this.questionCount = ((TextView) findViewById(R.id.question_count));
		this.answerCount = ((TextView) findViewById(R.id.answer_count));
		this.tabGroup = ((RadioGroup) findViewById(R.id.bookhelp_tab));
		this.viewPager = ((ViewPager) findViewById(R.id.bookhelp_vp));
		// Built after viewPager, tabTitles and token are set, because the constructor reads all
		// three.
		this.pagerAdapter = new FirstPageTabAdapter(getSupportFragmentManager());
		// With only three pages, a limit of 3 keeps every tab's fragment alive while switching.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(0);
		this.viewPager.setOnPageChangeListener(this);
		this.tabGroup.setOnCheckedChangeListener(this);
		// The header is filled later in onPostExecute, not here.
		FirstPageInfoTask infoTask = new FirstPageInfoTask();
		String[] params = new String[0];
		infoTask.start(params);
		this.backButton.setOnClickListener(new FirstPageBackClickListener(this));
		this.searchInputLayout.setOnClickListener(new FirstPageSearchClickListener(this));
		this.searchCancel.setOnClickListener(new FirstPageCancelClickListener(this));
	}


	@Override
	public void onPause() {
		super.onPause();
	}
	public void onPageScrolled(int i, float v, int i1) {
	}
	/**
	 * Keeps the radio tabs in step with swipes, and pages outside 0 to 2 are ignored;
	 * RadioGroup.check on the already-checked id does nothing, so the round trip through
	 * onCheckedChanged stops.
	 */
	public void onPageSelected(int position) {
		switch (position) {
			default:
				break;
			case 0:
				tabGroup.check(R.id.rb_hot);
				break;
			case 1:
				tabGroup.check(R.id.rb_all);
				break;
			case 2:
				tabGroup.check(R.id.rb_wait_answer);
				break;
		}
	}
	public void onPageScrollStateChanged(int i) {
	}
	/**
	 * Maps a radio id to its page, e.g. rb_all moves the pager to 1, whose onPageSelected checks
	 * rb_all again and ends the cycle.
	 */
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		switch (i) {
			default:
				break;
			case R.id.rb_hot:
				this.viewPager.setCurrentItem(0);
				break;
			case R.id.rb_all:
				this.viewPager.setCurrentItem(1);
				break;
			case R.id.rb_wait_answer:
				this.viewPager.setCurrentItem(2);
				break;
		}
	}


	final class FirstPageTabAdapter extends ZssqFragmentPagerAdapter {
		public FirstPageTabAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			for (int i = 0; i < 3; i++) {
				// Reuses a fragment the manager already holds under this tab's tag instead of
				// creating a second one.
				NewBookHelpFragment fragment = (NewBookHelpFragment) getSupportFragmentManager().findFragmentByTag(NewBookHelpFirstPageActivity.this.tabTitles[i]);
				if (fragment == null) {
					fragment = NewBookHelpFragment.newInstance(NewBookHelpFirstPageActivity.this.token, i);
				}
				NewBookHelpFirstPageActivity.this.fragments.add(i, fragment);
			}
			// Adds every fragment not yet attached to the pager's container in one transaction,
			// tagged so the lookup above finds it next time.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (int i = 0; i < 3; i++) {
				Fragment fragment = NewBookHelpFirstPageActivity.this.fragments.get(i);
				if (!fragment.isAdded()) {
					transaction.add(NewBookHelpFirstPageActivity.this.viewPager.getId(), fragment, NewBookHelpFirstPageActivity.this.tabTitles[i]);
				}
			}
			// When all three are already added, nothing is committed; otherwise
			// executePendingTransactions applies the commit at once so the fragments are attached
			// before the pager asks for them.
			if (!transaction.isEmpty()) {
				transaction.commit();
				fragmentManager.executePendingTransactions();
			}
		}
		@Override
		public final Fragment getItem(int position) {
			return NewBookHelpFirstPageActivity.this.fragments.get(position);
		}
		@Override
		protected final String getPageTag(int position) {
			return NewBookHelpFirstPageActivity.this.tabTitles[position];
		}
		@Override
		public final int getCount() {
			return 3;
		}
	}

	final class FirstPageInfoTask extends BaseAsyncTask2 {
		@Override
		protected final Object doInBackground(Object[] params) {
			return fetchInfo();
		}

		@Override
		protected final void onPostExecute(Object result) {
			NewBookHelpFirstBean newBookHelpFirstBean = (NewBookHelpFirstBean) result;
			super.onPostExecute(newBookHelpFirstBean);
			// A null bean from a failed request, or one that is not ok, leaves the header views
			// unchanged.
			if (newBookHelpFirstBean != null && newBookHelpFirstBean.isOk()) {
				String shortIntroTxt = newBookHelpFirstBean.getInfo().getIntro();
				int questioncount = newBookHelpFirstBean.getInfo().getQuestionCount();
				int answercount = newBookHelpFirstBean.getInfo().getAnswerCount();
				NewBookHelpFirstPageActivity.this.shortIntro.setText(shortIntroTxt);
				// Each count goes through a formatting helper and gets a fixed text suffix.
				NewBookHelpFirstPageActivity.this.questionCount.setText(com.arcsoft.hpay100.b.c.formatCountRoundedDown(questioncount) + "提问");
				NewBookHelpFirstPageActivity.this.answerCount.setText(com.arcsoft.hpay100.b.c.formatCountRoundedDown(answercount) + "回答");
			}
		}

		/**
		 * Returns null when the API call throws IOException.
		 */
		private NewBookHelpFirstBean fetchInfo() {
			NewBookHelpFirstBean bean = null;
			try {
				ApiClient.getInstance();
				bean = ApiClient.getApi().getNewBookHelpFirstInfo();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bean;
		}
	}


	@Subscribe
	public void onPostQuestionSuccess(QuestionPostedEvent event) {
		// Registration happens in onCreate before the pager is assigned, so an early event finds
		// it null.
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so the bus stops delivering to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
