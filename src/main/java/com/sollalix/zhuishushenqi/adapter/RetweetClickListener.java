/*
 * Handles a retweet tap. A user with no account is sent to login, and a retweet that
 * TweetAdapter.canRetweet refuses gets a toast. Otherwise the row is marked, the retweet is saved
 * locally and RetweetTask is started. When the tapped tweet is itself a retweet, the referenced
 * original's id is used for both the local record and the request.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.RetweenRecord;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
final class RetweetClickListener implements View.OnClickListener {
	RetweetClickListener(TweetAdapter owner, Tweet tweet,
			TweetAdapter.TweetViewHolder holder) {
		this.owner = owner;
		this.tweet = tweet;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		Account account = AccountHelper.getAccount();
		if (account == null) {
			this.owner.context.startActivity(AuthLoginActivity
					.createIntent(this.owner.context));
			return;
		}
		// The message is chosen by case: the user's own tweet that is not a retweet gets the
		// "cannot retweet self" string, and every other refusal gets the "already retweeted"
		// string.
		if (!TweetAdapter.canRetweet(account, this.tweet)) {
			String text = this.owner.context.getString(R.string.retweeted);
			if ((TweetAdapter.isOwnTweet(this.tweet, account))
					&& (!this.tweet.isRetween())) {
				text = this.owner.context
						.getString(R.string.not_can_retween_self);
			}
			ToastUtil.show(this.owner.context, "" + text + "");
			return;
		}
		String targetTweetId = this.tweet.get_id();
		// For example, if tweet A is a retweet of B, targetTweetId becomes B's id.
		if (this.tweet.isRetween())
			targetTweetId = this.tweet.getRefTweet().get_id();
		// The row is marked and the local record saved before the network task starts, so both
		// reflect the retweet before the server answers.
		TweetAdapter.markRetweeting(this.owner, this.tweet, this.holder);
		ToastUtil.show(this.owner.context, "");
		RetweenRecord.save2DB(account.getUser().getId(), targetTweetId);
		TweetAdapter.RetweetTask task = this.owner.new RetweetTask(
				this.owner.context, this.tweet);
		// The token is read again from AccountHelper rather than from the account checked above.
		String[] params = new String[] {
				AccountHelper.getAccount().getToken(), targetTweetId };
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}

	}

	private TweetAdapter owner;
	private Tweet tweet;
	private TweetAdapter.TweetViewHolder holder;
}
