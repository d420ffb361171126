/*
 * Shows one book review with its rating and comment thread, building on CommentPostActivity. The
 * review id comes from the "extraReviewId" extra and the post type is fixed to "review".
 * ReviewTask fetches the detail, fills the header, reveals the content and starts the comment load
 * with reset set to true. loadReviews calls startComments with false instead.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.PostCommentList;
import com.sollalix.zhuishushenqi.model.Review;
import com.sollalix.zhuishushenqi.model.ReviewDetailResult;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;

import cn.sharesdk.framework.PlatformActionListener;

public class ReviewActivity extends CommentPostActivity {
    Review review;
    CommentsTask loadReviewsTask;

    static void loadReviews(ReviewActivity activity) {
        activity.loadReviewsTask = activity.startComments(false);
    }

    /**
     * Only the first load calls showLoading; later refreshes go straight to the request.
     */
    static void refreshReviews(ReviewActivity activity, boolean first) {
        if (first) {
            activity.showLoading();
        }
        activity.new ReviewTask().start(activity.postId);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Set before super.onCreate so the superclass setup already sees the id and type.
        postId = getIntent().getStringExtra("extraReviewId");
        postType = "review";
        super.onCreate(savedInstanceState);
        setCustomActionBar("书评", "更多", this);
    }

    @Override
    protected void loadData() {
        new ReviewRefreshRunnable(this).run();
    }

    private void showReview() {
        setAuthorHeader(review.getTitle(), review.getAuthor(), review.getCreated(), review.getContent(),
                review.getAuthor() != null ? new ReviewAuthorClickListener(this, review.getAuthor()) : null);
        // Clearing first stops a second load from stacking a duplicate rating row; a review
        // without a book gets no row.
        header.getExtraContainer().removeAllViews();
        if (review.getBook() != null) {
            TextView rating = new TextView(this);
            rating.setId(R.id.review_rating_container);
            rating.setPadding(24, 12, 24, 12);
            // For example, a book titled X rated 4 shows as "《X》  评分 4/5".
            rating.setText("《" + review.getBook().getTitle() + "》  评分 " + review.getRating() + "/5");
            rating.setOnClickListener(new ReviewRatingClickListener(this));
            header.getExtraContainer().addView(rating);
        }
    }

    @Override
    PostCommentList fetchComments(int start) throws IOException {
        // start is the comment offset; each call asks for PAGE_SIZE comments beginning there.
        return ApiClient.getApi().getReviewComments(postId, start, PAGE_SIZE);
    }

    @Override
    View.OnClickListener newRetryListener(TextView statusText) {
        return new ReviewLoadingClickListener(this, statusText);
    }

    @Override
    ScrollLoadListView.OnLastItemListener newLoadMoreListener() {
        return new ReviewLoadMoreListener(this);
    }

    @Override
    String getShareLink() {
        // Both getShareLink and getPostTitle return null until ReviewTask has stored a review.
        return review != null ? review.getShareLink() : null;
    }

    @Override
    PlatformActionListener newShareListener() {
        return new ReviewShareListener(this);
    }

    @Override
    public String getPostTitle() {
        return review != null ? review.getTitle() : null;
    }

    @Override
    public String getBlockId() {
        // Returns the type set in onCreate.
        return postType;
    }

    final class ReviewTask extends BaseAsyncTask2<String, Void, ReviewDetailResult> {

        @Override
        protected ReviewDetailResult doInBackground(String... params) {
            try {
                return ApiClient.getApi().getReviewDetail(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ReviewDetailResult result) {
            // A failed request or a reply without a review shows the error state and skips the
            // comment load.
            if (result == null || result.getReview() == null) {
                showError();
                return;
            }
            review = result.getReview();
            showReview();
            showContent();
            // Comments are loaded only after the review is shown, and the task is kept in
            // loadReviewsTask.
            loadReviewsTask = startComments(true);
        }
    }
}
