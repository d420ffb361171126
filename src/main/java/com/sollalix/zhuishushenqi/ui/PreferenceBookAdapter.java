/*
 * Adapts a list of recommended books to RecyclerView rows, binding cover, title, intro, author,
 * popularity, category and a star rating for each book. A position-keyed map holds each row's
 * selected state, starting true for every book. Each row's container gets a
 * PreferenceBookClickListener built from the adapter, the holder and the position. A copy of the
 * list taken at construction is kept apart from the live list, and a listener for a changed book
 * list can be set.
 */
package com.sollalix.zhuishushenqi.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.view.StarBar;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 初始推荐品类页面的书本适配器
 * 
 */
public class PreferenceBookAdapter extends
		RecyclerView.Adapter {
	ArrayList<BookGenderRecommend.RecommendBook> books;
	/**
	 * Copy made in the constructor, so later changes to books do not reach it.
	 */
	ArrayList<BookGenderRecommend.RecommendBook> originalBooks;

	/**
	 * Keyed by adapter position, not by book; true means selected.
	 */
	HashMap<Integer, Boolean> selectedItems = new HashMap<>();
	boolean initialized = false;
	
	public PreferenceBookAdapter(final ArrayList<BookGenderRecommend.RecommendBook> list) {
		// books keeps the caller's list itself; initSelection reads its size, so the list must not
		// be null.
		this.books = list;
		originalBooks = new ArrayList<>();
		if (list != null && list.size() > 0) {
			originalBooks.addAll(list);
		}

		initSelection();
	}
	
	private void initSelection() {
		for (int i = 0; i < books.size(); i++) {
			selectedItems.put(i, true);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		try {
			BookViewHolder visible = (BookViewHolder) holder;
			BookGenderRecommend.RecommendBook book = books.get(position);
			if (book != null) {
				visible.coverImage.setImageUrl(ApiService.imageBaseUrl + book
						.getIcon(), R.drawable.zhuishu_default);
				visible.titleText.setText(book.getTitle());
				visible.introText.setText(book.getShortIntro());
				visible.authorText.setText(book.getAuthor());
				// The follower count goes through FormatUtil.formatCount before "人气" is appended.
				String follower = FormatUtil.formatCount(book.getLatelyFollower()) + "人气";
				visible.followerText.setText(follower);
				visible.categoryText.setText(book.getMajorCate());
				visible.coverView.setImageUrl(ApiService.imageBaseUrl + book
						.getCover() + "2", R.drawable.cover_default);
				float score = book.getBookRating().getScore();
				// The pattern "##0.0" keeps one decimal, so 7.86 shows "7.9" and sets 3.93 stars
				// via score / 2.
				String scoreString = new DecimalFormat("##0.0").format(score);
				visible.scoreText.setText(scoreString);
				visible.ratingBar.setIntegerMark(false);
				visible.ratingBar.setStarMark(score / 2);
				visible.container.setOnClickListener(new PreferenceBookClickListener(this, visible, position));
				// Positions not seeded at construction default to selected the first time they are
				// bound.
				if(selectedItems.get(position) == null) {
					selectedItems.put(position, true);
				}
				visible.flagSelect.setSelected(selectedItems.get(position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static final class BookViewHolder extends RecyclerView.ViewHolder {
		SmartImageView coverImage;
		TextView titleText, introText, authorText, followerText, categoryText, scoreText;
		CoverView coverView;
		TextView flagSelect;
		RelativeLayout container;
		StarBar ratingBar;

		public BookViewHolder(View v) {
			super(v);
			coverImage = (SmartImageView) v
					.findViewById(R.id.tag_icon);
			titleText = (TextView) v
					.findViewById(R.id.book_name);
			introText = (TextView) v
					.findViewById(R.id.book_short_intro);
			authorText = (TextView) v
					.findViewById(R.id.author_name);
			followerText = (TextView) v.findViewById(R.id.lateFollower);
			categoryText = (TextView) v.findViewById(R.id.majorcate);
			coverView = (CoverView) v.findViewById(R.id.book_cover);
			flagSelect = (TextView) v.findViewById(R.id.flag_select);
			container = (RelativeLayout) v.findViewById(R.id.container);
			ratingBar = (StarBar) v.findViewById(R.id.book_star);
			scoreText = (TextView) v.findViewById(R.id.book_score);
		}
	}

	@Override
	public int getItemCount() {
		return books.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		return new BookViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.user_preference_book_item_layout, parent, false));
	}


	OnBookListChangedListener listener;
	interface OnBookListChangedListener {
		void onBooksChanged(ArrayList<BookGenderRecommend.RecommendBook> newlist);
	}


	/**
	 * Returns the stored copy itself, so a caller that changes it changes the adapter's copy.
	 */
	public final ArrayList<BookGenderRecommend.RecommendBook> getOriginalBooks() {
		return originalBooks;
	}

	public final void setListener(OnBookListChangedListener listener) {
		this.listener = listener;
	}
}
