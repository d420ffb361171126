/*
 * Static helpers that build and show the app's popups. Some are support-library DialogFragments:
 * any old fragment under the same tag is removed, the new one is added, and the change is
 * committed with commitAllowingStateLoss. The others are AlertDialogs shown straight on an
 * Activity, only when UserManager does not block popups for that activity's simple class name and
 * the activity is not finishing. Two static flags stop the voucher dialog and the reader TOC from
 * being added twice in a row, and voucherErrorText feeds the text of SendVoucherDialog's mode 2.
 * Click handling goes to separate listener classes that receive the dialog and any context they
 * need. handleActivityDocClick turns an ActivityInfoBean.DocBean target into navigation, and
 * SignShareTask runs the share-voucher API call off the main thread.
 */
package com.sollalix.zhuishushenqi.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.callback.ActionCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GenderEvent;
import com.sollalix.zhuishushenqi.model.ActivityInfoBean;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.model.mixtoc.ShareSendVourBean;
import com.sollalix.zhuishushenqi.reader.ReaderTocDialog;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;
import com.sollalix.zhuishushenqi.ui.home.HomeShelfFragment;
import com.sollalix.zhuishushenqi.ui.post.BookHelpActivity;
import com.sollalix.zhuishushenqi.ui.post.BookHelpListActivity;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity;
import com.sollalix.zhuishushenqi.ui.post.MyTweetActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.util.HashMap;

public final class DialogUtil {
	
	public static ActivityIntroDialog activityIntroDialog = null;
	/**
	 * Set by showSendVoucherDialog just before committing, and cleared by a Handler 1000 ms later
	 * or at once if adding throws. While it is true, showSendVoucherDialog returns without doing
	 * anything.
	 */
	static boolean voucherDialogShowing = false;
	/**
	 * showReaderToc sets this before committing and clears it if the add or commit throws. While
	 * it is true, showReaderToc returns without doing anything.
	 */
	static boolean tocDialogShowing = false;
	/**
	 * Formatted into the get_voucher_fail string when SendVoucherDialog runs in mode 2, so callers
	 * set it before showing that mode. Otherwise the string gets an empty argument.
	 */
	public  static String voucherErrorText = "";

