/*
 * Shows one answer to a book-help question: a header with the title, author, content and upvote
 * control, a hot-comment header, then a paged comment list. onCreate builds the views, and
 * loadData starts AnswerDetailTask with postId and token. Its onPostExecute fills the header,
 * wires the click listeners and loads the first comment page through loadComments, and
 * CommentListTask then appends pages using nextCursor. The activity is registered on the Otto bus
 * from onCreate to onDestroy to receive comment and message events. AbsPostActivity hooks are
 * overridden to share, report, reload comments and insert a newly posted comment at the top.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.event.AttentionChangedEvent;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.PostCommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CommentPublishEvent;
import com.sollalix.zhuishushenqi.event.PostMessageEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail.AnswerBean;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.PostComment.PostCommentReply;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.AnswerHotCommentView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewBookHelpAnswerDetailActivity extends AbsPostActivity {

	/**
	 * Shown while a page loads, turned into a retry button on failure, and removed once a page
	 * returns fewer than 20 comments.
	 */
	View loadingFooter;
	/**
	 * Statistics sent with comment events: param1 is the title, param2 the author nickname, param3
	 * the upvote state and param4 the event's checked flag.
	 */
	private HashMap<String, String> statParams = new HashMap<String, String>();
	/**
	 * Cursor returned by the last comment page; it is sent on non-refresh loads and ignored on
	 * refresh.
	 */
	private String nextCursor;
	String token;
	private PostCommentAdapter commentAdapter;

	private List<PostComment> comments = new ArrayList<PostComment>();

	private View headerView, bottomView;
	private ImageView shareButton;
	ImageView moreButton;
	private TextView titleView;
	private TextView answerCountView;
	private CircularSmartImageView avatarView;
	private TextView authorNameView;
	private TextView levelView;
	private TextView updateTimeView;
	private LinkifyTextView descView;
	CheckBox praiseCheck;
	private TextView praiseCountView;
	private TextView commentCountView;
	String currentAnswerId;
	/** 此回答关联的提问用户ID */
	private String questionUser;
	/** 当前用户是否为回答作者 */
	boolean isAuthor;
	/**
	 * Filled only by onPostMessageEvent and passed to UserManager.logEvent.
	 */
	private String eventId;

	/**
	 * Attached after each successful page and detached on the last page or on failure, so reaching
	 * the list end requests more only while pages remain.
	 */
	private ScrollLoadListView.OnLastItemListener lastItemListener = new AnswerDetailLoadMoreListener(this);
	/** 显示“更多”时的菜单 */
	PopupWindow morePopup;

	/**
	 * From the intent, defaulting to 0, which leaves the count label empty.
	 */
	private int answerCount;
	/**
	 * Null until the detail loads; loadComments, setSortMode and getPostTitle check for this.
	 */
	private AnswerBean answer;
	private Account account;
	CommentListTask loadCommentsTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.post_detail_list);
		setCustomTitle("");

		BusProvider.getInstance().register(this);

		// postId is the inherited field used for both the detail request and the hot comments.
		postId = getIntent().getStringExtra("answerId");
		answerCount = getIntent().getIntExtra("answerCount", 0);
		questionUser = getIntent().getStringExtra("questionUser");
		getIntent().getStringExtra("eventId");

		// Left null when logged out and passed that way to every request.
		if (UserManager.isLoggedIn()) {
			token = UserManager.getAccount().getToken();
		}

		listView = (ScrollLoadListView) findViewById(R.id.content_list);
		bottomView = findViewById(R.id.topic_detail_bottom_view);
		setupSendBox(false);
		headerView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_detail, null);
		titleView = (TextView) headerView.findViewById(R.id.question_title);
		answerCountView = (TextView) headerView.findViewById(R.id.total_answer_count);
		avatarView = (CircularSmartImageView) headerView.findViewById(R.id.answer_author_avator);
		authorNameView = (TextView) headerView.findViewById(R.id.answer_author_name);
		levelView = (TextView) headerView.findViewById(R.id.answer_author_level);
		updateTimeView = (TextView) headerView.findViewById(R.id.update_time);
		descView = (LinkifyTextView) headerView.findViewById(R.id.answer_desc);
		headerView.findViewById(R.id.prise_view);
		praiseCheck = (CheckBox) headerView.findViewById(R.id.prise);
		praiseCountView = (TextView) headerView.findViewById(R.id.prise_count);
		shareButton = (ImageView) headerView.findViewById(R.id.share);
		moreButton = (ImageView) headerView.findViewById(R.id.more);
		// Added as non-selectable. With the hot-comment view added next, comment rows begin at
		// list position 2, which setHeaderTitle scrolls to.
		listView.addHeaderView(headerView, null, false);

		/* 热门评论区 */
		AnswerHotCommentView hotCommentView = (AnswerHotCommentView) LayoutInflater.from(this).inflate(R.layout.answer_hot_comment_view, listView, false);
		commentCountView = (TextView) hotCommentView.findViewById(R.id.comment_count);
		listView.addHeaderView(hotCommentView, null, false);
		// Hot comments are requested here with postId, without waiting for the detail.
		hotCommentView.loadHotComments(postId, token);

		loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		// Added hidden before setAdapter; loadComments shows it when a page is requested.
		listView.addFooterView(loadingFooter);
		loadingFooter.setVisibility(View.GONE);
		commentAdapter = new PostCommentAdapter(getLayoutInflater());
		listView.setAdapter(commentAdapter);

		prepareReplyFromIntent();
		loadData();

		EventLogger.isConfigOn(this, "community_user_gender_icon_toggle");

		// Default for param4 until a comment event sets it.
		statParams.put("param4", "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so events stop reaching a destroyed activity.
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Fetches the answer detail: args[0] is the answer id and args[1] the token.
	 */
	final class AnswerDetailTask extends BaseAsyncTask2 {
		private NewBookHelpAnswerDetailActivity activity;

		private AnswerDetailTask() {
			super();
			activity = NewBookHelpAnswerDetailActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] args) {
			// Relies on the caller passing a String[]; loadData does this.
			String[] param = (String[]) args;
			return fetchDetail(param);
		}

		@Override
		protected final void onPostExecute(Object obj) {
			NewbookHelpAnswerDetail answerDetail = (NewbookHelpAnswerDetail) obj;
			super.onPostExecute(answerDetail);
			// Success needs both the response and its answer; a null response from a failed fetch
			// falls through to the final branch.
			if (answerDetail != null && answerDetail.getAnswer() != null) {
				activity.showContent();
				activity.answer = answerDetail.getAnswer();
				AnswerBean answer = activity.answer;
				// An exception here is printed and leaves currentAnswerId and isAuthor at their
				// previous values.
				try {
					activity.currentAnswerId = answer.getId();
					// isAuthor decides whether the more menu shows the delete entry.
					activity.isAuthor = UserManager.isCurrentUser(answer.getAuthor().get_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.titleView.setText(answer.getTitle());
				activity.titleView.setOnClickListener(new OpenQuestionClickListener(activity, answer));
				// For example, an answerCount of 5 shows "5", while 0 or a missing extra shows
				// nothing.
				if (answerCount > 0) {
					activity.answerCountView.setText(answerCount + "");
				} else {
					activity.answerCountView.setText("");
				}
				activity.answerCountView.setOnClickListener(new OpenQuestionFromBodyClickListener(activity, answer));

				activity.authorNameView.setText(answer.getAuthor().getNickname());
				// The avatar URL is the static base, then the author's avatar path, then
				// "-avatars"; for example, the path "/a/b.png" gives base + "/a/b.png-avatars".
				String coverSmall = ApiService.STATIC_BASE_URL + answer.getAuthor().getAvatar() + "-avatars";
				activity.avatarView.setImageUrl(coverSmall, R.drawable.avatar_default);
				activity.avatarView.setOnClickListener(new AnswerAuthorProfileListener(activity, answer));
				activity.levelView.setText(answer.getAuthor().getLv() + "");
				activity.updateTimeView.setText(DateUtil.formatTime(DateUtil.parseTime(answer.getCreated())));
				activity.descView.setQuestionUserAndAnswerUser(questionUser, answer.getAuthor().get_id());
				if (answer != null) {
					activity.descView.setLinkifyText(answer.getContent(),false,true, answer.getTitle(), answer.getTitle(), "", "-1");
				}
				activity.praiseCountView.setText(com.arcsoft.hpay100.b.c.formatCount(answer.getUpvoteCount()));
				activity.commentCountView.setText(answer.getCommentCount()+"");

				// An answer already upvoted locks the checkbox so it cannot be upvoted again, and
				// param3 records 1; otherwise the box stays usable and param3 is 0.
				if (answer.isIsUpvote()) {
					activity.praiseCheck.setChecked(true);
					activity.praiseCheck.setEnabled(false);
					activity.praiseCheck.setClickable(false);

					activity.statParams.put("param3", "1");
				} else {
					activity.praiseCheck.setChecked(false);
					activity.praiseCheck.setEnabled(true);
					activity.praiseCheck.setClickable(true);

					activity.statParams.put("param3", "0");
				}
				activity.praiseCheck.setOnClickListener(new AnswerUpvoteClickListener(activity, answer));
				activity.shareButton.setOnClickListener(new ProtectClickListener(activity, answer));
				activity.moreButton.setOnClickListener(new MoreMenuClickListener(activity));

				// Holds for any non-negative count, so the first page is requested even when the
				// count is 0.
				if (activity.answer.getCommentCount() >= 0) {
					loadComments(false);
				}
			} else if (answerDetail != null && !answerDetail.isOk() && answerDetail.getMsg() != null && answerDetail.getMsg().contains("not found")) {
				ToastUtil.showToast(activity, "");
				activity.finish();
			} else {
				activity.showError();
			}
		}

		/**
		 * Any exception yields null, which onPostExecute treats as an error.
		 */
		private NewbookHelpAnswerDetail fetchDetail(String... params) {
			NewbookHelpAnswerDetail result = null;
			try {
				result = ApiClient.getApi().getAnswerDetail(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Loads one page of comments. A refresh clears the list before appending; args are the answer
	 * id, the token and the cursor.
	 */
	final class CommentListTask extends BaseAsyncTask2 {
		private NewBookHelpAnswerDetailActivity activity;
		private boolean refresh;

		public CommentListTask(boolean isRefresh) {
			super();
			activity = NewBookHelpAnswerDetailActivity.this;
			this.refresh = isRefresh;
		}

		@Override
		protected final Object doInBackground(Object[] args) {
			String[] params = (String[]) args;
			return fetchComments(params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			AnswerCommentList commentResult = (AnswerCommentList) result;
			super.onPostExecute(commentResult);
			if (commentResult != null && commentResult.isOk()) {
				if (refresh) {
					activity.comments.clear();
				}
				activity.nextCursor = commentResult.getNext();

				// Re-attached after each page so reaching the end of the list requests the next
				// one.
				activity.listView.setOnLastItemListener(activity.lastItemListener);
				activity.loadingFooter.setVisibility(View.GONE);

				List<PostComment> fetchComments = Arrays.asList(commentResult.getComments());
				activity.comments.addAll(fetchComments);
				activity.commentAdapter.setComments(activity.comments);

				// Shows the number of comments loaded so far, replacing the answer's own comment
				// count set by the detail.
				activity.commentCountView.setText(activity.comments.size() + "");
				// A page under 20 is treated as the last one: 20 items keeps the footer and
				// listener, while 7 removes the footer and stops further loads.
				if (fetchComments.size() < 20) {
					activity.listView.removeFooterView(activity.loadingFooter);
					activity.listView.setOnLastItemListener(null);
				}
			} else {
				// On failure the footer becomes a retry control: the spinner is hidden, the
				// listener detached, and RetryLoadClickListener handles the click.
				activity.listView.setOnLastItemListener(null);
				activity.loadingFooter.setVisibility(View.VISIBLE);
				TextView tvLoading = ((TextView) activity.loadingFooter.findViewById(R.id.tv_loading));
				tvLoading.setText("");
				activity.loadingFooter.findViewById(R.id.pb_loading).setVisibility(View.GONE);
				activity.loadingFooter.setOnClickListener(new RetryLoadClickListener(activity, tvLoading));
				ToastUtil.showToast(activity,
						"");
			}
		}

		private AnswerCommentList fetchComments(String... params) {
			AnswerCommentList result = null;
			try {
				result = ApiClient.getApi().getAnswerComments(params[0], params[1], params[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Deletes the answer with params[0] and params[1] forwarded to the API. On success it returns
	 * result code 1001 to the caller and closes.
	 */
	final class DeleteAnswerTask extends BaseAsyncTask2 {
		private NewBookHelpAnswerDetailActivity activity;

		@Override
		protected final Object doInBackground(Object[] args) {
			String[] params = (String[]) args;
			return deleteAnswer(params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			DeleteResult deleteResult = (DeleteResult) result;
			super.onPostExecute(deleteResult);
			if (deleteResult != null && deleteResult.isOk()) {
				ToastUtil.showToast(activity, "");
				activity.setResult(1001);
				activity.finish();
			} else {
				ToastUtil.showToast(activity, "");
			}
		}

		private DeleteResult deleteAnswer(String... params) {
			DeleteResult result = null;
			try {
				ApiClient.getInstance();
				result = ApiClient.getApi().deleteAnswer(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		public DeleteAnswerTask(Context context) {
			super(context);
			activity = NewBookHelpAnswerDetailActivity.this;
		}
	}

	/**
	 * Keeps the answer so the displayed count can be computed after a successful upvote.
	 */
	final class PraiseTask extends BaseAsyncTask2 {
		private NewBookHelpAnswerDetailActivity activity;
		private AnswerBean answer;

		public PraiseTask(AnswerBean answer) {
			super();
			activity = NewBookHelpAnswerDetailActivity.this;
			this.answer = answer;
		}

		@Override
		protected final Object doInBackground(Object[] args) {
			String[] params = (String[]) args;
			return priseAnswer(params);
		}

		@Override
		protected final void onPostExecute(Object obj) {
			PriseAnswerResult result = (PriseAnswerResult) obj;
			super.onPostExecute(result);
			if (result != null && result.isOk()) {
				ToastUtil.showToast(activity, "", 0);
				// Shows the count plus one without refetching; for example, 41 becomes 42.
				activity.praiseCountView.setText(com.arcsoft.hpay100.b.c.formatCount(answer.getUpvoteCount() + 1));
			} else {
				ToastUtil.showToast(activity, "", 0);
			}
		}

		private PriseAnswerResult priseAnswer(String... params) {
			PriseAnswerResult result = null;
			try {
				ApiClient.getInstance();
				result = ApiClient.getApi().upvoteAnswer(params[0], params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Does nothing before the answer loads. z true sends a null cursor so the first page comes
	 * back and replaces the list, while false continues from nextCursor.
	 */
	void loadComments(boolean z) {
		if (answer != null) {
			AnswerBean answer = this.answer;
			loadingFooter.setVisibility(View.VISIBLE);
			loadCommentsTask = new CommentListTask(z);
			loadCommentsTask.start(new String[]{answer.getId(), token, z ? null : nextCursor});
		}
	}

	/**
	 * Builds the popup only once, so isAuthor is read at first opening. Height -2 is WRAP_CONTENT,
	 * and the transparent background drawable lets outside touches dismiss it.
	 */
	void showMoreMenu() {
		if (morePopup == null) {
			View menuView = getLayoutInflater().inflate(R.layout.shuhuang_more_dlg, null);
			morePopup = new PopupWindow(menuView, 300, -2, true);
			morePopup.setTouchable(true);
			morePopup.setOutsideTouchable(true);
			morePopup.setBackgroundDrawable(new ColorDrawable(0));
			// 仅回答作者可见删除入口
			if (isAuthor) {
				menuView.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
			}
			menuView.findViewById(R.id.delete_ll).setOnClickListener(new DeleteAnswerClickListener(this));
			menuView.findViewById(R.id.report_tv).setOnClickListener(new ShareAnswerClickListener(this));
		}
		morePopup.setAnimationStyle(R.style.home_menu_anim);
		morePopup.showAsDropDown(moreButton);
	}

	void showDeleteConfirmDialog() {
		uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(this);
		dialogBuilder.d = "";
		dialogBuilder.e = "";
		dialogBuilder.a("", new DeleteAnswerConfirmListener(this)).b("", null).b();
	}

	@Override
	protected final void loadData() {
		showLoading();
		new AnswerDetailTask().start(new String[]{postId, token});
	}

	@com.squareup.otto.Subscribe
	public void onPostCommentEvent(CommentPublishEvent event) {
		statParams.put("param1", answer.getTitle());
		statParams.put("param2", answer.getAuthor().getNickname());
		if (event.isChecked()) {
			statParams.put("param4", "1");
			UserManager.logEvent(this, "", UserManager.getUserId(), eventId, statParams);
		} else if (!event.isChecked()) {
			statParams.put("param4", "0");
			UserManager.logEvent(this, "", UserManager.getUserId(), eventId, statParams);
		}
	}

	@com.squareup.otto.Subscribe
	public void onBookHelpEvent(AttentionChangedEvent e) {
	}

	@com.squareup.otto.Subscribe
	public void onPostMessageEvent(PostMessageEvent event) {
		// Remembers the event id for later comment statistics.
		eventId = event.getEventId();
	}

	@Override
	public final void setSortMode(int sortMode) {
		if (answer != null) {
			if (sortMode == 1) {
				setSearchKeyword(null);
			} else if (sortMode == 0) {
				boolean canAnonymous = true;

				Account account = UserManager.getAccount();
				if (account == null) {
					ToastUtil.showToast(this, "");
					startActivity(AuthLoginActivity.createIntent(this));
					canAnonymous = false;
				} else {
					this.account = account;
				}
				if (canAnonymous) {
					PostHelper helper = new PostHelper(this);
					helper.reportPost(account.getToken(), answer.getId());
				}
			}
		}
	}

	@Override
	public final String getBlockId() {
		return "";
	}

	@Override
	public final String getPostTitle() {
		// Returns the answer id, or null before the detail loads.
		return answer == null ? null : answer.getId();
	}

	// 从头重新加载评论列表
	public final void getInputText() {
		// Reloads from the first page, clearing the current comments.
		loadComments(true);
	}

	@Override
	@TargetApi(11)
	protected final void setHeaderTitle(String s) {
		PostComment lastComment = comments != null && comments.size() > 0 ? comments.get(0) : null;
		Account account = UserManager.getAccount();
		User user = account.getUser();
		Author author = new Author();
		author.set_id(user.getId());
		author.setAvatar(user.getAvatar());
		author.setNickname(user.getNickname());
		author.setLv(user.getLv());

		PostComment newComment = new PostComment();
		newComment.set_id(s);
		newComment.setAuthor(author);
		newComment.setContent(getReplyContent());
		newComment.setCreated(new Date());

		if (replyee != null) {
			PostCommentReply reply = new PostCommentReply();
			reply.setFloor(replyee.getFloor());
			reply.setAuthor(replyee.getAuthor());
			reply.set_id(replyee.getCommentId());
			newComment.setReplyTo(reply);
		}

		if (lastComment != null) {
			newComment.setFloor(lastComment.getFloor() + 1);
		} else {
			newComment.setFloor(1);
		}

		comments.add(0, newComment);
		commentAdapter.setComments(comments);

		// Smooth scrolling needs API 11; older versions jump with setSelection. Position 2 is the
		// first comment row after the two headers.
		if (com.arcsoft.hpay100.b.c.isHoneycombOrLater()) {
			listView.smoothScrollToPositionFromTop(2, 60);
		} else {
			listView.setSelection(2);
		}
	}

	@Override
	public final void setTabIndex(int tabIndex) {
	}

	@Override
	public final void setSearchKeyword(String searchKeyword) {
		PostHelper helper = new PostHelper(this);
		helper.sharePost(answer.getId(), searchKeyword);
	}

	@Override
	public final void showContent() {
		// Each state override pairs with the bottom bar, which is visible only while content is
		// shown.
		super.showContent();
		bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showError() {
		super.showError();
		bottomView.setVisibility(View.GONE);
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		bottomView.setVisibility(View.GONE);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When launched with from_splash, HomeActivity is started on the way out.
		if(getIntent().getBooleanExtra("from_splash", false)){
			startActivity(new Intent(NewBookHelpAnswerDetailActivity.this, HomeActivity.class));
		}
		finish();
	}
}
