/*
 * Runs the first-launch guide: a swipeable pager of three welcome images with a row of dot
 * indicators, then sends the user to the next screen. onCreate builds the page views, wires the
 * inner adapter and this activity as page listener, and loads the cached
 * needSetSex/needSetLikeCate flags from the application cache. onPageSelected moves the
 * highlighted dot and logs an "L00" event for each page. navigateNext picks the next screen from
 * login state and those flags, and onRestart refreshes the flags from the account before routing
 * again. onDestroy writes the attribute object back to the same cache key that onCreate reads.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class NewUserGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
	private static final int[] welcomeImages = { R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3 };
	private static final int[] welcomeImagesAlt = { R.drawable.welcome_1, R.drawable.welcome_2,R.drawable.welcome_3 };

	private ViewPager pager;
	private LinearLayout dotsContainer;
	private GuidePagerAdapter pagerAdapter;
	private boolean needSetSex;
	private boolean needSetLikeCate;
	private ArrayList<View> pageViews;
	private ImageView[] dots;
	private int currentPage;
	private NewUserAttribute userAttribute;
	private ProgressDialog progressDialog;

	/**
	 * Both flags start true so that, without a cached attribute, a user who is not logged in is
	 * sent to the gender screen first.
	 */
	public NewUserGuideActivity() {
		needSetSex = true;
		needSetLikeCate = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_guide_layout);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		pager = (ViewPager) findViewById(R.id.main_vp);
		dotsContainer = (LinearLayout) findViewById(R.id.dots_container);
		final TextView startReadTV = (TextView) findViewById(R.id.start_read_book);
		startReadTV.setOnClickListener(new NewUserGuideStartClickListener(this));

		pageViews = new ArrayList<View>();
		pagerAdapter = new GuidePagerAdapter();
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView mainIV;
		// Logged-in users get their pages from welcomeImagesAlt and others from welcomeImages;
		// pageViews is cleared first so the adapter only sees this one set.
		boolean isLogin = UserManager.isLoggedIn();
		if(isLogin) {
		    pageViews.clear();
		    for(int resId : welcomeImagesAlt) {
		    	mainIV = new ImageView(this);
				mainIV.setLayoutParams(lp);
				mainIV.setImageResource(resId);
				mainIV.setScaleType(ImageView.ScaleType.FIT_XY);
				pageViews.add(mainIV);
		    }
		} else {
			pageViews.clear();
			for(int resId : welcomeImages) {
				mainIV = new ImageView(this);
				mainIV.setLayoutParams(lp);
				mainIV.setImageResource(resId);
				mainIV.setScaleType(ImageView.ScaleType.FIT_XY);
				pageViews.add(mainIV);
			}
		}
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(this);
		// Records that the first page was shown; onPageSelected sends the same event with param1
		// set to the 1-based page number.
		HashMap<String, String> mapOne = new HashMap<String, String>();
		mapOne.put("param1", "1");
		UserManager.logEvent(this, "L00", UserManager.getUserId(), null, mapOne);
		initDots();
		// A cached attribute overrides the default flags; otherwise a fresh one is created, so
		// onRestart can call setters on it without a null check.
		userAttribute = (NewUserAttribute) MyApplication.getInstance().getCacheObject("new_user_attribute");
		if (userAttribute != null) {
			needSetSex = userAttribute.needSettingSex();
			needSetLikeCate = userAttribute.needSettingLikeCate();
		} else {
			userAttribute = new NewUserAttribute();
		}
	}

	private void initDots() {
		// Takes the first welcomeImages.length children of dotsContainer as the dots, so the
		// layout must hold at least that many ImageView children; each is reset to the normal icon
		// before page 0 is marked selected.
		dots = new ImageView[welcomeImages.length];
		// 循环取得小点图片
		for (int i = 0; i < welcomeImages.length; i++) {
			dots[i] = (ImageView) dotsContainer.getChildAt(i);
			setDotSelected(dots[i], false);
			dots[i].setTag(Integer.valueOf(i));
		}
		currentPage = 0;
		setDotSelected(dots[currentPage], true);// 设置为选中状态
	}

	private static void setDotSelected(final ImageView iv, final boolean b) {
		if (b) {
			iv.setImageResource(R.drawable.ic_point_select);
		} else {
			iv.setImageResource(R.drawable.ic_point_normal);
		}
	}

	/**
	 * Serves the prebuilt views from pageViews. Each view is both the page and its key object,
	 * which is why isViewFromObject compares by identity and destroyItem removes the same view
	 * instance.
	 */
	final class GuidePagerAdapter extends PagerAdapter {
		private NewUserGuideActivity activity;
		GuidePagerAdapter() {
			this.activity = NewUserGuideActivity.this;
		}

		@Override
		public final int getCount() {
			return activity.pageViews.size();
		}

		@Override
		public final boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}

		@Override
		public final Object instantiateItem(final ViewGroup vg, final int position) {
			vg.addView(activity.pageViews.get(position), 0);
			return activity.pageViews.get(position);
		}

		@Override
		public final void destroyItem(final ViewGroup vg, final int position, final Object object) {
			vg.removeView(activity.pageViews.get(position));
		}
	}

	/**
	 * A user who is not logged in is sent to the first setup step still needed, gender before
	 * preferred categories, and this activity finishes. Logged-in users, and users with both
	 * already set, go straight to the home screen.
	 */
	final void navigateNext() {
		if (!UserManager.isLoggedIn()) {
	        if(needSetSex){
	        	// 说明没有设置性别
	        	startActivity(new Intent(this, GenderActivity.class));
	        	finish();
	        } else if (needSetLikeCate) {
	        	startActivity(new Intent(this, UserPreferenceActivity.class));
	        	finish();
			} else {
				startHome();
			}
		} else {
			startHome();
		}
	}

	/**
	 * Shows a non-cancelable progress message, stores false under "first_trust_new_user_walfare",
	 * then opens the home screen and finishes; onDestroy dismisses the dialog.
	 */
	private void startHome() {
		progressDialog = new ProgressDialog(NewUserGuideActivity.this);
	    progressDialog.setMessage("正在开启阅读之旅...");
        progressDialog.setCancelable(false);
	    progressDialog.show();
	    FormatUtil.putPreference(NewUserGuideActivity.this, "first_trust_new_user_walfare", false);
	    startActivity(new Intent(this, HomeActivity.class));
	 	finish();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		// The range check keeps dots[position] in bounds, and skipping the page that is already
		// current stops the same dot from being turned on and then straight off again.
		if (position >= 0 && position <= welcomeImages.length - 1 && currentPage != position) {
			setDotSelected(dots[position], true);
			setDotSelected(dots[currentPage], false);
			currentPage = position;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// Example: selecting page index 2 logs param1 = "3".
		map.put("param1", "" + (position + 1));
		UserManager.logEvent(this, "L00", UserManager.getUserId(), null, map);
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving under "new_user_attribute" lets the next onCreate restore the flags from the
		// cache.
		if (userAttribute != null) {
			MyApplication.getInstance().putCacheObject(userAttribute, "new_user_attribute");
		}
		// The dialog shown by startHome is dismissed here, since the activity finishes right after
		// showing it.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * onRestart re-checks the account only when this flag is set; it is cleared first so a later
	 * restart does not route again.
	 */
	boolean returnedFromSettings;
	@Override
	protected void onRestart() {
		super.onRestart();
		if(returnedFromSettings){
			returnedFromSettings = false;

			if (UserManager.getAccount()!=null
					&&  UserManager.getAccount().getUser() != null) {
				User user = UserManager.getAccount().getUser();
				String gender = user.getGender();
				LikeCate likeCate = user.getLikeCate();
				// A non-empty gender on the user clears the need to ask for it and is copied into
				// the attribute.
				if (!TextUtils.isEmpty(gender)) {
					needSetSex = false;
					userAttribute.setSex(gender);
				} else {
					needSetSex = true;
				}

				if (likeCate != null) {
					String[] maleCates = likeCate.getMale();
					String[] femaleCates = likeCate.getFemale();
					String[] pressCates = likeCate.getPress();
					String[] picCates = likeCate.getPicture();
					// Any one of the four category arrays having entries counts as set; for
					// example, two male categories with the other three arrays empty gives
					// needSetLikeCate false.
					if (maleCates.length > 0
							|| femaleCates.length > 0
							|| picCates.length > 0
							|| pressCates.length > 0) {
						needSetLikeCate = false;
						userAttribute.setLikeCate(likeCate);
					} else {
						needSetLikeCate = true;
					}
				} else {
					needSetLikeCate = true;
				}
				// The attribute is persisted through the application before navigateNext routes on
				// the new flags.
				if (userAttribute != null) {
					MyApplication.getInstance().saveUserAttribute(userAttribute);
				}
			}
			// Routing runs even when there is no account or user, using the flags as they stood.
			navigateNext();
		}
	}
}