    /**
     * Copies title, picture, description and link from shareBean, or leaves all four null when
     * there is no bean. Any exception from the share calls is printed and swallowed, so the caller
     * never sees a failure.
     */
    static void shareSignResult(int shareType, FragmentActivity activity, UserSignResult.ShareBean shareBean) {
        try {
            String link = null;
            String title;
            String picture;
            String description;
            if (shareBean != null) {
                title = shareBean.getTitle();
                picture = shareBean.getPicture();
                description = shareBean.getDescription();
                link = shareBean.getLink();
            } else {
                description = null;
                picture = null;
                title = null;
            }
            // Only a link that equals "" picks shareWithoutLink with the image callback. A null
            // link also takes the shareLink path. Example: shareBean null gives link null,
            // "".equals(null) is false, so shareLink is called with four nulls.
            if ("".equals(link)) {
                ShareUtil.shareWithoutLink(activity, title, description, link, picture, new SignImageShareCallback(activity));
            } else {
                ShareUtil.shareLink(activity, title, description, link, picture, new SignLinkShareCallback(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity does nothing.
     */
    public static void showFeedIntro(FragmentActivity activity) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The old fragment is removed in the same transaction that adds the new one, so only
            // one fragment holds this tag after the commit.
            Fragment prev = fm.findFragmentByTag("dialog_feed_intro");
            if (prev != null) {
                ft.remove(prev);
            }
            DialogFragment df = new FeedIntroDialog();
            // Not cancelable: back and outside taps do not close it, so only its own button
            // handler can.
            df.setCancelable(false);
            try {
                ft.add(df, "dialog_feed_intro");
                // commitAllowingStateLoss does not throw when the activity has already saved its
                // state; the add may then be lost on restore. Any other exception is ignored
                // silently.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {}
        }
    }
    
	/**
	 * Shows nothing unless the fragment exists, its activity exists and is not finishing, the flag
	 * is clear and the fragment is resumed. Each failed check returns silently.
	 */
	public static void showSendVoucherDialog(HomeShelfFragment fragment, int mode) {
        if (fragment != null
        		&& fragment.getActivity() != null
        		&& !fragment.getActivity().isFinishing()
        		&& !voucherDialogShowing 
        		&& fragment.isResumed())
        {
        	FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog_send_voucher");
            if (prev != null) {
                ft.remove(prev);
            }
            // The mode and fragment go in through the constructor, not arguments. If the framework
            // recreates this fragment through the no-arg constructor, fragment is null and mode is
            // 0.
            DialogFragment df = new SendVoucherDialog(fragment, mode);
            df.setCancelable(false);
            try {
            	ft.add(df, "dialog_send_voucher");
            	// The Handler binds to the calling thread's Looper, so this must run on a looper
            	// thread. The flag drops repeat calls for one second, whether or not the dialog is
            	// still open. Example: a call at 0 ms shows, one at 500 ms is ignored, one at 1200
            	// ms passes the flag check.
            	voucherDialogShowing = true;
            	new Handler().postDelayed(new Runnable() {
            		@Override public void run() {
            			voucherDialogShowing = false;
            		}
            	}, 1000);
            	
            	ft.commitAllowingStateLoss();
            	
            	// Reached only when the add and the commit did not throw.
            	ActivityPopupManager.getInstance().showNext();
            } catch (Exception e) {
            	// Clearing the flag here lets the next call try again instead of waiting out the
            	// delay.
            	voucherDialogShowing = false;
            }
        }
    }
    
    /**
     * Same remove-then-add pattern as showFeedIntro under the tag "shelf_sign_dialog". All sign
     * values go straight into the ShelfSignDialog constructor. gTip is passed on as well.
     */
    public static void showShelfSignDialog(FragmentActivity fragmentActivity, int cnt, String gTip, UserSignResult.ShareBean shareBean, String signType, boolean isBigPacket, int remainingSignDays, int daysUntilNextPacket, int consecutiveDays) {
        if (fragmentActivity != null) {
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("shelf_sign_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            DialogFragment df = new ShelfSignDialog(fragmentActivity, cnt, gTip,shareBean, signType, isBigPacket,
            		remainingSignDays, daysUntilNextPacket, consecutiveDays);
            // Unlike the voucher and feed dialogs, this one can be closed with back or an outside
            // tap.
            df.setCancelable(true);
            try {
                ft.add(df, "shelf_sign_dialog");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {}
        }
    }
    
    /**
     * The caller supplies and keeps the dialog instance. Nothing happens when it is null, already
     * added to a manager, or when the flag is still set.
     */
    public static void showReaderToc(FragmentActivity fragmentActivity, ReaderTocDialog readerTocDialog) {
        if (readerTocDialog != null && !readerTocDialog.isAdded() && !tocDialogShowing) {
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("ReaderTocDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            try {
            	ft.add(readerTocDialog, "ReaderTocDialog");
            	tocDialogShowing = true;
            	// The flag is set before the commit, and the LevelBlockClickListener runnable is
            	// queued on this thread's Looper to run 1000 ms later.
            	new Handler().postDelayed(new LevelBlockClickListener(), 1000);
            	ft.commitAllowingStateLoss();
            } catch (Exception e) {
            	tocDialogShowing = false;
            	e.printStackTrace();
            }
        }
    }

    
    
    /**
     * Dialog whose mode chooses the text: 0 offers the first voucher, 1 reports a successful
     * claim, 2 reports that nothing could be claimed. The cancel icon and main button hand this
     * fragment to their listeners.
     */
    @NBSInstrumented
    public static class SendVoucherDialog extends DialogFragment {
    	
    	HomeShelfFragment fragment;
    	int mode;

    	/**
    	 * Posts a GenderEvent on the bus. The value is 2 when a user is loaded and its gender is
    	 * not "male", and 1 otherwise, including when there is no user. Example: gender "female"
    	 * gives 2.
    	 */
    	static void postGenderEvent(SendVoucherDialog dialog, Activity activity) {
    		User user = UserManager.loadAccount(activity).getUser();
    		int gender = user != null && !user.getGender().equals("male") ? 2 : 1;
    		BusProvider.getInstance().post(new GenderEvent(gender));
    	}

    	/**
    	 * Needed so the framework can recreate the fragment; fields then keep their defaults.
    	 */
    	public SendVoucherDialog() {}
    	
    	/**
    	 * The annotation silences lint's ValidFragment warning about a fragment constructor with
    	 * arguments.
    	 */
    	@SuppressLint("ValidFragment")
    	public SendVoucherDialog(HomeShelfFragment fragment, int mode) {
    		this.fragment = fragment;
    		this.mode = mode;
    	}
    	
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		Dialog dialog = super.onCreateDialog(savedInstanceState);
    		// requestFeature must come before any content is set on the window, which is why
    		// setContentView comes only at the end of this method.
    		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.dialog_send_voucher, null);
    		ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
    		imgCancel.setOnClickListener(new SendVoucherCancelClickListener(this));
    		
    		TextView txtPrompt1 = (TextView)view.findViewById(R.id.txtPrompt1);
			TextView txtPrompt2 = (TextView)view.findViewById(R.id.txtPrompt2);
			TextView txtPrompt3 = (TextView)view.findViewById(R.id.txtPrompt3);
			
			// Read through FormatUtil with default "". Only the exact value "new" selects the
			// newer texts in modes 0 and 1.
			String new_version = FormatUtil.getString(getActivity(), "send_voucher_new", "");
			// A mode outside 0 to 2 matches no case, so the three prompts keep whatever the layout
			// gives them.
			switch(mode) {
	    		case 0:// 首次发钱
	    			if (new_version.equals("new")) {
	    				// When the voucher is hidden, none of the three prompts are filled for
	    				// mode 0.
	    				if (UserManager.isVoucherHidden(MyApplication.getAppContext())) {
	    					// With the voucher hidden, the dialog is still added but shows no
	    					// content, and back or an outside tap closes it.
	    					view.setVisibility(View.GONE);
	    					setCancelable(true);
	    					dialog.setCanceledOnTouchOutside(true);
	    				} else {
	    					txtPrompt1.setText(R.string.send_voucher_intro_1);
		    				// The stored "send_voucher_count" falls back to 0 when it is absent,
		    				// so the formatted text then shows 0.
		    				txtPrompt2.setText(String.format(getString(R.string.send_voucher_intro_2), FormatUtil.getInt((Context)getActivity(), 
	    							"send_voucher_count", 0)));
		    				txtPrompt3.setText(R.string.send_voucher_intro_3);
	    				}
	    			} else {
	    				txtPrompt1.setText("发钱啦登录领");
	    				txtPrompt2.setText(String.format(getString(R.string.send_voucher_intro_2), FormatUtil.getInt((Context)getActivity(), 
    							"send_voucher_count", 0)));
	    				txtPrompt3.setVisibility(View.GONE);
	    			}
	    			break;
	    		case 1:// 领取成功
	    			if (new_version.equals("new")) {
	    				txtPrompt1.setText(R.string.get_voucher_intro_1);
	    				txtPrompt2.setText(String.format(getString(R.string.get_voucher_intro_2), 
	    						FormatUtil.getInt((Context)getActivity(), "send_voucher_count", 0)));
	    				// The expiry date is read as a long with default 0L and formatted with
	    				// whatever specifier get_voucher_intro_3 holds.
	    				txtPrompt3.setText(String.format(getString(R.string.get_voucher_intro_3), 
	    						FormatUtil.getLong(getActivity(), "send_voucher_expired_date", 0L)));
	    			} else {
	    				// With the older texts, the count line and the expiry line move up one
	    				// prompt, and the third prompt gets fixed text.
	    				txtPrompt1.setText(String.format(getString(R.string.get_voucher_intro_2), 
	    						FormatUtil.getInt((Context)getActivity(), "send_voucher_count", 0)));
	    				txtPrompt2.setText(String.format(getString(R.string.get_voucher_intro_3), 
	    						FormatUtil.getLong(getActivity(), "send_voucher_expired_date", 0L)));
	    				txtPrompt3.setText("快找到自己喜欢的书，任性的花吧!");
	    			}
	    			break;
	    		case 2: {// 无钱可领
	    			new_version.equals("new");
	    			// Only the first prompt is used, filled with voucherErrorText; the other two
	    			// are hidden.
	    			txtPrompt1.setText(String.format(getString(R.string.get_voucher_fail), DialogUtil.voucherErrorText));
	    			txtPrompt2.setVisibility(View.GONE);
	    			txtPrompt3.setVisibility(View.GONE);
	    			break;
	    		}
	    	}
			
			Button btn = (Button) view.findViewById(R.id.get_voucher);
			try {
				// Mode 0 labels the button as a claim action, and every other mode as an
				// acknowledgement. Any exception here is only printed, and the dialog is still
				// built.
				btn.setText(mode == 0 ? "领取" : "知道了");
				btn.setOnClickListener(new SendVoucherButtonClickListener(this));
			} catch (Exception e){
				e.printStackTrace();
			}
    		
    		// Content goes in last, after the title feature request.
    		dialog.setContentView(view);
    		
    		return dialog;
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		// Tracing starts under this class's name. onPause reports the session stop before
    		// super.onPause, and onStart reports the start before super.onStart.
    		NBSTraceEngine.startTracing(getClass().getName());
    	}

    	@Override
    	public void onPause() {
    		// isVisible() is read before super.onPause runs.
    		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    		super.onPause();
    	}

    	@Override
    	public void onStart() {
    		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    		super.onStart();
    	}
    }
    
    /**
     * Builds a fresh AlertDialog around its own layout instead of using super.onCreateDialog, so
     * no title feature or transparent background is set here. The male, female and cancel buttons
     * each get a listener holding this fragment.
     */
    @NBSInstrumented
    public static class GenderIntroDialog extends DialogFragment {
    	
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.dialog_gender_intro, null);
    		ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
    		imgCancel.setOnClickListener(new GenderCancelClickListener(this));

    		Button btnMale = (Button) view.findViewById(R.id.btnMale);
    		btnMale.setOnClickListener(new MaleGenderClickListener(this));
    		Button btnFemale = (Button) view.findViewById(R.id.btnFemale);
    		btnFemale.setOnClickListener(new FemaleGenderClickListener(this));
    		
    		// The view goes in through the builder, so it is in place before the dialog is first
    		// shown.
    		return new AlertDialog.Builder(getActivity())
					.setView(view)
					.create();
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		NBSTraceEngine.startTracing(getClass().getName());
    	}

    	@Override
    	public void onPause() {
    		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    		super.onPause();
    	}

    	@Override
    	public void onStart() {
    		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    		super.onStart();
    	}
    }

    /**
     * Shown by showFeedIntro, always as non-cancelable. Its one button is the only way out.
     */
    @NBSInstrumented
    public static class FeedIntroDialog extends DialogFragment {
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.dialog_feed_intro, null);
    		Button btn = (Button) view.findViewById(R.id.dialog_feed_intro_btn);    		
    		// The listener receives this fragment, not the AlertDialog built below.
    		btn.setOnClickListener(new ConvertCodeWatcher(this));
    		
    		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
    		// The window exists right after create(), so the transparent background can be set
    		// before the dialog is shown.
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		
    		return dialog;
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		NBSTraceEngine.startTracing(getClass().getName());
    	}

