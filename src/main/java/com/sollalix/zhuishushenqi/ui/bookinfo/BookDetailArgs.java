/*
 * Turns the extras of an Intent that opens a book detail screen into one object, then uses the
 * stored origin fields to send analytics events when the user starts reading or adds the book to
 * the shelf. fromIntent does the parsing and already logs some entry events while it reads, and it
 * overwrites the global MyApplication.fromInput flag. Later calls to trackAddShelf and
 * reportReadOrAddShelf only read fields that fromIntent set, so an object made by the plain
 * constructor keeps default values and makes neither method send anything.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Context;
import android.content.Intent;

import cn.testin.analysis.TestinApi;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.EventLogger;

public final class BookDetailArgs {
	
	/**
	 * Holds the "book_id" extra, or null when the Intent lacks it.
	 */
	public String bookId;
	public boolean fromEndPage;
	public boolean isQuestionUser;
	public boolean isNoQuestionOrAnswerUser;
	/**
	 * Compared against two separate values in reportReadOrAddShelf, "recommend" and
	 * "dimensionSearch", which can never both match one string.
	 */
	private String whereClick;
	public String searchKeyword;
	public String localCode;
	/**
	 * whereClick1 to whereClick4 are each checked against one value in reportReadOrAddShelf:
	 * "hotsearch", "monthlysearch", "h5search" for whereClick3 and "allsearch" for whereClick4.
	 */
	private String whereClick1;
	private String whereClick2;
	private String whereClick3;
	private String whereClick4;
	private String recommendBook;
	/**
	 * Also copied into the global MyApplication.fromInput when fromIntent runs.
	 */
	private boolean fromInput;
	public boolean fromSearchToBookDetail;
	/**
	 * Defaults to 0 when "open_type" is missing, and 0 matches no case in trackAddShelf.
	 */
	private int openType;
	public boolean isFromEpub;
	public boolean isFromReview;
	public boolean isFromNormalPost;
	public boolean isFromBookList;
	public boolean isFromBookListH5;
	private boolean isFromAuthorBooks;
	private boolean isFromBookTag;
	private boolean isFromBookRank;
	private boolean isFromBookInfoRecommend;
	public String exposureDirectPath;
	public String exposurePositionIndex;
	public String exposureQuestionTitle;
	public String exposureAbtest;
	
	/**
	 * The application context is taken once here and used by every logging call in
	 * reportReadOrAddShelf, so the object holds no reference to a screen.
	 */
	private Context context;
	private Intent intent;
	
	/**
	 * Needs MyApplication.getInstance() to return an instance already; every other field keeps its
	 * Java default (null, false, 0).
	 */
	public BookDetailArgs() {
		this.context = MyApplication.getInstance().getApplicationContext();
	}

	
	/**
	 * The intent must not be null, since it is dereferenced at once. Parsing is not free of side
	 * effects: it can log entry events and always rewrites MyApplication.fromInput, so calling it
	 * twice for one launch counts those entries twice.
	 */
	public static BookDetailArgs fromIntent(Intent intent) {
		
		BookDetailArgs bookDetailArgs = new BookDetailArgs();
		
		bookDetailArgs.intent = intent;
		bookDetailArgs.bookId = bookDetailArgs.intent.getStringExtra("book_id");
		bookDetailArgs.fromEndPage = intent.getBooleanExtra("fromEndPage", false);
		// The end-page entry is logged at parse time, once through EventLogger and once through
		// TestinApi.track, rather than when the user acts.
		if (bookDetailArgs.fromEndPage) {
			EventLogger.logFromEndPageToBookDetail(MyApplication.getInstance().getApplicationContext(), bookDetailArgs.bookId);
			TestinApi.track("FromEndPageToBookDetail");
		}
		bookDetailArgs.isQuestionUser = intent.getBooleanExtra("is_question_user", false);
		bookDetailArgs.isNoQuestionOrAnswerUser = intent.getBooleanExtra("is_no_question_or_answer_user", false);
		// Either flag alone is enough; with both true the event is still logged only once.
		if ((bookDetailArgs.isQuestionUser) || (bookDetailArgs.isNoQuestionOrAnswerUser)) {
			EventLogger.logRevBookhelpToBookinfo(MyApplication.getInstance().getApplicationContext(), "书荒区点击进入书籍详情页次数");
		}
		bookDetailArgs.whereClick = intent.getStringExtra("whereClick");
		bookDetailArgs.whereClick1 = bookDetailArgs.intent.getStringExtra("whereClick1");
		bookDetailArgs.whereClick2 = bookDetailArgs.intent.getStringExtra("whereClick2");
		bookDetailArgs.whereClick3 = bookDetailArgs.intent.getStringExtra("whereClick3");
		bookDetailArgs.whereClick4 = bookDetailArgs.intent.getStringExtra("whereClick4");
		bookDetailArgs.recommendBook = bookDetailArgs.intent.getStringExtra("recommendBook");
		bookDetailArgs.intent.getStringExtra("mFromRank");
		bookDetailArgs.fromInput = bookDetailArgs.intent.getBooleanExtra("fromInput", false);
		bookDetailArgs.intent.getBooleanExtra("fromBookinfo", false);
		bookDetailArgs.intent.getBooleanExtra("labelFromBookinfo", false);
		bookDetailArgs.intent.getBooleanExtra("bookLisrfromBookinfo", false);
		bookDetailArgs.intent.getBooleanExtra("fromBooklistDetail", false);
		bookDetailArgs.intent.getBooleanExtra("fromBookCity", false);
		bookDetailArgs.intent.getStringExtra("positionId");
		bookDetailArgs.intent.getStringExtra("eventId");
		bookDetailArgs.searchKeyword = bookDetailArgs.intent.getStringExtra("searchKeyWord");
		bookDetailArgs.intent.getStringExtra("idCode");
		bookDetailArgs.intent.getStringExtra("param6");
		bookDetailArgs.localCode = bookDetailArgs.intent.getStringExtra("localCode");
		if (!"boutique".equals(bookDetailArgs.recommendBook)) {
			if (!"interested".equals(bookDetailArgs.recommendBook)) {
			}
		}
		// Both branches assign, so a launch without "fromInput" resets a true left by an earlier
		// launch to false.
		if (bookDetailArgs.fromInput) {
			MyApplication.fromInput = true;
		} else {
			MyApplication.fromInput = false;
		}
		bookDetailArgs.fromSearchToBookDetail = intent.getBooleanExtra("from_search_to_bookdetail", false);
		bookDetailArgs.openType = intent.getIntExtra("open_type", 0);
		bookDetailArgs.isFromEpub = intent.getBooleanExtra("ISFROMEPUB", false);
		bookDetailArgs.isFromReview = intent.getBooleanExtra("isFromReview", false);
		bookDetailArgs.intent.getBooleanExtra("isFromBookHelp", false);
		bookDetailArgs.isFromNormalPost = intent.getBooleanExtra("isFromNormalPost", false);
		bookDetailArgs.isFromBookList = intent.getBooleanExtra("isFromBookList", false);
		bookDetailArgs.isFromBookListH5 = intent.getBooleanExtra("isFromBookListH5", false);
		bookDetailArgs.isFromAuthorBooks = intent.getBooleanExtra("isFromAuthorBooks", false);
		bookDetailArgs.isFromBookTag = intent.getBooleanExtra("isFromBookTag", false);
		bookDetailArgs.isFromBookRank = intent.getBooleanExtra("isFromBookRank", false);
		bookDetailArgs.isFromBookInfoRecommend = intent.getBooleanExtra("isFromBookInfoRecommend", false);
		bookDetailArgs.exposureDirectPath = bookDetailArgs.intent.getStringExtra("extra_book_exposure_direct_path");
		bookDetailArgs.exposurePositionIndex = bookDetailArgs.intent.getStringExtra("extra_book_exposure_position_index");
		bookDetailArgs.exposureQuestionTitle = bookDetailArgs.intent.getStringExtra("extra_book_exposure_question_title");
		bookDetailArgs.exposureAbtest = bookDetailArgs.intent.getStringExtra("extra_book_exposure_abtest");
		
		return bookDetailArgs;
	}

	/**
	 * Maps openType to one of two event ids plus a second argument. 1 and 3 share
	 * "book_info_recommend_add_shelf" and 2 and 4 share "page_footing_recommend_add_shelf", with 1
	 * and 2 passing "zhuishu" and 3 and 4 passing "bfd". Tracing openType 3 gives
	 * ("book_info_recommend_add_shelf", "bfd"). Any other value, including the default 0, makes no
	 * call.
	 */
	public final void trackAddShelf() {
		switch (openType) {
		case 1:
			b_2.a(MyApplication.getInstance().getApplicationContext(), "book_info_recommend_add_shelf", "zhuishu");
			break;
		case 2:
			b_2.a(MyApplication.getInstance().getApplicationContext(), "page_footing_recommend_add_shelf", "zhuishu");
			break;
		case 3:
			b_2.a(MyApplication.getInstance().getApplicationContext(), "book_info_recommend_add_shelf", "bfd");
			break;
		case 4:
			b_2.a(MyApplication.getInstance().getApplicationContext(), "page_footing_recommend_add_shelf", "bfd");
		}
	}

    /**
     * isReading picks between the start-reading label and the add-to-shelf label of each pair. The
     * blocks are independent ifs, not an else-if chain, so one call can send several events. For
     * example, whereClick "recommend" with fromInput true and isReading true makes four logging
     * calls.
     */
    public final void reportReadOrAddShelf(boolean isReading) {
	    try {
		    // Putting the constant first makes a null field simply not match instead of throwing.
		    if ("recommend".equals(this.whereClick)) {
			    if (isReading) {
				    EventLogger.logRevRecommendHotWordEvent(context ,"热词进入详情页后开始阅读量");
				    EventLogger.logNewSearchClick(context, "热门推荐列表页的开始阅读");
			    } else {
				    EventLogger.logRevRecommendHotWordEvent(context ,"热词进入详情页后加入书架量");
				    EventLogger.logNewSearchClick(context, "热门推荐列表页的加入书架");
			    }
		    }

		    if ("hotsearch".equals(this.whereClick1)) {
			    if (isReading) {
				    EventLogger.logRevSearchHotWordEvent(context, "热词进入列表页点击后开始阅读量");
				    EventLogger.logNewSearchClick(context, "热词结果列表页的开始阅读");
			    } else {
				    EventLogger.logRevSearchHotWordEvent(context, "热词进入列表页点击后加入书架量");
				    EventLogger.logNewSearchClick(context, "热词结果列表页的加入书架");
			    }
		    }
		
		    if ("monthlysearch".equals(this.whereClick2)) {
			    if (isReading) {
				    EventLogger.logNewSearchClick(context, "搜索包月有结果列表页的开始阅读");
			    } else {
				    EventLogger.logNewSearchClick(context, "搜索包月有结果列表页的加入书架");
			    }
		    }
		
		    // whereClick3 is checked after whereClick4's block and whereClick's second value; the
		    // order only affects the sequence of logged events, since no block depends on another.
		    if ("allsearch".equals(this.whereClick4)) {
			    if (isReading) {
				    EventLogger.logRevSearchHistoryEvent(context, "搜索历史进入列表页点击后开始阅读量");
				    EventLogger.logNewSearchClick(context, "搜索全部有结果列表页的开始阅读");
			    } else {
				    EventLogger.logRevSearchHistoryEvent(context, "搜索历史进入列表页点击后加入书架量");
				    EventLogger.logNewSearchClick(context, "搜索全部有结果列表页的加入书架");
			    }
		    }
		
		    if ("dimensionSearch".equals(this.whereClick)) {
			    if (isReading) {
				    EventLogger.logRevSearchLabelEvent(context, "标签结果列表页点击后开始阅读量");
				    EventLogger.logNewSearchClick(context, "标签搜索有结果列表页的开始阅读");
			    } else {
				    EventLogger.logRevSearchLabelEvent(context, "标签结果列表页点击后加入书架量");
				    EventLogger.logNewSearchClick(context, "标签搜索有结果列表页的加入书架");
			    }
		    }
		
		    if ("h5search".equals(this.whereClick3)) {
			    if (isReading) {
				    EventLogger.logNewSearchClick(context, "包月专区搜索有结果列表页的开始阅读");
			    } else {
				    EventLogger.logNewSearchClick(context, "包月专区搜索有结果列表页的加入书架");
			    }
		    }
		
		    // When fromInput is true, exactly one of these two pairs fires, chosen by isReading;
		    // when it is false, neither does.
		    if ((isReading) && (this.fromInput)) {
			
			    EventLogger.logRevAuthorRelevantEvent(context, "作者作品列表页点击后开始阅读量");
			    EventLogger.logNewSearchClick(context, "搜索有结果后开始阅读");
		    } else if (this.fromInput) {
			    EventLogger.logRevAuthorRelevantEvent(context, "作者作品列表页点击后加入书架量");
			    EventLogger.logNewSearchClick(context, "搜索有结果后加入书架");
		    }
		
		    if (isReading) {
			    if (this.isFromReview) {
				    EventLogger.logRevBookreviewToBookinfo(context, "书评区书籍从详情页开始阅读次数");
			    }
		    } else {
			    if (this.isFromReview) {
				    EventLogger.logRevBookreviewToBookinfo(context, "书评区书籍从详情页加入书架次数");
			    }
		    }
		
		    // Uses the same either-flag rule as the entry logging in fromIntent, so a user counted
		    // on entry is counted again here.
		    if (isReading) {
			    if ( (this.isQuestionUser) || (this.isNoQuestionOrAnswerUser)) {
				    EventLogger.logRevBookhelpToBookinfo(context, "书荒区书籍从详情页开始阅读次数");
			    }
		    } else if ( (this.isQuestionUser) || (this.isNoQuestionOrAnswerUser)) {
			    EventLogger.logRevBookhelpToBookinfo(context, "书荒区书籍从详情页加入书架次数");
		    }

		    if (isReading) {
			    if (this.isFromNormalPost) {
				    EventLogger.logRevPostToBookinfo(context, "普通区书籍从详情页开始阅读次数");
			    }
		    } else {
			    if (this.isFromNormalPost) {
				    EventLogger.logRevPostToBookinfo(context, "普通区书籍从详情页加入书架次数");
			    }
		    }

		    // isFromBookList and isFromBookListH5 both log through logRevBookinfoFromBooklist and
		    // differ only in label, so both flags true yields two events from the same method.
		    if (isReading) {
			    if (this.isFromBookList) {
				    EventLogger.logRevBookinfoFromBooklist(context, "原生书单进入书籍详情页阅读的次数");
			    }
		    } else {
			    if (this.isFromBookList) {
				    EventLogger.logRevBookinfoFromBooklist(context, "原生书单进入书籍详情页再添加书架的次数");
			    }
		    }

		    if (isReading) {
			    if (this.isFromBookListH5) {
				    EventLogger.logRevBookinfoFromBooklist(context, "H5书单进入书籍详情页阅读的次数");
			    }
		    } else {
			    if (this.isFromBookListH5) {
				    EventLogger.logRevBookinfoFromBooklist(context, "H5书单进入书籍详情页再添加书架的次数");
			    }
		    }

		    if (isReading) {
			    if (this.isFromAuthorBooks) {
				    EventLogger.logRevBookInfoAuthorClick(context, "作者作品开始阅读点击量");
			    }
		    } else {
			    if (this.isFromAuthorBooks) {
				    EventLogger.logRevBookInfoAuthorClick(context, "作者作品加入书架点击量");
			    }
		    }

		    if (isReading) {
			    if (this.isFromBookTag) {
				    EventLogger.logRevBookInfoLabelClick(context, "标签列表书籍开始阅读点击量");
			    }
		    } else {
			    if (this.isFromBookTag) {
				    EventLogger.logRevBookInfoLabelClick(context, "标签列表书籍加入书架点击量");
			    }
		    }

		    // isFromBookRank selects labels for the "guess you like" list, so the field name and
		    // the event it drives differ.
		    if (isReading) {
			    if (this.isFromBookRank) {
				    EventLogger.logRevBookInfoGuessULikeClick(context, "猜你喜欢查看更多列表书籍开始阅读点击量");
			    }
		    } else {
			    if (this.isFromBookRank) {
				    EventLogger.logRevBookInfoGuessULikeClick(context, "猜你喜欢查看更多列表书籍加入书架点击量");
			    }
		    }

		    if (isReading) {
			    if (this.isFromBookInfoRecommend) {
				    EventLogger.logRevBookinfoAboutBooklist(context, "相关书单查看更多列表书籍开始阅读点击量");
			    }
		    } else {
			    if (this.isFromBookInfoRecommend) {
				    EventLogger.logRevBookinfoAboutBooklist(context, "相关书单查看更多列表书籍加入书架点击量");
			    }
		    }
	    } catch (Exception e) {
		    e.printStackTrace();
	    }
    }
}
