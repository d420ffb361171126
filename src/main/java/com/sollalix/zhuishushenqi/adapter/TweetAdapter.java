/*
 * Shows a user's tweet feed, including retweets, and starts the retweet and delete calls behind
 * the row buttons. getView picks the tweet to display, links the user name to that user's page,
 * and gives each button a listener for the current tweet. The two AsyncTasks are inner classes, so
 * their results change items and redraw this adapter directly. DeleteTweetTask works on the
 * pendingDeleteTweet field and clears both pending fields when it ends.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TweetAdapter extends BaseAdapter {
    Context context;
    /**
     * When true, each row shows the delete button.
     */
    private boolean ownPage;
    /**
     * When true, user names are linked to the user's page, except for the user given by userId.
     */
    private boolean linkUser;
    private String userId;
    private List<Tweet> items = new ArrayList<Tweet>();
    /**
     * Cleared together with pendingDeleteTweet when DeleteTweetTask finishes, whatever the result.
     */
    View pendingDeleteView;
    /**
     * The tweet that DeleteTweetTask removes from items on success.
     */
    Tweet pendingDeleteTweet;

    public TweetAdapter(Context context, boolean ownPage, boolean linkUser, String userId) {
        this.context = context;
        this.ownPage = ownPage;
        this.linkUser = linkUser;
        this.userId = userId;
    }

    static boolean isOwnTweet(Tweet tweet, Account account) {
        // A tweet with no user never counts as one's own. The account and its user must not be
        // null, since their id is read unconditionally.
        return tweet.getUser() != null && account.getUser().getId().equals(tweet.getUser().getId());
    }

    static boolean canRetweet(Account account, Tweet tweet) {
        // A tweet can be retweeted only if it is not retweeted yet and is either someone else's or
        // itself a retweet. An own original gives false, an own retweet gives true, and any tweet
        // with retweeted > 0 gives false.
        return tweet.getRetweeted() == 0 && (!isOwnTweet(tweet, account) || tweet.isRetween());
    }

    static void markRetweeting(TweetAdapter adapter, Tweet tweet, TweetViewHolder holder) {
        // Marks the tweet as retweeted before the server answers. RetweetTask resets the flag to 0
        // and redraws if the call fails.
        tweet.setRetweeted(1);
        holder.retweetButton.setText(R.string.retweeted);
    }

    static void replyToUser(TweetAdapter adapter, TweetViewHolder holder, User user, Tweet tweet, int position) {
        // Opens the other user's page, passing the user's id and nickname as the USER_ID and
        // USER_NAME extras.
        Intent intent = OtherUserActivity.createIntent(adapter.context);
        intent.putExtra("USER_ID", user.getId());
        intent.putExtra("USER_NAME", user.getNickname());
        adapter.context.startActivity(intent);
    }

    public void setItems(List<Tweet> tweets) {
        // Copies the list, so DeleteTweetTask's removal does not touch the caller's list.
        items = new ArrayList<Tweet>(tweets);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Tweet getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TweetViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tweet, parent, false);
            // The holder looks up the child views once per inflated row and is kept in the view's
            // tag for reuse.
            holder = new TweetViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TweetViewHolder) convertView.getTag();
        }
        Tweet tweet = getItem(position);
        // For a retweet with a referenced tweet, the referenced tweet supplies the content and,
        // when it has one, the user. Otherwise the outer tweet is used for both.
        Tweet shown = tweet.isRetween() && tweet.getRefTweet() != null ? tweet.getRefTweet() : tweet;
        User user = shown.getUser() != null ? shown.getUser() : tweet.getUser();
        // A missing user shows an empty name. A retweet's name is prefixed with "转发 ".
        holder.userText.setText(user == null ? "" : (tweet.isRetween() ? "转发 " : "") + user.getNickname());
        // Cleared first, because a recycled row may still hold a link to another user.
        holder.userText.setOnClickListener(null);
        // The name is linked only when linking is on and the user is not the page's own userId.
        if (linkUser && user != null && !user.getId().equals(userId)) {
            Intent intent = OtherUserActivity.createIntent(context);
            intent.putExtra("USER_ID", user.getId());
            intent.putExtra("USER_NAME", user.getNickname());
            holder.userText.setOnClickListener(new OpenIntentListener(this, intent));
        }
        // The time comes from the outer tweet, not the shown one. A null created date shows as an
        // empty string.
        holder.timeText.setText(tweet.getCreated() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(tweet.getCreated()));
        holder.contentText.setText(shown.getContent());
        // The reply button is hidden when no user is known, and it gets no new listener in that
        // case.
        holder.replyButton.setVisibility(user != null ? View.VISIBLE : View.GONE);
        if (user != null) {
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, holder, user, tweet, position));
        }
        // The label follows the tweet's retweeted flag, so the revert in RetweetTask shows after
        // the redraw.
        holder.retweetButton.setText(tweet.getRetweeted() > 0 ? context.getString(R.string.retweeted) : "转发");
        // Listeners are replaced on every bind, so a recycled row always acts on its current
        // tweet.
        holder.retweetButton.setOnClickListener(new RetweetClickListener(this, tweet, holder));
        holder.deleteButton.setVisibility(ownPage ? View.VISIBLE : View.GONE);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, tweet, holder));
        return convertView;
    }

    static final class TweetViewHolder {
        TextView userText;
        TextView timeText;
        TextView contentText;
        TextView replyButton;
        TextView retweetButton;
        View deleteButton;

        TweetViewHolder(View view) {
            userText = (TextView) view.findViewById(R.id.tweet_user);
            timeText = (TextView) view.findViewById(R.id.tweet_time);
            contentText = (TextView) view.findViewById(R.id.tweet_content);
            replyButton = (TextView) view.findViewById(R.id.tweet_reply);
            retweetButton = (TextView) view.findViewById(R.id.tweet_retweet);
            deleteButton = view.findViewById(R.id.tweet_delete);
        }
    }

    final class RetweetTask extends AsyncTask<String, Void, Root> {
        private Context taskContext;
        private Tweet tweet;

        RetweetTask(Context context, Tweet tweet) {
            this.taskContext = context;
            this.tweet = tweet;
        }

        /**
         * params[0] is the token and params[1] the tweet id, in the order ApiService.retweet takes
         * them. Any exception is printed and turned into null, which onPostExecute treats as
         * failure.
         */
        @Override
        protected Root doInBackground(String... params) {
            try {
                return ApiClient.getApi().retweet(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root result) {
            // A null reply or one that is not ok undoes the early mark. The redraw restores the
            // button label, and a toast tells the user.
            if (result == null || !result.isOk()) {
                tweet.setRetweeted(0);
                notifyDataSetChanged();
                ToastUtil.show(taskContext, "转发失败");
            }
        }
    }

    final class DeleteTweetTask extends AsyncTask<String, Void, Root> {
        private Context taskContext;

        DeleteTweetTask(Context context) {
            this.taskContext = context;
        }

        @Override
        protected Root doInBackground(String... params) {
            try {
                return ApiClient.getApi().deleteTweet(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root result) {
            // On success the tweet is removed by equals from the adapter's own copy, and the list
            // redraws.
            if (result != null && result.isOk()) {
                items.remove(pendingDeleteTweet);
                notifyDataSetChanged();
            } else {
                ToastUtil.show(taskContext, "删除失败");
            }
            // Both pending fields are cleared after success or failure, so a later delete starts
            // fresh.
            pendingDeleteTweet = null;
            pendingDeleteView = null;
        }
    }
}