    	@Override
    	public void onPause() {
    		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    		super.onPause();
    	}

    	@Override
    	public void onStart() {
    		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    		super.onStart();
    	}
    }

    /**
     * Shows an activity picture. A click on the image goes to AvatarClickListener and a click on
     * the cancel icon goes to VirtualCoinTaskCallback, and both receive this fragment.
     */
    @NBSInstrumented
    public static class ActivityIntroDialog extends DialogFragment {

    	static HomeShelfFragment getShelfFragment(ActivityIntroDialog dialog) {
    		return null;
    	}

    	/**
    	 * A null docBean does nothing. When login is required and the user is logged out, only the
    	 * login screen starts and the dialog stays open. In every other case the dialog is
    	 * dismissed first and then handleActivityDocClick navigates.
    	 */
    	static void handleDocClick(ActivityIntroDialog dialog, ActivityInfoBean.DocBean docBean, HomeShelfFragment fragment) {
    		if (docBean != null) {
    			// 需要登录的活动在未登录时先跳转登录页
    			if (docBean.getRequireAuth() == 1) {
    				if (!UserManager.isLoggedIn()) {
    					// The dialog is not dismissed here, so it is still there when the user
    					// comes back from logging in.
    					fragment.getActivity().startActivity(AuthLoginActivity.createIntent(fragment.getActivity()));
    				} else {
    					dialog.dismiss();
    					DialogUtil.handleActivityDocClick(docBean, fragment);
    				}
    			} else {
    				dialog.dismiss();
    				DialogUtil.handleActivityDocClick(docBean, fragment);
    			}
    		}
    	}

    	static ActivityInfoBean getActivityInfo(ActivityIntroDialog dialog) {
    		return null;
    	}

    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		Dialog dialog = super.onCreateDialog(savedInstanceState);
    		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		View view = ((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.dialog_activity_intro, null);
    		CoverView iv = (CoverView) view.findViewById(R.id.activity_intro_image);    		
    		iv.setOnClickListener(new AvatarClickListener(this));
    		ImageView cancel = (ImageView) view.findViewById(R.id.activity_intro_cancel);    		
    		cancel.setOnClickListener(new VirtualCoinTaskCallback(this));
    		dialog.setContentView(view);
    	
    		return dialog;
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		NBSTraceEngine.startTracing(getClass().getName());
    	}

    	@Override
    	public void onPause() {
    		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    		super.onPause();
    	}

    	@Override
    	public void onStart() {
    		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    		super.onStart();
    	}
    }
    
	/**
	 * Checks the popup block for this activity's simple class name and that the activity is not
	 * finishing. Any exception while building is printed and the call returns normally.
	 */
	public static void showTaskNoticeDialog(final Activity act) {
		boolean blocked = UserManager.isPopupBlocked(act, act.getClass().getSimpleName());
		if (!blocked && !act.isFinishing()) {
			try {
				final View view = View.inflate(act, R.layout.task_center_notice_layout, null);
				
				final CheckBox cb_user_notice = (CheckBox) view.findViewById(R.id.cb_user_notice);
				TextView enter = (TextView) view.findViewById(R.id.bt_enter_task_center);
				
				final AlertDialog dialog = new AlertDialog.Builder(act).create();
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// The custom view is set after show(): AlertDialog installs its own layout when it
				// is first shown, and that would replace a view set earlier.
				dialog.show();
				
				// The listener gets the checkbox itself, not its current state, so the state is
				// read when the click happens.
				enter.setOnClickListener(new FeedbackClickListener(act, cb_user_notice));
				
				dialog.getWindow().setContentView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns early when the activity is null, popups are blocked for it, or it is finishing. That
	 * return skips the event log at the end, but an exception inside the inner try does not skip
	 * it.
	 */
	public static void showNewUserVoucherDialog(final Activity act, final String img_url) {
		try {
			// The block check sits inside the outer try, so an exception from it is printed and
			// execution goes on to the event log.
			if (act == null || UserManager.isPopupBlocked(act, act.getClass().getSimpleName()) || act.isFinishing()) {
				return;
			}
			try {
				final View view = View.inflate(act, R.layout.new_user_send_vour_layout, null);
				
				final AlertDialog dialog = new AlertDialog.Builder(act).create();
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				dialog.getWindow().setContentView(view);
				
				// 关闭按钮的响应事件
				view.findViewById(R.id.iv_task_center_cancel).setOnClickListener(new NewUserCloseClickListener(dialog));
				
				ImageView iv_boxPacket_bg = (ImageView)view.findViewById(R.id.iv_bigPacket_bg);
				// A default image appears while loading and on failure. Caching is on for memory
				// and disk. RGB_565 uses 2 bytes per pixel instead of 4: a 750×1000 image takes
				// about 1.5 MB instead of 3 MB.
				DisplayImageOptions bookImgOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.activity_intro_image_default)
					.showImageOnFail(R.drawable.activity_intro_image_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
				ImageLoader loader = ImageLoader.getInstance();
				// The URL is ApiService.baseUrl followed by img_url, so img_url must be the path
				// part, not a full address.
				loader.displayImage(ApiService.baseUrl+img_url, iv_boxPacket_bg, bookImgOptions);
				
				// Tapping the picture hands both the activity and this dialog to the listener.
				iv_boxPacket_bg.setOnClickListener(new NewUserVoucherClickListener(act, dialog));
				
				ActivityPopupManager.getInstance().showNext();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Logged once for each call that got past the early return, even if building the dialog
		// failed.
		EventLogger.logFirstChargeTripleDialogShow(act, "首充三重奏弹窗显示");
	}
	
	/**
	 * Text rule: an empty voucherAmount shows "5000追书券", and anything else shows that amount
	 * followed by "追书券". Example: "300" shows "300追书券".
	 */
	public static void showUpdateVoucherDialog(Activity act)  {
		try {
			boolean blocked = UserManager.isPopupBlocked(act, act.getClass().getSimpleName());
		
			if (!blocked && !act.isFinishing()) {
				final View view = View.inflate(act, R.layout.layout_update_send_voucher, null);
				
				TextView txtPrompt1 = (TextView)view.findViewById(R.id.txtPrompt1);
				txtPrompt1.setText("恭喜你获得老用户福利");
				TextView txtPrompt2 = (TextView)view.findViewById(R.id.txtPrompt2);
				// voucherAmount is concatenated in both branches, so in this branch it adds
				// nothing before "5000".
				if ("".equals(MyApplication.voucherAmount)) {
					txtPrompt2.setText(MyApplication.voucherAmount+"5000追书券");
				} else {
					txtPrompt2.setText(MyApplication.voucherAmount+"追书券");
				}
				ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
				Button btn = (Button) view.findViewById(R.id.get_voucher);
				
				final AlertDialog dialog = new AlertDialog.Builder(act).create();
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Not cancelable, so only the button and the close icon can end it.
				dialog.setCancelable(false);
				dialog.show();
				dialog.setContentView(view);
			
				btn.setOnClickListener(new UpdateVoucherClickListener(dialog, act));
				imgCancel.setOnClickListener(new UpdateCloseClickListener(dialog));
				
				// Cleared only after the dialog was actually shown. A blocked popup, a finishing
				// activity or an exception leaves it unchanged.
				MyApplication.updateVoucherPending = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same amount text rule as showUpdateVoucherDialog, with a different layout and button label.
	 * Exceptions are printed and swallowed.
	 */
	public static void showVoucherClaimedDialog(Activity act)  {
		try {
			boolean blocked = UserManager.isPopupBlocked(act, act.getClass().getSimpleName());
			
			if (!blocked && !act.isFinishing()) {
				final View view = View.inflate(act, R.layout.layout_task_center_notice, null);
				
				TextView txtPrompt1 = (TextView)view.findViewById(R.id.txtPrompt1);
				txtPrompt1.setText("领取成功，获得");
				TextView txtPrompt2 = (TextView)view.findViewById(R.id.txtPrompt2);
				// An empty amount gives "5000追书券", any other value gives value + "追书券".
				if ("".equals(MyApplication.voucherAmount)) {
					txtPrompt2.setText(MyApplication.voucherAmount+"5000追书券");
				} else {
					txtPrompt2.setText(MyApplication.voucherAmount+"追书券");
				}
				
				ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
				Button btn = (Button) view.findViewById(R.id.get_voucher);
				btn.setText("更多奖励等你来领");
				
				final AlertDialog dialog = new AlertDialog.Builder(act).create();
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				// Set after show(), and it still takes effect: back and outside taps no longer
				// close the dialog.
				dialog.setCancelable(false);
				btn.setOnClickListener(new UserInfoObserver(act, dialog));
				
				imgCancel.setOnClickListener(new AccountBlockClickListener(dialog));
	
				dialog.setContentView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the activity is null or finishing. The dialog is shown first and then its
	 * texts are set.
	 */
	public static void showConfirmDialog(Activity activity, String title, String message, String leftText,
			String rightText, ConfirmDialog.OnButtonClickListener listener) {
		if (activity != null && !activity.isFinishing()) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.show();
			// A null title, message or button text keeps whatever ConfirmDialog shows by default.
			// The listener is set even when it is null.
			if (title != null) {
				dialog.setTitleText(title);
			}
			if (message != null) {
				dialog.setMessageText(message);
			}
			if (leftText != null) {
				dialog.setLeftButtonText(leftText);
			}
			if (rightText != null) {
				dialog.setRightButtonText(rightText);
			}
			dialog.setOnButtonClickListener(listener);
		}
	}
    
    public static boolean isSuppressed() {
    	return false;
    }
    
    /**
     * Routes one DocBean by its targetType string. A null bean returns before anything else,
     * including the event call at the end. A targetType that matches no branch starts nothing, but
     * the final event call still runs.
     */
    public static void handleActivityDocClick(ActivityInfoBean.DocBean docBean, HomeShelfFragment fragment) {
    	if (docBean == null) { return; }
		final String targetType = docBean.getTargetType();
		String target = docBean.getTarget();
		String name = docBean.getName();
    	// The book detail screen gets a "positionId" extra of "弹窗活动-" + name, and the same label
    	// goes into the exposure extras.
    	if (targetType.equals("c-bookdetail")) {//阅读页   c-bookdetail
 	       Intent intent= NewBookInfoActivity.createIntent(fragment.getActivity(), target);
 		   intent.putExtra("positionId","弹窗活动-"+name);
 		   ExposureManager.getInstance();
 		   ExposureManager.putExposureExtras(intent,"P1","-1", "弹窗活动-" + docBean.getName(), "-1", "1", "-1");
		   fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-rank")) {//排行榜 c-rank
            // First tries an in-app link intent labelled "排行榜:" + rankUrl. If its constructor
            // throws, it falls back to the web view with that title and the same URL. The category
            // and link branches use the same fallback.
            Intent intent;
            try {
                intent = new InsideLinkIntent(fragment.getActivity(), "排行榜:" + AppConstants.rankUrl);
            } catch (Exception e) {
                intent = H5BaseWebViewActivity.createIntent(fragment.getActivity(), "排行榜", AppConstants.rankUrl);
            }
            fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-booklist")) {//书单 c-booklist
    		Intent intent  = new Intent(fragment.getActivity(), UGCDetailActivity.class);
    		intent.putExtra("book_id", target);
    		fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-category")) {//分类  c-category
            Intent intent;
            try {
                intent = new InsideLinkIntent(fragment.getActivity(), "分类:" + AppConstants.categoryUrl);
            } catch (Exception e) {
                intent = H5BaseWebViewActivity.createIntent(fragment.getActivity(), "分类", AppConstants.categoryUrl);
            }
            fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-charge")) {//充值 c-charge
    		new ChargeDialog(fragment.getActivity()).show();
    		HashMap<String, String> paramMap = new HashMap<String, String>();
    		paramMap.put("param1", "5");
    		UserManager.logEvent(fragment.getActivity(), "43", UserManager.getUserId(), null, paramMap);
    	}else if (targetType.equals("c-link")) {//跳转链接 c-link
    		
    		Intent intent;
            try {
                // The target is used as given. On failure the web view opens it with an empty
                // title.
                intent = new InsideLinkIntent(fragment.getActivity(), target);
            } catch (Exception e) {
                intent = H5BaseWebViewActivity
                        .createIntent(fragment.getActivity(), "", target);
            }
            fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-review")) {//指定书评 c-review
    		Intent intent  = new Intent(fragment.getActivity(), ReviewActivity.class);
    		intent.putExtra("extraReviewId", target);
    		fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-help")) {//指定求书 c-help
    		Intent intent  = new Intent(fragment.getActivity(), BookHelpActivity.class);
    		intent.putExtra("extraBookHelpId", target);
    		fragment.getActivity().startActivity(intent);
    	}else if (targetType.equals("c-forum")) {//论坛block  c-forum
    		// The forum target names a sub-block. "dongtai", "help", "review" and "girl" each have
    		// their own screen, and any other value opens the common post list with the target and
    		// the doc name.
    		if("dongtai".equals(target)){
				Intent intent  = new Intent(fragment.getActivity(), MyTweetActivity.class);
				fragment.getActivity().startActivity(intent);
    		}else if("help".equals(target)){
	    		Intent intent  = new Intent(fragment.getActivity(), BookHelpListActivity.class);
	    		intent.putExtra("post_block", target);
	    		fragment.getActivity().startActivity(intent);
    		}else if("review".equals(target)){
	    		Intent intent  = new Intent(fragment.getActivity(), ReviewListActivity.class);
	    		fragment.getActivity().startActivity(intent);
    		}else if("girl".equals(target)){
    			// 女生专区需要判断性别,登录问题
    			if(UserManager.isLoggedIn() && UserManager.getCachedUserInfo() != null){
    				// Only a gender of exactly "female" opens the topic list; any other gender
    				// shows a toast. A user who is logged out, or has no cached info, is sent to
    				// login.
    				boolean isGirl = UserManager.getCachedUserInfo().getUser().getGender().equals("female");
    				if(isGirl){
	    				Intent intent = new Intent(fragment.getActivity(), GirlTopicListActivity.class);
	    	    		fragment.getActivity().startActivity(intent);
    				}else{
    					ToastUtil.show(fragment.getActivity(), "女生专区,男生止步");
    				}
    			}else{
    				Intent intent = AuthLoginActivity.createIntent(fragment.getActivity());
    				fragment.getActivity().startActivity(intent);
    			}
    		}else{
    			Intent intent = CommonPostListActivity.createIntent(fragment.getActivity(), target, name);
        		fragment.getActivity().startActivity(intent);
    		}
    	}else if (targetType.equals("c-monthly")) {//包月页面  c-monthly
    		new MonthlyPaymentLauncher(fragment.getActivity()).startPayment("");
    	}else if (targetType.equals("c-post")) {//指定帖子  c-post
    		Intent intent  = new Intent(fragment.getActivity(), PostDetailActivity.class);
    		intent.putExtra("Post_Id", target);
    		fragment.getActivity().startActivity(intent);
    	}
    	
    	// Runs for every non-null docBean, whichever branch matched or none at all.
    	com.umeng.a.b_2.a(fragment.getActivity(), "activity_dialog_jump");
    }
    
    /**
     * The text is built from coloured spans after first being cleared. A voucherCount above 0
     * shows that count with "书券". Otherwise balanceCount is shown with "经验". Example: voucherCount
     * 0 and balanceCount 20 give "完成任务，获得20经验", with 20 in red.
     */
    public static void showTaskDoneDialog(final Activity activity, final int voucherCount, final int balanceCount) {
    	
		boolean blocked = UserManager.isPopupBlocked(activity, activity.getClass().getSimpleName());
		if (!blocked && !activity.isFinishing()) {
			try {
				final View view = View.inflate(activity, R.layout.task_center_task_done_layout, null);
				TextView bt_jump_task_center = (TextView) view.findViewById(R.id.bt_jump_task_center);
				TextView tv_send_voucher = (TextView) view.findViewById(R.id.tv_send_voucher);
				ImageView iv_normal_task_center_cancel = (ImageView) view.findViewById(R.id.iv_normal_task_center_cancel);
				tv_send_voucher.setText("");
				EventLogger.logRevWelfareBindMobileClick(activity, "福利中心去绑定按钮点击埋");
				// Because the check is strictly greater than 0, a negative voucherCount also takes
				// the balance branch.
				if (voucherCount>0) {
					// 送书券对话框
					UserManager.appendSpan(activity, tv_send_voucher, "完成任务，获得", 18, Color.parseColor("#353535"));
					UserManager.appendSpan(activity, tv_send_voucher, voucherCount+"", 18, Color.parseColor("#f1223f"));
					UserManager.appendSpan(activity, tv_send_voucher, "书券", 18, Color.parseColor("#353535"));
				} else {
					UserManager.appendSpan(activity, tv_send_voucher, "完成任务，获得", 18, Color.parseColor("#353535"));
					UserManager.appendSpan(activity, tv_send_voucher, balanceCount+"", 18, Color.parseColor("#f1223f"));
					UserManager.appendSpan(activity, tv_send_voucher, "经验", 18, Color.parseColor("#353535"));
				}
				final AlertDialog dialog = new AlertDialog.Builder(activity).create();
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				dialog.getWindow().setContentView(view);
				
				iv_normal_task_center_cancel.setOnClickListener(new MonthlyBlockClickListener(dialog));
				
				bt_jump_task_center.setOnClickListener(new AccountUserIdClickListener(dialog));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
    }

	/**
	 * "currentDay" and "threeDay" fill the texts and store a shown flag in preferences before the
	 * dialog appears. Any other type keeps the layout's texts and stores nothing.
	 */
	public static void showVipOvertimeDialog(Activity activity, String type) {
		boolean blocked = UserManager.isPopupBlocked(activity, activity.getClass().getSimpleName());
		if (!blocked && !activity.isFinishing()) {
			View view = View.inflate(activity, R.layout.dialog_vip_overtime, null);
			TextView tv_vip_over_time_second = (TextView) view.findViewById(R.id.tv_vip_over_time_second);
			TextView tv_vip_over_time_days = (TextView) view.findViewById(R.id.tv_vip_over_time_days);
			TextView tv_vip_over_time_first = (TextView) view.findViewById(R.id.tv_vip_over_time_first);
			// Each type writes its own preference key, so the two reminders are recorded
			// separately.
			if("currentDay".equals(type)){
				tv_vip_over_time_first.setText("您的会员");
				tv_vip_over_time_days.setText("今天");
				tv_vip_over_time_second.setText("到期");
				FormatUtil.putBoolean(activity, "vip_over_time_second_showed", true);
			}else if("threeDay".equals(type)){
				tv_vip_over_time_first.setText("您的会员还有");
				tv_vip_over_time_days.setText("3");
				tv_vip_over_time_second.setText("天到期");
				FormatUtil.putBoolean(activity, "vip_over_time_first_showed", true);
			}
			// Not cancelable: only the close icon and the charge button handlers can end it.
			final AlertDialog dialogUpInfo = new AlertDialog.Builder(activity).create();
			dialogUpInfo.setCancelable(false);
			dialogUpInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogUpInfo.show();
			
			view.findViewById(R.id.iv_vip_overtime_cancel).setOnClickListener(new ConvertTicketClickListener(dialogUpInfo));
			/*立即充值*/
			view.findViewById(R.id.iv_vip_overtime_charge).setOnClickListener(new ReadHistoryClickListener(activity, dialogUpInfo));
			
			dialogUpInfo.setContentView(view);
			
			// Logged every time the dialog is shown, whatever the type.
			EventLogger.logVipOverTimeClick(activity, "包月到期提醒弹框提示");
		}
    }
	
	/**
	 * Cancelable dialog. The close icon gets only the dialog, and the install button gets the
	 * dialog and the caller's callback.
	 */
	public static void showInstallDialog(final Activity activity, final ActionCallback callback) {
		boolean blocked = UserManager.isPopupBlocked(activity, activity.getClass().getSimpleName());
		if (!blocked && !activity.isFinishing()) {
			View view = View.inflate(activity, R.layout.hw_install_layout, null);
			ImageView install_close = (ImageView) view.findViewById(R.id.install_close);
			TextView install = (TextView) view.findViewById(R.id.install);
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			dialog.setContentView(view);
			
			install_close.setOnClickListener(new SettingClickListener(dialog));
			
			install.setOnClickListener(new TtsVoiceClickListener(dialog, callback));
			
		}
		
	}
	
	/**
	 * @param taskStatus 1. "应用已经开始下载" ; 2. "请尝试其他任务" ; 3. "任务完成"
	 */
	public static void showAppTaskDialog(final Activity activity, int taskStatus,
			String taskTitle, int minute, final ActionCallback callback) {
		// minute has two roles. Status 1 shows it as a time limit (0 leaves the limit out; 30
		// gives "...请在30分钟内完成"). Status 3 shows it as the voucher count. Status 2 shows taskTitle.
		// Any other status keeps the layout's texts.
		boolean blocked = UserManager.isPopupBlocked(activity, activity.getClass().getSimpleName());
		if (!blocked && !activity.isFinishing()) {
			View view = View.inflate(activity, R.layout.dlg_app_gettask, null);
			ImageView icon_top = (ImageView) view.findViewById(R.id.icon_top);
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			TextView info = (TextView) view.findViewById(R.id.tv_info);
			TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
			// Status 1 keeps the layout's icon and title and only changes the info line.
			if (1==taskStatus) {
				if (0==minute) {
					info.setText("应用已经开始下载");
				} else {
					info.setText("应用已经开始下载，请在"+minute+"分钟内完成");
				}
			} else if (2==taskStatus) {
				icon_top.setImageResource(R.drawable.ic_yiqiangwan);
				title.setText(taskTitle);
				info.setText("请尝试其他任务");
			} else if(3==taskStatus) {
				icon_top.setImageResource(R.drawable.ic_renwuwancheng);
				// The info line is hidden, so only the title and the button text change for a
				// finished task.
				title.setText("任务完成，获得"+minute+"书券");
				info.setVisibility(View.GONE);
				tv_ok.setText("更多奖励等你来领");
			}
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			dialog.setContentView(view);
			
			view.findViewById(R.id.tv_ok).setOnClickListener(new PostClickListener(dialog));
			
			// The callback goes to the dismiss listener, which the framework calls however the
			// dialog closes: the ok button, back, or an outside tap.
			dialog.setOnDismissListener(new FollowWeixinClickListener(callback));
			
		}
	}
	
	/**
	 * Passes an empty title and uses taskAward as minute. For status 3 that makes it the voucher
	 * count, and for status 2 the title is blank.
	 */
	public static void showAppTaskDialogSimple(final Activity activity, int taskStatus, int taskAward, 
			final ActionCallback callback) {
		showAppTaskDialog(activity, taskStatus, "", taskAward, callback);
	}

	/**
	 * Cancelable. The cancel button gets the dialog, and the ok button gets the dialog and the
	 * activity.
	 */
	public static void showPermissionDialog(final Activity activity) {
		boolean blocked = UserManager.isPopupBlocked(activity, activity.getClass().getSimpleName());
		if (!blocked && !activity.isFinishing()) {
			View view = View.inflate(activity, R.layout.dlg_app_getpermission, null);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
			dialog.setContentView(view);
			
			tv_cancel.setOnClickListener(new AccountChargeClickListener(dialog));
			
			tv_ok.setOnClickListener(new MonthlyOpenClickListener(dialog, activity));
			
		}
	}
	
   	/**
   	 * Sign-in result dialog with two groups of views, big packet and normal. Exactly one group is
   	 * visible, and the texts depend on signType. The voucher balance in preferences is credited
   	 * when the dialog is first built.
   	 */
   	@NBSInstrumented
    public static class ShelfSignDialog extends DialogFragment {
    	/**
    	 * 离下一个大礼包的天数
    	 */
    	private int daysUntilNextPacket;
    	/**
    	 * 这个参数表示当前签到的天数
    	 */
    	private int consecutiveDays;
    	/**
    	 * 判断是否是大礼包签到
    	 */
    	private boolean bigPacketSign;
    	/**
    	 * "day" means voucherCount counts days of a monthly trial, any other non-null value means
    	 * vouchers, and null leaves the texts from the layout.
    	 */
    	private String signType;
    	private int remainingSignDays;
    	/**
    	 * Shown as days or as vouchers depending on signType, and always added to the stored
    	 * balance on the first build.
    	 */
    	private int voucherCount;
    	UserSignResult.ShareBean shareBean;
    	FragmentActivity fragmentActivity;
    	/**
    	 * Not saved in a Bundle. A recreated instance has a null fragmentActivity, so it does not
    	 * credit the balance either.
    	 */
    	private boolean balanceCredited;
    	
    	/**
    	 * Required for recreation by the framework; all fields then keep their defaults.
    	 */
    	public ShelfSignDialog() {}
    	
		@SuppressLint("ValidFragment")
		public ShelfSignDialog(FragmentActivity fragmentActivity, int cnt, String gTip, UserSignResult.ShareBean shareBean, String signType, boolean isBigPacket, 
    			int remainingSignDays, int daysUntilNextPacket, int consecutiveDays) {
    		this.voucherCount = cnt;
    		this.fragmentActivity = fragmentActivity;
    		this.shareBean = shareBean;
    		this.signType = signType;
    		this.bigPacketSign = isBigPacket;
    		this.remainingSignDays = remainingSignDays;
    		this.daysUntilNextPacket = daysUntilNextPacket;
    		this.consecutiveDays = consecutiveDays;
    	}
    	
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    		Dialog dialog = super.onCreateDialog(savedInstanceState);
    		// The first call on an instance built with an activity adds voucherCount to the stored
    		// "user_voucher_balance"; rebuilding the dialog does not add it again. Example: a
    		// stored 100 with voucherCount 10 becomes 110, and stays 110 after a rebuild.
    		if (fragmentActivity != null && !balanceCredited) {
    			int voucher = FormatUtil.getInt((Context) fragmentActivity, "user_voucher_balance", 0);
    			FormatUtil.putInt(fragmentActivity, "user_voucher_balance", voucher + this.voucherCount);
    			balanceCredited = true;
    		}
    	
    		// Same window setup as the other fragments: feature request before content,
    		// transparent background.
    		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View view = inflater.inflate(R.layout.shelf_sign_dialog_layout, null);
    		/**
    		 * 大礼包对话框相关组件
    		 */
    		final RelativeLayout fl_bigPacketSign = (RelativeLayout) view.findViewById(R.id.fl_bigPacketSign);
    		ImageView iv_bigPacket_bg = (ImageView) view.findViewById(R.id.iv_bigPacket_bg);
    		TextView bigPacket_voucher = (TextView) view.findViewById(R.id.bigpacket_voucher);
    		TextView tv_next_bigPacket = (TextView) view.findViewById(R.id.tv_next_bigPacket);
    		TextView tv_big_packet_share = (TextView) view.findViewById(R.id.tv_big_packet_share);
    		
    		/**
    		 * 普通签到对话框相关的组件
    		 */
    		final RelativeLayout fl_normalSign = (RelativeLayout) view.findViewById(R.id.fl_normalSign);
    		ImageView iv_normal_bg = (ImageView) view.findViewById(R.id.iv_normal_bg);
    		TextView normal_voucher = (TextView) view.findViewById(R.id.normal_voucher);
    		TextView normal_next_big_packet = (TextView) view.findViewById(R.id.normal_next_big_packet);
    		TextView tv_normal_share = (TextView) view.findViewById(R.id.tv_normal_share);
    		
    		ImageView iv_task_center_cancel = (ImageView) view.findViewById(R.id.iv_task_center_cancel);
    		ImageView iv_normal_task_center_cancel = (ImageView) view.findViewById(R.id.iv_normal_task_center_cancel);
    		// Each of the two cancel icons, one per group, gets both this fragment and the dialog.
    		iv_normal_task_center_cancel.setOnClickListener(new ProtectClickListener(this,dialog));
    		
    		iv_task_center_cancel.setOnClickListener(new MessageBlockClickListener(this,dialog));
    		
    		try {
	    		// Every view of one group becomes VISIBLE and every view of the other becomes
	    		// GONE, so both states are written out in full.
	    		if (bigPacketSign) {
	    			fl_bigPacketSign.setVisibility(View.VISIBLE);
	    			iv_bigPacket_bg.setVisibility(View.VISIBLE);
	    			tv_next_bigPacket.setVisibility(View.VISIBLE);
	    			tv_big_packet_share.setVisibility(View.VISIBLE);
	    			bigPacket_voucher.setVisibility(View.VISIBLE);
	    			
	    			fl_normalSign.setVisibility(View.GONE);
	    			iv_normal_bg.setVisibility(View.GONE);
	    			normal_voucher.setVisibility(View.GONE);
	    			normal_next_big_packet.setVisibility(View.GONE);
	    			tv_normal_share.setVisibility(View.GONE);
	    			
	    			if (signType != null) {
		    			// Example: "day" with voucherCount 7 and daysUntilNextPacket 30 gives
		    			// "恭喜您获得7天包月体验" and "下一个大礼包在30天之后".
		    			if (signType.equals("day")) {
		    				bigPacket_voucher.setText("恭喜您获得"+voucherCount+"天包月体验");
		    				tv_next_bigPacket.setText("下一个大礼包在"+daysUntilNextPacket+"天之后");
		    			} else {
		    				bigPacket_voucher.setText("");
		    				UserManager.appendSpan(fragmentActivity, bigPacket_voucher, "已签", 18, Color.parseColor("#353535"));
		    				// consecutiveDays + 1 is displayed, so today counts: consecutiveDays 6
		    				// and voucherCount 10 give "已签7天,获得10书券".
		    				UserManager.appendSpan(fragmentActivity, bigPacket_voucher, (consecutiveDays+1)+"", 18, Color.parseColor("#f12235"));
		    				UserManager.appendSpan(fragmentActivity, bigPacket_voucher, "天,获得", 18, Color.parseColor("#353535"));
		    				UserManager.appendSpan(fragmentActivity, bigPacket_voucher, voucherCount+"", 18, Color.parseColor("#f12235"));
		    				UserManager.appendSpan(fragmentActivity, bigPacket_voucher, "书券", 18, Color.parseColor("#353535"));
		    				
		    				normal_next_big_packet.setText("随机获得5到20之间的书券");
		    				tv_next_bigPacket.setText("下一个大礼包在"+daysUntilNextPacket+"天之后");
		    			}
	    			}
	    		} else {
	    			fl_bigPacketSign.setVisibility(View.GONE);
	    			iv_bigPacket_bg.setVisibility(View.GONE);
	    			tv_next_bigPacket.setVisibility(View.GONE);
	    			tv_big_packet_share.setVisibility(View.GONE);
	    			bigPacket_voucher.setVisibility(View.GONE);
	    			
	    			fl_normalSign.setVisibility(View.VISIBLE);
	    			iv_normal_bg.setVisibility(View.VISIBLE);
	    			normal_voucher.setVisibility(View.VISIBLE);
	    			normal_next_big_packet.setVisibility(View.VISIBLE);
	    			tv_normal_share.setVisibility(View.VISIBLE);
	    			
	    			if (signType != null) {
		    			// Example: remainingSignDays 3 gives "—— 再签3天即可获得大礼包!  ——".
		    			if (signType.equals("day")) {
		    				normal_voucher.setText("恭喜您获得"+voucherCount+"天包月体验");
		    				normal_next_big_packet.setText("—— 再签"+remainingSignDays+"天即可获得大礼包!  ——");
		    			} else {
		    				normal_voucher.setText("");
		    				UserManager.appendSpan(fragmentActivity, normal_voucher, "签到成功,获得", 18, Color.parseColor("#353535"));
		    				UserManager.appendSpan(fragmentActivity, normal_voucher, voucherCount+"", 18, Color.parseColor("#f12235"));
		    				UserManager.appendSpan(fragmentActivity, normal_voucher, "书券", 18, Color.parseColor("#353535"));
		    				normal_next_big_packet.setText("随机获得5到20之间的书券");
		    			}
	    			}
	    		}
	    		// With no bean or no name, the big-packet share label shows fixed text and is
	    		// disabled. A named bean enables it and shows the name.
	    		if (shareBean == null || shareBean.getName() == null) {
	    			tv_big_packet_share.setText("恭喜获得书券");
	    			tv_big_packet_share.setEnabled(false);
	    		}
	    		
	    		if (shareBean != null && shareBean.getName() != null) {
	    			tv_big_packet_share.setEnabled(true);
	    			tv_big_packet_share.setText(shareBean.getName());
	    		}
	    		
	    		// The normal share label changes only when a name exists; otherwise it keeps the
	    		// layout's text and enabled state.
	    		if (shareBean != null && shareBean.getName() != null) {
	    			tv_normal_share.setEnabled(true);
	    			tv_normal_share.setText(shareBean.getName());
	    		}
	    		
	    		// Listeners are attached even to a disabled label; a disabled view does not
	    		// deliver clicks to them.
	    		tv_normal_share.setOnClickListener(new SignShareClickListener(this,dialog));
	    		
	    		tv_big_packet_share.setOnClickListener(new BigPacketShareClickListener(this,dialog));
	    		
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		// Reached even when the block above threw, so the dialog always gets its content.
    		dialog.setContentView(view);
    		return dialog;
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		NBSTraceEngine.startTracing(getClass().getName());
    	}

    	@Override
    	public void onPause() {
    		NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    		super.onPause();
    	}

    	@Override
    	public void onStart() {
    		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    		super.onStart();
    	}
    }
    
    /**
     * 签到分享task
     */
    static final class SignShareTask extends BaseAsyncTask2 {
    	
    	/**
    	 * Only the first string is used, as the argument to the API call.
    	 */
    	@Override
    	protected final Object doInBackground(Object[] params) {
    		return fetchShareResult((String[]) params);
    	}
    	
    	@Override
    	protected final void onPostExecute(Object result) {
    		// The result is null when the request failed with an IOException.
    		ShareSendVourBean shareSendVourBean = (ShareSendVourBean) result;
    		super.onPostExecute(shareSendVourBean);
    		// The success events are logged only for a non-null bean that reports ok. Failures log
    		// nothing.
    		if (shareSendVourBean != null && shareSendVourBean.isOk()) {
    			com.umeng.a.b_2.a(MyApplication.getAppContext(), "sign_send_vour_success");
    			EventLogger.logRevSignatureShareClick(MyApplication.getAppContext(), "福利中心签到分享成功");
    		}
    	}
    	
    	/**
    	 * Calls ApiClient.init() on every request before getting the service. An IOException is
    	 * printed and turns into null; other exceptions are not caught here.
    	 */
    	private static ShareSendVourBean fetchShareResult(String... params) {
    		ShareSendVourBean result = null;
    		try {
    			ApiClient.init();
    			result = ApiClient.getService().shareSendVoucher(params[0]);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		return result;
    	}
    }
    

}
