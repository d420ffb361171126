/*
 * Runs the book search screen, which has an input box in a custom action bar, suggestions fetched
 * as the user types, a search history capped at six words, hot words, a results fragment and a top
 * banner ad. onCreate reads the mode from the intent: hint mode focuses the input and waits, while
 * search mode fills in the passed keyword and searches at once. doSearch is the single path to a
 * result; it records history, then either shows results through SearchBookFragment or posts a
 * delayed search while the activity is not yet marked active. The prompt adapter's filter fetches
 * suggestions off the main thread and keeps promptWords index-aligned with promptKeywords, which
 * getView and onItemClick both depend on. Banner ad events arrive over the Otto bus, so
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ad.gdt.BannerGdtAd;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BannerAdEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CodeTestActivity;
import com.sollalix.zhuishushenqi.event.NoThirdAdEvent;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot.KeywordsBean;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的搜索框
 */
@NBSInstrumented
public class NewSearchActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Opens the screen in hint mode, so it waits for the user to type.
	 */
	public static Intent createIntent(Context paramContext)
	{
		return createIntent(paramContext, MODE_HINT);
	}

	/**
	 * The mode is stored under search_mode, the key onCreate reads; in MODE_SEARCH the caller must
	 * also put a keyword extra, because onCreate reads it without a null check.
	 */
	public static Intent createIntent(Context paramContext, int mode)
	{
		return new IntentBuilder().target(paramContext, NewSearchActivity.class).putInt("search_mode", mode)
				.build();
	}

	// -------- search mode ---------

	/** 默认模式，用户输入后开始搜索 */
	static final int MODE_HINT = 1;
	/** 指定关键字进行搜索 */
	public static final int MODE_SEARCH = 2;

	/**
	 * Upper bound for historyWords, kept by addHistoryWord, which drops the oldest entry before
	 * inserting a new one.
	 */
	static final int MAX_HISTORY = 6;

	// == root view
	SearchEditText searchInput;
	private View cancelButton;
	private View cleanButton;
	private View focusView;
	private SearchFixListView promptList;
	View resultLayout;

	private ListView historyList;
	// == hot words
	private RelativeLayout hotKeywordContainer;
	AutoFlowView hotWordsView;
	private TextView changeHotWordsButton;
	// == history
	List<String> historyWords;
	/**
	 * Panel with history and hot words that shows while nothing is being typed; cancel and
	 * updateCleanButton both check whether it is visible.
	 */
	private View selectWordLayout;
	private View clearHistoryButton;

	SearchBookFragment bookFragment;
	private FragmentManager fragmentManager;

	// == data
	private boolean isActive;
	SearchPromptAdapter promptAdapter;
	SearchHistoryAdapter historyAdapter;
	private InputMethodManager inputMethodManager;
	private int searchMode;
	/**
	 * Input text captured by saveCurrentInput; publishResults treats suggestions fetched for this
	 * text as still current.
	 */
	String pendingKeyword;
	private String keyword;
	public int searchPageIndex;
	/**
	 * Guards showSearchResults so the fragment gets only one search per resetSearchState call.
	 */
	private boolean resultLoaded;
	private String initialKeyword;
	boolean hasPendingSearch;

	private boolean monthSearch;

	/**
	 * Set once any search runs; after that, clearing the input no longer brings back the history
	 * panel.
	 */
	private boolean hasSearched = false;
	private boolean isMonthSearchMode = false;

	private boolean isH5Jump = false;

	/**
	 * Source list for the three tag buttons handled in openTagKeyword, read by index 0 to 2.
	 */
	private List<KeywordsBean> mTagKeywords = new ArrayList<KeywordsBean>();

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The keyword is stored with every % removed under saved_keyword, and onCreate puts it
		// back into the input.
		if (keyword != null)
		{
			String temp = keyword.replace("%", "");
			if (temp != null)
			{
				outState.putString("saved_keyword", temp);
			}
		}
	}

	@Override
	public boolean onSearchRequested()
	{
		return super.onSearchRequested();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_red_FF));
		ButterKnife.inject(this);

		EventLogger.logNewSearchClick(this, "搜索界面访问量");
		BusProvider.getDefault().register(this);

		// 统计从书评区、书荒区跳转的来源数量
		if ("com.sollalix.zhuishushenqi.ui.post.ReviewActivity".equals(sourceActivityName))
		{
			EventLogger.logRevBookreviewToBookinfo(getApplicationContext(), "书评区点击进入书籍详情页次数");
		}

		if ("com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAnswerDetailActivity".equals(sourceActivityName))
		{
			EventLogger.logRevBookhelpToBookinfo(getApplicationContext(), "书荒区点击进入书籍详情页次数");
		}

		// == read and handle data from intent
		Intent intent = getIntent();
		// All intent extras are read here; with no intent, searchMode keeps its default of 0.
		if (intent != null)
		{
			// 搜索界面的类型
			searchMode = intent.getIntExtra("search_mode", MODE_HINT);

			monthSearch = intent.getBooleanExtra("monthSearch", false);
			if (monthSearch)
			{
				isMonthSearchMode = true;
			}

			// 搜索界面来源的参数统计
			String searchFromWhere = intent.getStringExtra("search_from_where");
			// The source screen is mapped to param1 for event 25: shelf gives 1, book city 2, find
			// 3, book help 4, and any other value, including none, gives 5.
			HashMap<String, String> logParam = new HashMap<String, String>();
			if ("searchFromShelf".equals(searchFromWhere))
			{
				logParam.put("param1", "1");
			}
			else if ("searchFromBookCity".equals(searchFromWhere))
			{
				logParam.put("param1", "2");
			}
			else if ("searchFromFind".equals(searchFromWhere))
			{
				logParam.put("param1", "3");
			}
			else if ("searchFromBookHelp".equals(searchFromWhere))
			{
				logParam.put("param1", "4");
			}
			else
			{
				logParam.put("param1", "5");
			}
			UserManager.logEvent(this, "25", UserManager.getUserId(), null, logParam);

			String s = intent.getStringExtra("searchparam");
			if ("h5jump".equals(s))
				isH5Jump = true;

			// optional
			initialKeyword = intent.getStringExtra("searchKeyword");
			// 是否从普通贴进入搜索页
			fromNormalPost = intent.getBooleanExtra("isFromNormalPost", false);

		}
		// Percent signs are removed from every keyword before it is searched or saved.
		if (searchMode == MODE_SEARCH)
		{
			keyword = intent.getStringExtra("keyword").replace("%", "");
		}

		// == 自定义actionbar
		View v = LayoutInflater.from(this).inflate(R.layout.new_ab_search, null, false);
		setCustomActionBar(v);

		// == assign views
		promptAdapter = new SearchPromptAdapter();
		promptList = (SearchFixListView) findViewById(R.id.search_prompt_list);
		promptList.setAdapter(promptAdapter);
		promptList.setOnItemClickListener(promptAdapter);
		promptList.setOnScrollListener(new PromptListScrollListener(this));

		// actionbar 中的搜索布局
		searchInput = (SearchEditText) v.findViewById(R.id.search_input_edit);
		searchInput.setOnUserInputListener(new SearchInputListener(this));

		cancelButton = v.findViewById(R.id.search_cancel);
		cleanButton = v.findViewById(R.id.search_input_clean);
		findViewById(R.id.ll_all_no_result);
		focusView = findViewById(R.id.focusable);

		cleanButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// After a restore, the saved keyword goes back into the input through setTextByCode rather
		// than setText.
		if (savedInstanceState != null)
		{
			keyword = savedInstanceState.getString("saved_keyword");
			if (keyword != null)
			{
				searchInput.setTextByCode(keyword);
			}
		}
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		selectWordLayout = findViewById(R.id.select_word_layout);
		selectWordLayout.setOnTouchListener(new SelectWordTouchListener(this));

		clearHistoryButton = findViewById(R.id.clear_history);
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));

		historyList = (ListView) findViewById(R.id.search_history_list);

		// The value c.loadObject returns for search_history.txt is cast to a string list; null is
		// replaced below by an empty list so the adapters can rely on historyWords.
		@SuppressWarnings("unchecked")
		List<String> words = (List<String>) com.arcsoft.hpay100.b.c.loadObject(AppConstants.CACHE_DIR, "search_history.txt");
		historyWords = words;
		if (historyWords == null)
		{
			historyWords = new ArrayList<String>();
		}
		// With no history the clear button starts disabled; addHistoryWord enables it again.
		if (historyWords.size() == 0)
		{
			setClearHistoryEnabled(false);
		}
		historyAdapter = new SearchHistoryAdapter();
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(historyAdapter);

		// Hint mode shows focusView, forces the soft keyboard visible with the window resizing
		// around it, and focuses the input.
		if (searchMode == MODE_HINT)
		{
			focusView.setVisibility(View.VISIBLE);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			searchInput.requestFocus();
		}
		else
		{
			// Search mode runs before isActive is set and before bookFragment is created, so
			// doSearch takes its delayed branch here.
			searchInput.setTextByCode(keyword.replace("%", ""));
			doSearch(false);
			hideSoftInput();
		}
		hotKeywordContainer = (RelativeLayout) findViewById(R.id.ll_hot_keyword_continer);
		hotWordsView = (AutoFlowView) findViewById(R.id.afv_hots);
		changeHotWordsButton = (TextView) findViewById(R.id.btn_change);
		// Hot words are fetched only if search_hotword.txt gives back null or the
		// search_hot_words_date preference is 0; the preference is then set to 1, so later
		// launches use the cached list while it exists.
		if (com.arcsoft.hpay100.b.c.loadObject(AppConstants.CACHE_DIR, "search_hotword.txt") == null
				|| com.arcsoft.hpay100.b.c.getPreference(this, "search_hot_words_date", 0) == 0)
		{
			com.arcsoft.hpay100.b.c.putPreference(this, "search_hot_words_date", 1);
			new HotKeywordLoadTask().start(new String[0]);
		}
		else
		{
			// Cached words are shown with the Cached listener pair, while a fresh fetch installs
			// the Loaded pair in HotKeywordLoadTask.
			@SuppressWarnings("unchecked")
			List<AutoFlowView.Word> hotKeywordTxt = (List<AutoFlowView.Word>) com.arcsoft.hpay100.b.c.loadObject(
					AppConstants.CACHE_DIR, "search_hotword.txt");
			hotKeywordContainer.setVisibility(View.VISIBLE);
			hotWordsView.setWords(hotKeywordTxt);

			hotWordsView.setOnItemClickListener(new CachedHotWordClickListener(this));
			changeHotWordsButton.setOnClickListener(new CachedChangeClickListener(this));
		}

		// A searchKeyword extra starts a search straight away, whatever the mode.
		if (initialKeyword != null)
		{
			setKeywordAndSearch(initialKeyword);

		}

		// 判断是否是月票搜书就把热搜隐藏
		if (monthSearch)
		{
			hotKeywordContainer.setVisibility(View.GONE);
		}

		// == init fields about search result.
		resultLayout = findViewById(R.id.search_result_layout);
		fragmentManager = getSupportFragmentManager();
		// A new instance is added on a fresh start; after a restore the manager's own one is used.
		bookFragment = SearchBookFragment.newInstance(searchMode, isMonthSearchMode, isH5Jump, fromNormalPost);
		isActive = true;
		// The tag 书籍 must match the lookup in the else branch, or a restored activity leaves
		// bookFragment null.
		if (savedInstanceState == null)
		{
			FragmentTransaction trans = fragmentManager.beginTransaction();
			trans.add(R.id.search_result_layout, bookFragment, "书籍");
			if (!trans.isEmpty())
			{
				trans.commit();
				// Runs the add synchronously, so the fragment is attached before any delayed
				// search reaches it.
				fragmentManager.executePendingTransactions();
			}
		}
		else
		{
			bookFragment = (SearchBookFragment) fragmentManager.findFragmentByTag("书籍");
		}
		// Any old ad is cleared and the container and both dividers are hidden until
		// onShowBannerAdEvent reports an ad for search_top.
		bannerAdContainer = (ViewGroup) findViewById(R.id.banner_ad_container);

		if (bannerAdContainer != null)
		{

			clearBannerAd();
			destroyBannerAd();
			setViewVisibility(bannerAdContainer, View.GONE);
			setViewVisibility(findViewById(R.id.banner_ad_start_divider), View.GONE);
			setViewVisibility(findViewById(R.id.banner_ad_end_divider), View.GONE);
			bannerAd = new BannerGdtAd(this, "YOUR_GDT_POS_ID", "search_top");
			bannerAd.loadAd();
		}
	}

	/**
	 * Hides and empties the banner when no ad is available for the search_top position; events for
	 * other positions are ignored.
	 */
	@com.squareup.otto.Subscribe
	public void onNoThirdAdEvent(NoThirdAdEvent adEvent)
	{
		if ("search_top".equals(adEvent.getAdPosition()))
		{
			if (bannerAdContainer != null)
			{
				try
				{
					bannerAdContainer.setVisibility(View.GONE);
					bannerAdContainer.removeAllViews();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private BannerGdtAd bannerAd;

	private ViewGroup bannerAdContainer;

	/**
	 * Puts the loaded banner view into the container and shows it with both dividers; this needs a
	 * container and a live bannerAd, and destroyBannerAd nulls the ad.
	 */
	@com.squareup.otto.Subscribe
	public void onShowBannerAdEvent(BannerAdEvent adEvent)
	{
		if (adEvent == null)
		{
			return;
		}
		if ("search_top".equals(adEvent.getAdPosition()))
		{
			if (bannerAdContainer == null)
			{
				return;
			}
			// Emptied first so that repeated events never stack more than one banner view.
			bannerAdContainer.removeAllViews();

			if (bannerAd != null)
			{
				bannerAdContainer.addView(bannerAd.getBannerView());
				setViewVisibility(bannerAdContainer, View.VISIBLE);
				setViewVisibility(findViewById(R.id.banner_ad_end_divider),
						View.VISIBLE);
				setViewVisibility(findViewById(R.id.banner_ad_start_divider),
						View.VISIBLE);
			}
		}
	}

	/**
	 * Null views are skipped, and visibility is set only when it would change.
	 */
	private static void setViewVisibility(View view, int visibility)
	{
		if (view != null && view.getVisibility() != visibility)
		{
			view.setVisibility(visibility);
		}
	}

	private void clearBannerAd()
	{
		if (bannerAdContainer != null)
		{
			try
			{
				bannerAdContainer.removeAllViews();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Errors from destroyAd are printed, and the field is nulled either way so later events find
	 * no ad.
	 */
	private void destroyBannerAd()
	{
		if (bannerAd != null)
		{
			try
			{
				bannerAd.destroyAd();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			bannerAd = null;
		}
	}

	/**
	 * Moves the word to the front and keeps at most MAX_HISTORY entries. For example, with a b c d
	 * e f saved, adding g removes f and gives g a b c d e, while adding c removes the old c first,
	 * leaving five, so nothing is trimmed and the result is c a b d e f.
	 */
	private void addHistoryWord(String word)
	{
		if (historyWords.contains(word))
		{
			historyWords.remove(word);
		}
		if (historyWords.size() >= MAX_HISTORY)
		{
			historyWords.remove(historyWords.size() - 1);
		}
		historyWords.add(0, word);
		historyAdapter.notifyDataSetChanged();

		// The whole list is passed to c.saveObject with search_history.txt, the same name onCreate
		// reads.
		com.arcsoft.hpay100.b.c.saveObject(historyWords, AppConstants.CACHE_DIR, "search_history.txt");
		setClearHistoryEnabled(true);
	}

	/**
	 * Clickable, enabled and focusable are switched together.
	 */
	private void setClearHistoryEnabled(boolean enabled)
	{
		clearHistoryButton.setClickable(enabled);
		clearHistoryButton.setEnabled(enabled);
		clearHistoryButton.setFocusable(enabled);
	}

	/**
	 * Hides the history panel, fills the input without going through setText, and searches without
	 * the hasUpdateBook flag.
	 */
	final void setKeywordAndSearch(String word)
	{
		selectWordLayout.setVisibility(View.GONE);

		searchInput.setTextByCode(word);
		doSearch(false);
	}

	/**
	 * Reads the keyword from the input, trimmed and with % removed. A keyword that
	 * createInsideLinkIntent turns into an intent starts that intent, and coder:switch opens
	 * CodeTestActivity; neither is added to history. Any other keyword is saved to history and,
	 * with network access, searched. The daily search event is logged in every case.
	 */
	private void doSearch(boolean hasUpdateBook)
	{
		// == hide prompt list
		promptList.setVisibility(View.GONE);

		// == read keyword from search input widget.
		keyword = searchInput.getText().toString().trim().replace("%", "");

		Intent launchAppIntent = com.arcsoft.hpay100.b.c.createInsideLinkIntent(keyword, this);
		if (keyword != null && launchAppIntent != null)
		{
			startActivity(launchAppIntent);
		}
		else if (keyword.equals("coder:switch"))
		{
			startActivity(new Intent(this, CodeTestActivity.class));
		}
		else
		{

			// Marks that a search has happened, so clearing the input no longer restores the
			// history panel.
			hasSearched = true;
			// == add to history
			addHistoryWord(keyword);

			hideSoftInput();
			// 网络不可用
			if (!com.arcsoft.hpay100.b.c.isNetworkAvailable(this))
			{
				ToastUtil.showToastRes(this, R.string.network_unconnected);
			}
			else
			{
				// == show search result.
				if (isActive)
				{
					// Reset must come first, or showSearchResults sees resultLoaded still true and
					// skips the new keyword.
					resetSearchState();
					showSearchResults(hasUpdateBook);
				}
				else
				{
					// Before onCreate sets isActive, and after onDestroy clears it, the search is
					// posted 200 ms later on a new Handler.
					new Handler().postDelayed(new DelayedSearchRunnable(this, hasUpdateBook), 200);
				}
			}
		}
		// 搜索次数
		EventLogger.logNewSearchClick(this, "每日搜索次数");
	}

	/**
	 * The NBS enter and exit calls wrap every branch, so code added to this switch must not return
	 * early.
	 */
	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId())
		{
			case R.id.search_cancel:
				try
				{
					finish();
					// Cancel always closes this screen; if the history panel was hidden (results
					// or prompts showing), a fresh hint-mode search screen opens and keeps the
					// monthSearch flag.
					if (selectWordLayout.getVisibility() != View.VISIBLE)
					{
						Intent intent = createIntent(NewSearchActivity.this, MODE_HINT);
						if (monthSearch)
						{
							intent.putExtra("monthSearch", true);
						}
						startActivity(intent);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;

			// Clearing the text also hides the results.
			case R.id.search_input_clean:
				searchInput.setText("");
				resultLayout.setVisibility(View.GONE);
				break;
			case R.id.ll_search_tag:

				openTagKeyword(0);

				break;
			case R.id.ll_search_tag2:
				openTagKeyword(1);

				break;
			case R.id.ll_search_tag3:
				openTagKeyword(2);
				break;

			default:
				break;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Opens the page for the tag keyword at position 0 to 2: cat opens a web page, tag opens the
	 * tag list, and bookauthor opens the author's books. Any other tag does nothing, and an index
	 * past the end of the list throws, which is caught and printed.
	 */
	private void openTagKeyword(int position)
	{
		try
		{
			if (mTagKeywords.get(position).getTag().equals("cat"))
			{
				String major = mTagKeywords.get(position).getMajor();
				// The url must already have a query string, because the platform and version
				// parameters are appended with &.
				String url = mTagKeywords.get(position).getUrl() + "&platform=android&version=1";
				Intent intent = H5BaseWebViewActivity.createIntent(NewSearchActivity.this,
						major, url);
				startActivity(intent);
				EventLogger.logNewSearchClick(NewSearchActivity.this, "搜索结果分类点击量");
			}
			else if (mTagKeywords.get(position).getTag().equals("tag"))
			{
				String tag = mTagKeywords.get(position).getText();
				Intent intent = BookTagListActivity.createIntent(NewSearchActivity.this, tag);
				intent.putExtra("fromSearch", true);
				startActivity(intent);
				EventLogger.logNewSearchClick(NewSearchActivity.this, "搜索结果标签点击量");
			}
			else if (mTagKeywords.get(position).getTag().equals("bookauthor"))
			{
				String authorName = mTagKeywords.get(position).getText();
				Intent intent = AuthorBooksActivity.createIntent(NewSearchActivity.this, authorName);
				intent.putExtra("fromSearch", true);
				startActivity(intent);
				EventLogger.logNewSearchClick(NewSearchActivity.this, "搜索结果作者点击量");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// input method
	// =============================================

	/** for internal use. */
	final void hideSoftInput()
	{
		// Hides focusView and clears focus before hiding the keyboard.
		focusView.setVisibility(View.GONE);
		searchInput.clearFocus();
		// The InputMethodManager is fetched once, then reused.
		if (inputMethodManager == null)
		{
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Marks the window's keyboard state as hidden so the ALWAYS_VISIBLE mode set for hint mode
		// does not bring it back.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	// ==== called by its children ====

	public final void updateCleanButton(boolean haveText)
	{
		// The clean button shows only when there is text and the input has focus. Empty text
		// always hides the prompt list and brings back the history panel if no search has run yet.
		cleanButton.setEnabled(haveText);
		cleanButton.setVisibility(haveText && searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
		if (selectWordLayout != null && !haveText)
		{
			if (!hasSearched)
			{
				selectWordLayout.setVisibility(View.VISIBLE);
			}
			promptList.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the history panel if it exists; the force argument does not change this.
	 */
	public final void hideSelectWordLayout(boolean force)
	{
		if (selectWordLayout != null)
		{
			selectWordLayout.setVisibility(View.GONE);
		}
	}

	// ===================
	@Override
	public void onBackPressed()
	{
		// While suggestions are showing, back only closes them, and a second press leaves the
		// screen.
		boolean on = promptList.getVisibility() == View.VISIBLE;
		if (on)
		{
			promptList.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The fragment's busy flags are cleared so that nothing is left marked as in progress once
		// the activity goes.
		if (bookFragment != null)
		{
			bookFragment.isSearching = false;
			bookFragment.isLoading = false;
			bookFragment.isLoadingMore = false;
			bookFragment.isRefreshing = false;
		}
		// Searches posted after this point take the delayed branch in doSearch.
		isActive = false;
		clearBannerAd();
		destroyBannerAd();
		// Matches the register call in onCreate; without it, bus events keep reaching this
		// destroyed activity.
		BusProvider.getDefault().unregister(this);
		super.onDestroy();
	}

	// 搜索结果状态
	final void resetSearchState()
	{
		// Must run before showSearchResults; otherwise resultLoaded stays true and no new search
		// reaches the fragment.
		searchPageIndex = 0;
		resultLoaded = false;
	}

	private boolean fromNormalPost;

	/**
	 * Shows the results area, then sends the current keyword once per reset to the fragment and
	 * sets the fragment's mode to 0.
	 */
	void showSearchResults(boolean hasUpdateBook)
	{
		if (resultLayout.getVisibility() == View.GONE)
		{
			resultLayout.setVisibility(View.VISIBLE);
		}
		if (bookFragment != null && !resultLoaded)
		{
			bookFragment.search(hasUpdateBook, keyword);
			bookFragment.setMode(0);

			resultLoaded = true;
		}
	}

	// ==========

	public final void saveCurrentInput()
	{
		// Kept so publishResults also accepts suggestions fetched for this text, even after the
		// input has changed.
		pendingKeyword = searchInput.getText().toString();
	}

	public final void setSearchHint(String hint)
	{
		searchInput.setHint(hint);
	}

	/**
	 * Fetches hot words in the background, shows them and writes them to search_hotword.txt for
	 * the cached path in onCreate.
	 */
	final class HotKeywordLoadTask extends BaseAsyncTask2
	{

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject)
		{
			return loadHotKeywords();
		}

		/**
		 * Runs on the main thread. A null result, from any failure in loadHotKeywords, shows a
		 * network toast, and any exception while building the views is printed.
		 */
		@Override
		protected final void onPostExecute(Object object)
		{
			HotKeywordResult result = (HotKeywordResult) object;

			try
			{

				if (result != null)
				{
					List<AutoFlowView.Word> words = new ArrayList<AutoFlowView.Word>();
					for (HotKeywordResult.Word w : result.getNewHotWords())
					{
						AutoFlowView.Word newWord = new AutoFlowView.Word();
						// Each cached word keeps the book name as content and the book id, with
						// show set to 0.
						newWord.show = 0;
						newWord.content = w.getBookName();
						newWord.bookId = w.getBookId();
						words.add(newWord);
					}
					com.arcsoft.hpay100.b.c.saveObject(words, AppConstants.CACHE_DIR, "search_hotword.txt");

					hotKeywordContainer.setVisibility(View.VISIBLE);
					// The view is given the raw result list, while the cache holds the converted
					// Word list that onCreate passes to setWords.
					hotWordsView.setHotWords(result.getNewHotWords());
					hotWordsView.setOnItemClickListener(new LoadedHotWordClickListener(this));
					changeHotWordsButton.setOnClickListener(new LoadedChangeClickListener(this));
				}
				else
				{
					ToastUtil.showToast(NewSearchActivity.this, "网络不给力！");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		final NewSearchActivity getActivity()
		{
			return NewSearchActivity.this;
		}

		/**
		 * Waits 200 ms, then calls the hot keyword API; any Throwable, including interruption, is
		 * printed and gives null.
		 */
		private HotKeywordResult loadHotKeywords()
		{
			HotKeywordResult result = null;
			try
			{
				Thread.sleep(200);
				result = ApiClient.getApi().getHotKeywords();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Shows historyWords directly from the activity, so changes must be followed by
	 * notifyDataSetChanged, as addHistoryWord does.
	 */
	public final class SearchHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
	{
		private NewSearchActivity activity;

		public SearchHistoryAdapter()
		{
			activity = NewSearchActivity.this;
		}

		public final int getCount()
		{
			return activity.historyWords.size();
		}

		public final Object getItem(int position)
		{
			return activity.historyWords.get(position);
		}

		public final long getItemId(int position)
		{
			return position;
		}

		/**
		 * A new row is inflated on every call and convertView is not reused; an out-of-range
		 * position leaves the row empty.
		 */
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			View view = activity.getLayoutInflater().inflate(R.layout.list_item_search_history, parent, false);
			ViewHolder holder = new ViewHolder(view);

			if (position >= 0 && position < activity.historyWords.size())
			{
				holder.word.setText(activity.historyWords.get(position));
			}

			return view;
		}

		/**
		 * Searches the tapped history word through setKeywordAndSearch, which also moves it to the
		 * front of history, and then logs the click.
		 */
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (!(position < 0 || position >= activity.historyWords.size()))
			{
				activity.setKeywordAndSearch(activity.historyWords.get(position));
				com.umeng.a.b_2.a(activity, "search_history_word_click", activity.historyWords.get(position));
				EventLogger.logNewSearchClick(activity, "搜索历史");
				EventLogger.logRevSearchHistoryEvent(activity, "搜索历史点击量");
			}
		}

		/**
		 * The word field is filled by the matching generated ViewInjector when the constructor
		 * calls ButterKnife.inject.
		 */
		class ViewHolder
		{
			ViewHolder(View view)
			{
				ButterKnife.inject(this, view);
			}

			@InjectView(R.id.search_history_item)
			TextView word;
		}

	}

	/**
	 * Holds suggestion texts in promptWords and their KeywordsBean data in promptKeywords, with
	 * the same index for both; rows style and route by the bean's tag.
	 */
	public final class SearchPromptAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable
	{
		private List<String> promptWords = new ArrayList<String>();
		private List<KeywordsBean> promptKeywords = new ArrayList<KeywordsBean>();
		private String selectedWord;

		private SuggestFilter suggestFilter;

		@Override
		public final int getCount()
		{
			return promptWords.size();
		}

		@Override
		public final Object getItem(int position)
		{
			if (position >= 0 && position < promptWords.size())
			{
				return promptWords.get(position);
			}
			return null;
		}

		@Override
		public final long getItemId(int position)
		{
			return position;
		}

		/**
		 * Outside month mode the icons depend on the tag: cat, tag and bookauthor each get their
		 * own pair, and only cat shows a gender icon (male, hidden for press, female for anything
		 * else). Otherwise picture content gets the comic icon and anything left gets the plain
		 * book icon. Any exception during styling is printed and the partly styled row is still
		 * returned.
		 */
		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			View v = NewSearchActivity.this.getLayoutInflater().inflate(R.layout.list_item_search_prompt,
					parent, false);
			ViewHolder holder = new ViewHolder(v);

			try
			{
				if (position >= 0 && position < promptWords.size())
				{
					holder.label.setText(promptWords.get(position));
					// 判断列表显示的不同样式，是作者还是书籍还是分类
					if (!isMonthSearchMode)
					{
						// A match event is logged on every getView call, so counts follow how
						// often rows are drawn.
						if (promptKeywords.get(position).getTag().equals("cat"))
						{
							holder.searchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_cat_tag));
							holder.leftSearchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_result_cat));

							if (promptKeywords.get(position).getGender().equals("male"))
							{
								holder.leftSearchGenderTag.setImageDrawable(NewSearchActivity.this
										.getResources().getDrawable(R.drawable.ic_search_male_tag));
							}
							else
							{
								if (promptKeywords.get(position).getGender().equals("press"))
								{
									holder.leftSearchGenderTag.setVisibility(View.GONE);
								}
								else
								{
									holder.leftSearchGenderTag.setImageDrawable(NewSearchActivity.this
											.getResources().getDrawable(R.drawable.ic_search_female_tag));
								}
							}
							EventLogger.logNewSearchClick(NewSearchActivity.this, "分类词匹配次数");
						}
						else if (promptKeywords.get(position).getTag().equals("tag"))
						{
							holder.searchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_biaoqian_tag));
							holder.leftSearchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_result_tag));
							holder.leftSearchGenderTag.setVisibility(View.GONE);
							EventLogger.logNewSearchClick(NewSearchActivity.this, "标签匹配次数");
						}
						else if (promptKeywords.get(position).getTag().equals("bookauthor"))
						{
							holder.searchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_aut_tag));
							holder.leftSearchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_result_aut));
							holder.leftSearchGenderTag.setVisibility(View.GONE);
							EventLogger.logNewSearchClick(NewSearchActivity.this, "作者匹配次数");
						}
						else if (promptKeywords.get(position).getContentType().equals("picture"))
						{
							holder.searchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.manhua));
							holder.leftSearchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_result_book));
							holder.leftSearchGenderTag.setVisibility(View.GONE);
							EventLogger.logNewSearchClick(NewSearchActivity.this, "漫画匹配次数");
						}
						else
						{
							holder.searchTag.setVisibility(View.GONE);
							holder.leftSearchTag.setImageDrawable(NewSearchActivity.this.getResources()
									.getDrawable(R.drawable.ic_search_result_book));
							holder.leftSearchGenderTag.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.searchTag.setVisibility(View.GONE);
						holder.leftSearchGenderTag.setVisibility(View.GONE);
					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return v;
		}

		/**
		 * One filter instance is created on first use and reused after that.
		 */
		@Override
		public final Filter getFilter()
		{
			if (suggestFilter == null)
			{
				suggestFilter = new SuggestFilter();
			}
			return suggestFilter;
		}

		/**
		 * Fetches suggestions for the current input and passes publishResults a list made of the
		 * suggestion texts followed by two trailing entries: the input text at fetch time, then
		 * the constraint.
		 */
		final class SuggestFilter extends Filter
		{
			/**
			 * Runs on a background thread. Empty input skips the network call and returns just the
			 * two trailing entries. An exception from the API is printed and whatever suggestions
			 * were collected before it are still used.
			 */
			@Override
			protected final Filter.FilterResults performFiltering(CharSequence charSequence)
			{
				String keyword = getActivity().searchInput.getText().toString();

				final List<String> matchingWords = new ArrayList<String>();
				final List<String> words = new ArrayList<String>();

				words.add(keyword);
				words.add(charSequence.toString());
				if (!TextUtils.isEmpty(keyword))
				{
					try
					{
						ApiClient.getInstance();
						SuggestCompleteRoot suggestCompleteRoot = ApiClient.getApiService().getSuggestCompletion(keyword);
						if (promptKeywords.size() > 1)
						{
							promptKeywords.clear();
						}
						// promptKeywords is replaced by the server's list so that index i lines up
						// with matchingWords entry i, and so with promptWords.
						promptKeywords = suggestCompleteRoot.getKeywords();

						for (int i = 0; i < promptKeywords.size(); i++)
						{
							matchingWords.add(promptKeywords.get(i).getText());
							KeywordsBean keyword2 = promptKeywords.get(i);
							if (keyword2 != null && "bookname".equals(keyword2.getTag()))
							{
								// Book-name suggestions are recorded as exposures, with i + 1 as
								// their 1-based position.
								BookExposureBean bean = new BookExposureBean("1006", "25",
										keyword2.getId(), keyword2.getText(), "搜索联想", "0", i + 1);
								ExposureManager.getInstance().addExposure(bean);
							}

						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Suggestions go in front, so the last two entries stay the input text and the
					// constraint.
					words.addAll(0, matchingWords);
				}

				FilterResults results = new FilterResults();
				results.values = words;
				results.count = words.size();

				return results;
			}

			/**
			 * Drops stale results. With input abc and suggestions abc1 and abc2 the list is abc1
			 * abc2 abc abc, length 4, and entry 2 is abc; if the input still reads abc, or
			 * pendingKeyword is abc, the first two are shown. Otherwise, or with no suggestions at
			 * all, the list becomes empty.
			 */
			@SuppressWarnings("unchecked")
			@Override
			protected final void publishResults(CharSequence charSequence, FilterResults filterResults)
			{
				List<String> result = (List<String>) filterResults.values;
				if (result != null)
				{
					int length = result.size();
					// performFiltering always adds the two trailing entries, so shorter lists are
					// left alone.
					if (length >= 2)
					{
						String keyword = result.get(length - 2);
						String str = getActivity().searchInput.getText().toString();
						if (length > 2
								&& (str.equals(keyword) || keyword.equals(getActivity().pendingKeyword)))
						{
							result = result.subList(0, length - 2);
						}
						else
						{
							result = new ArrayList<String>();
						}
						promptWords = result;
						if (promptWords.isEmpty())
						{
							notifyDataSetInvalidated();
						}
						else
						{
							notifyDataSetChanged();
						}
						// An empty result hides the prompt list and shows the history panel again.
						if (promptWords.isEmpty())
						{
							getActivity().promptList.setVisibility(View.GONE);
							getActivity().selectWordLayout.setVisibility(View.VISIBLE);
						}
						else
						{
							getActivity().promptList.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		final NewSearchActivity getActivity()
		{
			return NewSearchActivity.this;
		}

		/**
		 * Hides the list first. Outside month mode the input is set to the tapped word, and the
		 * tag picks where to go: cat opens a web page, bookauthor the author's books, bookname
		 * adds the word to history and opens the book page, and tag opens the tag list. Other tags
		 * only set the text. In month mode the word is searched directly.
		 */
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			try
			{
				promptList.setVisibility(View.GONE);
				if (!(position < 0 || position >= promptWords.size()))
				{
					if (!isMonthSearchMode)
					{
						String word = promptWords.get(position);
						selectedWord = word;
						searchInput.setTextByCode(selectedWord);
						if (promptKeywords.get(position).getTag().equals("cat"))
						{

							String major = promptKeywords.get(position).getMajor();
							String s = promptKeywords.get(position).getUrl() + "&platform=android&version=1";
							Intent intent = H5BaseWebViewActivity.createIntent(NewSearchActivity.this,
									major, s);
							intent.putExtra("fromSearch", true);
							startActivity(intent);
							EventLogger.logNewSearchClick(NewSearchActivity.this, "提示词分类点击量");
						}
						else if (promptKeywords.get(position).getTag().equals("bookauthor"))
						{
							Intent intent = AuthorBooksActivity.createIntent(NewSearchActivity.this,
									selectedWord);
							intent.putExtra("fromSearch", true);
							intent.putExtra("searchWord", selectedWord);
							startActivity(intent);
							EventLogger.logRevAuthorRelevantEvent(NewSearchActivity.this, "搜索列表作者点击量");
							EventLogger.logNewSearchClick(NewSearchActivity.this, "提示词作者点击量");
						}
						else if (promptKeywords.get(position).getTag().equals("bookname"))
						{
							String bookName = selectedWord;
							addHistoryWord(bookName);
							String bookId = promptKeywords.get(position).getId();
							Intent intent = NewBookInfoActivity.createIntent(NewSearchActivity.this,
									bookId);
							// The exposure rank passed is position + 1 as a string, matching the
							// 1-based index used when the exposure was recorded.
							ExposureManager.getInstance().putExposureExtras(intent, "25", bookName, "搜索联想",
									"-1", position + 1 + "", "-1");
							intent.putExtra("fromInput", true);
							startActivity(intent);
							EventLogger.logRevAuthorRelevantEvent(NewSearchActivity.this, "搜索历史进入列表页点击量");
							EventLogger.logNewSearchClick(NewSearchActivity.this, "搜索结果书籍点击量");
						}
						else if (promptKeywords.get(position).getTag().equals("tag"))
						{
							String tag = selectedWord;
							Intent intent = BookTagListActivity.createIntent(NewSearchActivity.this, tag);
							intent.putExtra("fromSearch", true);
							intent.putExtra("searchWord", selectedWord);
							startActivity(intent);
							EventLogger.logRevSearchLabelEvent(NewSearchActivity.this, "搜索列表标签点击量");
							EventLogger.logNewSearchClick(NewSearchActivity.this, "提示词标签点击量");
						}
					}
					else
					{
						String word = promptWords.get(position);
						setKeywordAndSearch(word);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		/**
		 * All four fields are filled by the matching generated ViewInjector when the constructor
		 * calls ButterKnife.inject.
		 */
		class ViewHolder
		{
			ViewHolder(View view)
			{
				ButterKnife.inject(this, view);
			}

			@InjectView(R.id.search_prompt_list_item)
			TextView label;

			@InjectView(R.id.iv_search_tag)
			ImageView searchTag;

			@InjectView(R.id.iv_search_result_tag)
			ImageView leftSearchTag;

			@InjectView(R.id.iv_search_gender_tag)
			ImageView leftSearchGenderTag;

		}

	}

}
