/*
 * Lets a user give a book a star rating and a short comment of up to 300 characters, then publish
 * it. On creation it reads the book id from the launching intent. If an account is logged in,
 * LoadCommentTask fetches that user's existing comment in the background and fills in the stars,
 * label and text through applyRating; otherwise the form starts at zero stars. Publishing goes
 * through confirmPublish, which requires a nonzero rating and a logged-in account before it shows
 * a confirmation dialog. PostCommentTask sends the comment, turns the server's result code into a
 * toast, a login screen or a finish, and logs analytics from one shared parameter map.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CommentPostedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.StarBar;

import java.io.IOException;
import java.util.HashMap;

public class EditShortCommentActivity extends BaseActivity {

	/**
	 * Read from the "book_id" extra in onCreate and passed as the first argument of the fetch
	 * request.
	 */
	String bookId;
	StarBar starBar;
	/**
	 * Set both from the star bar when publishing and from a loaded comment, so it holds whichever
	 * was written last.
	 */
	int rating;
	EditText contentInput;
	TextView wordCountView, scoreLabel;
	private String fromWhere;
	private String commentContent;

	// Requires a rating and a logged-in user, then asks for confirmation before posting.
	static void confirmPublish(EditShortCommentActivity activity, EditText text) {
		// The int cast drops any fraction, but onCreate sets the star bar to integer marks, so a
		// mark of 3.0 becomes 3.
		activity.rating = (int) activity.starBar.getStarMark();
		if (activity.rating > 0) {
			UserManager.hideSoftInput(activity, text);
			Account account = UserManager.getAccount();
			if (account == null) {
				ToastUtil.showToast(activity, "请登录后再发布");
				// Publishing stops here and does not resume after login; the user has to press
				// send again.
				activity.startActivity(AuthLoginActivity.createIntent(activity));
			} else {
				String access_token = account.getToken();
				uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(activity);
				View view = LayoutInflater.from(activity).inflate(R.layout.dialog_waring_text, null);
				((TextView) view.findViewById(R.id.waring_content)).setText(R.string.waring_dialog_topic);
				dialogBuilder.d = "发布";
				dialogBuilder.a(R.string.vote_ok, new PublishConfirmListener(activity, access_token));
				dialogBuilder.b(R.string.cancel, new PublishCancelListener(activity));
				dialogBuilder.a(view).b();
			}
		} else {
			ToastUtil.showToast(activity, "发布前请先打分哦~~");
		}
	}

	/**
	 * Leaves "from_where" unset, so fromWhere is null and PostCommentTask skips the Q442 event.
	 */
	public static Intent buildIntent(Context context, String bookId, String bookTitle) {
		return new IntentBuilder().target(context, EditShortCommentActivity.class)
				.putString("book_id", bookId)
				.putString("book_title", bookTitle).build();
	}
	
	/**
	 * Passing "fromShortComment" as fromWhere makes PostCommentTask also log event Q442 with
	 * param3 set to "2".
	 */
	public static Intent buildIntent(Context context, String bookId, String bookTitle, String fromWhere) {
		return new IntentBuilder().target(context, EditShortCommentActivity.class)
				.putString("book_id", bookId)
				.putString("book_title", bookTitle)
				.putString("from_where", fromWhere).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		bookId = intent.getStringExtra("book_id");
		intent.getStringExtra("book_title");
		fromWhere = intent.getStringExtra("from_where");
		setContentView(R.layout.activity_edit_short_comment);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		setCustomActionBar("编辑短评", "发送", new SendClickListener(this));
		scoreLabel = (TextView) findViewById(R.id.score_desc);
		
		starBar = (StarBar) findViewById(R.id.star_bar);
		starBar.setIntegerMark(true);
		starBar.setOnStarChangeListener(new StarChangeListener(this));
		
		contentInput = (EditText) findViewById(R.id.et_short_content);
		wordCountView = ((TextView)findViewById(R.id.tv_edit_num));
		// The length filter caps the text at 300 characters and cuts pasted text to fit.
		InputFilter[] filters = { new InputFilter.LengthFilter(300) };
		contentInput.setFilters(filters);
		contentInput.addTextChangedListener(new TextLengthWatcher(this));
		String bookId = this.bookId;
		Account account = UserManager.getAccount();
		if (account != null) {
			String access_token = account.getToken();
			// The book id and token become params[0] and params[1] of fetchComment.
			new LoadCommentTask().start(new String[] { bookId, access_token });
			return;
		}
		// 未登陆
		applyRating(0, null);
	}

	/**
	 * Updates the star bar, label and text together so the three stay in step, both for a loaded
	 * comment and for the empty state.
	 */
	private void applyRating(int selectRating, String commentContent) {
		starBar.setStarMark(selectRating);
		showScoreLabel(selectRating);
		contentInput.setText(commentContent);
	}

	/**
	 * Maps a whole rating from 0 to 5 to its label, for example 4 gives "非常喜欢"; any other value
	 * leaves the current label as it is.
	 */
	void showScoreLabel(int selectRating) {
		switch (selectRating) {
		case 0:
			scoreLabel.setText("打个分吧");
			break;
		case 1:
			scoreLabel.setText("浪费生命");
			break;
		case 2:
			scoreLabel.setText("打发时间");
			break;
		case 3:
			scoreLabel.setText("值得一看");
			break;
		case 4:
			scoreLabel.setText("非常喜欢");
			break;
		case 5:
			scoreLabel.setText("必看神作");
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the comment from four string arguments. Its map collects the second and third
	 * arguments, a success flag in param4 and a source marker in param3 for the analytics events.
	 */
	final class PostCommentTask extends BaseAsyncTask {

		private EditShortCommentActivity activity;
		private HashMap<String, String> params = new HashMap<>();

		private PostShort publishComment(String... params) {
			PostShort localPostShort = null;
			try {
				localPostShort = ApiClient.getInstance().postShortComment(params[0],
						params[1], params[2], params[3]);
				// These entries are recorded only when the request returns without an IOException.
				this.params.put("param1", params[1]);
				this.params.put("param2", params[2]);

			} catch (IOException e) {
				e.printStackTrace();
				// On an IOException the task returns null, which onResult reports as a network
				// failure.
				return localPostShort;
			}
			return localPostShort;
		}

		@Override
		public final Object runInBackground(Object[] params) {
			return publishComment((String[]) params);
		}

		@Override
		public final void onResult(Object result) {
			PostShort shortRep = (PostShort) result;
			if (shortRep != null) {
				// The TOKEN_INVALID, LV_NOT_ENOUGH and FORBIDDEN branches do not set param4, so it
				// keeps whatever value it already had.
				if (shortRep.isOk()) {
					this.params.put("param4", "1");
					ToastUtil.showToast(this.activity, "发布成功");
					EventLogger.logPostSuccess(activity);
					EventLogger.logEvent(this.activity, "书籍详情页-短评数据");
					BusProvider.getInstance().post(
							new CommentPostedEvent());
					this.activity.finish();
				} else if ("TOKEN_INVALID".equals(shortRep.getCode())) {
					AuthLoginActivity.start(this.activity);
				} else if ("LV_NOT_ENOUGH".equals(shortRep.getCode())) {
					ToastUtil.showToast(this.activity, "很抱歉，您的等级不够");
				} else if ("FORBIDDEN".equals(shortRep.getCode())) {
					String str = shortRep.getMsg();
					if (str != null) {
						ToastUtil.showToast(this.activity, str);
					} else {
						// Falls back to a string resource when the server sends no message.
						ToastUtil.showToast(this.activity, R.string.forbidden_tips);
					}
				} else {
					this.params.put("param4", "0");
					ToastUtil.showToast(this.activity, "发布失败，请重试");
				}
			} else {
				this.params.put("param4", "0");
				ToastUtil.showToast(this.activity, "发布失败，请检查网络或稍后再试");
			}
			// Q442 is logged only when the screen was opened with "fromShortComment". param3 is
			// then reset to "" so that event 273, which is logged for every result, does not carry
			// the "2".
			if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("fromShortComment")){
				this.params.put("param3", "2");
				UserManager.logEvent(this.activity, "Q442", UserManager.getEventSource(), null, this.params);
			}
			this.params.put("param3", "");
			UserManager.logEvent(this.activity, "273", UserManager.getEventSource(), null, this.params);
		}

		public PostCommentTask(Activity hostActivity, int type) {
			super(hostActivity, R.string.post_publish_loading);
			// The field always refers to the enclosing activity; hostActivity only goes to the
			// superclass along with the loading text.
			this.activity = EditShortCommentActivity.this;
		}
	}

	final class LoadCommentTask extends BaseAsyncTask2 {
		private EditShortCommentActivity activity;

		private LoadCommentTask() {
			this.activity = EditShortCommentActivity.this;
		}

		private ReEditShortComment fetchComment(String... params) {
			ReEditShortComment localReEditShort = null;
			try {
				localReEditShort = ApiClient.getInstance().fetchShortComment(params[0], params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return localReEditShort;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return fetchComment((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			ReEditShortComment shortComment = (ReEditShortComment) result;
			super.onPostExecute(shortComment);
			// A null result, from an IOException, or a result that is not ok resets the form to
			// zero stars and no text.
			if (shortComment != null && shortComment.isOk()) {
				// Writes the outer fields first; applyRating then reads the same values back
				// through the activity reference.
				rating = shortComment.getRating();
				if (shortComment.getDoc() != null) {
					commentContent = shortComment.getDoc().getContent();
				} else {
					commentContent = null;
				}
				applyRating(this.activity.rating, this.activity.commentContent);
			}else{
				applyRating(0, null);
			}
		}
	}

}
