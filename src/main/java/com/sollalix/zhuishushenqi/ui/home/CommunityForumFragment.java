/*
 * Shows the community forum tab: a list header holding a paged grid of topics, and a list of topic
 * rows built from the books on the user's shelf. TopicLoadTask fetches the topics, orders them by
 * the block order saved under LocalBlockSort, merges that order with the server list when the
 * server version is higher, and then splits them into pages of pageSize items for the pager and
 * its dots. Shelf rows come from BookReadRecord entries. They are shown from local records in
 * onActivityCreated and rebuilt by ShelfSummaryTask after the shelf summary request succeeds. The
 * fragment is registered with EventBus from onCreate to onDestroy, and its events reload topics,
 * refresh the shelf or drop the footer.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.widget.ManualRefreshListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.arcsoft.hpay100.b.c;
import com.squareup.otto.Subscribe;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.HomeTopicAdapter;
import com.sollalix.zhuishushenqi.adapter.TopicGridAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.AddBookShelfEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.CommunityIdEvent;
import com.sollalix.zhuishushenqi.event.EnterTweetEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.SortHomeTopicEvent;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.model.TopicSummary;
import com.sollalix.zhuishushenqi.ui.post.MyTweetActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.HomeTopicViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunityForumFragment extends HomeFragment{

	private PullToRefreshListView refreshList;

	private View headerView;

	private View footerView;

	/**
	 * Set in onCreate and cleared by the first reportExposure call that runs, so exposures are
	 * reported at most once per fragment instance.
	 */
	private boolean exposurePending;

	private HomeTopicViewPager topicPager;

	/**
	 * One GridView per topic page; TopicPagerAdapter reads pages from this list by position.
	 */
	private ArrayList<View> pageViews;

	LinearLayout dotContainer;

	/**
	 * Topics in server order; loadTopics replaces this list with a new one before each load.
	 */
	private ArrayList<HomeTopicBean> topicBeans;

	private TopicGridAdapter gridAdapter;

	private LinearLayout sortLayout;

	private LinearLayout emptyLayout;

	private LinearLayout topicGroupLayout;
	
	private HomeTopicAdapter topicAdapter;

	/**
	 * Number of grid pages, derived from sortedTopics in TopicLoadTask.onPostExecute and used for
	 * the dots.
	 */
	private int pageCount;
	
	/**
	 * Rows for topicAdapter; the same list object is handed to setData each time.
	 */
	List<BookShelfTopic> shelfTopics = new ArrayList<BookShelfTopic>();
	
	/** footer删除标志 */
	private boolean footerRemoved;
	
	String communityId;
	
	public ListView listView;
	
	/**
	 * topicBeans reordered by the saved LocalBlockSort order; a topic whose block is not in that
	 * order is left out.
	 */
	ArrayList<HomeTopicBean> sortedTopics;
	
	/** 一页显示8个topic */
	int pageSize = 8;

	int currentPage = 0;
	
	/**
	 * 点击首页话题：动态、女生专区需特殊处理，其余直接打开传入的intent
	 */
	static void handleTopicClick(CommunityForumFragment fragment, FragmentActivity activity, String block,
			Intent intent, String topicName) {
		// The "dongtai" branch does not use the passed intent; it always opens MyTweetActivity.
		if ("dongtai".equals(block)) {
			com.umeng.a.b_2.a(fragment.getActivity(), "enter_home_topic");
			EventLogger.logHomeTopicClick(fragment.getActivity(), topicName);
			EventLogger.logTweetTopicClick(fragment.getActivity(), topicName);
			Intent tweetIntent = new Intent(fragment.getActivity(), MyTweetActivity.class);
			// 第一次进入动态时通知刷新
			if (c.getPreference(fragment.getActivity(), "FRIST_RUN_POST", true)) {
				c.putPreference(fragment.getActivity(), "FRIST_RUN_POST", false);
				try {
					// EnterTweetEvent comes back to this fragment's onEnterTweet when it is
					// registered, which rebinds the header and reloads the topics.
					EventBus.getDefault().post(new EnterTweetEvent());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fragment.startActivity(tweetIntent);
		} else if ("girl".equals(block)) {
			EventLogger.logHomeTopicClick(fragment.getActivity(), topicName);
			// A user who is not logged in is sent to login. A logged-in user whose gender is
			// "female" gets the intent, any other set gender gets a toast, and a missing gender
			// gets a dialog whose first button uses GenderSettingClickListener.
			if (UserManager.isLoggedIn() && UserManager.getUserInfo() != null) {
				String gender = UserManager.getUserInfo().getUser().getGender();
				// The gender is treated as missing when c.isEmpty rejects it or it is the literal text
				// "null". In that case the user is asked to set it instead of being shown a toast.
				if (!c.isEmpty(gender) && !gender.equals("null")) {
					if (gender.equals("female")) {
						com.umeng.a.b_2.a(activity, "new_home_topic_click", topicName);
						activity.startActivity(intent);
					} else {
						ToastUtil.show(activity, "\u5973\u751f\u4e13\u533a,\u7537\u751f\u6b62\u6b65");
					}
				} else {
					// 未设置性别，提示去设置
					try {
						uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(fragment.getActivity());
						dialogBuilder.d = "\u63d0\u793a";
						dialogBuilder.e = "\u4f60\u8fd8\u6ca1\u544a\u8bc9\u6211\u4f60\u7684\u6027\u522b\u5462\uff01";
						dialogBuilder.a("\u53bb\u8bbe\u7f6e", new GenderSettingClickListener(fragment))
								.b("\u4e0d\u770b\u4e86", null).b();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Intent loginIntent = AuthLoginActivity.createIntent(activity);
				// Tags the login screen with the HOME source so it knows where it was opened from.
				loginIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
				activity.startActivity(loginIntent);
			}
		} else {
			// Every block other than "dongtai" and "girl" is logged and opened directly with the
			// given intent.
			EventLogger.logHomeTopicClick(fragment.getActivity(), topicName);
			com.umeng.a.b_2.a(activity, "new_home_topic_click", topicName);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Serves pages straight from pageViews. getCount is 0 while pageViews is null, and
	 * instantiateItem returns the page view itself as its key, so the identity check in
	 * isViewFromObject matches it.
	 */
	private final class TopicPagerAdapter extends PagerAdapter {
		@Override
		public final int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public final boolean isViewFromObject(View paramView, Object paramObject) {
			return paramView == paramObject;
		}

		@Override
		public final void destroyItem(ViewGroup paramViewGroup, int paramInt,
				Object paramObject) {
			paramViewGroup.removeView(pageViews.get(paramInt));
		}

		@Override
		public final Object instantiateItem(ViewGroup paramViewGroup,
				int paramInt) {
			paramViewGroup.addView(pageViews.get(paramInt));
			return pageViews.get(paramInt);
		}
	}

	/**
	 * Adds one dot per page and marks the first one selected; PageChangeListener handles later
	 * page moves. With pageCount 0, getChildAt(0) is null, the exception is caught below, and the
	 * listener is not set.
	 */
	private void buildPageDots(){
		try {
			dotContainer.removeAllViews();
			for (int j = 0; j < this.pageCount; j++) {
				dotContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.home_topic_new_item_dot, null));
			}
			this.dotContainer.getChildAt(0).findViewById(R.id.v_dot)
					.setBackgroundResource(R.drawable.home_topic_dot_selected);
			this.topicPager.setOnPageChangeListener(new PageChangeListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the existing topicBeans list and returns that same list. A failing item is
	 * skipped; a failure on the whole list returns whatever was added before it.
	 */
	private ArrayList<HomeTopicBean> parseTopics(TopicEntrty topicEntrty) {
		try {
			List<TopicEntrty.DataBean> dataList = topicEntrty.getData();
			for (int i = 0; i < dataList.size(); i++) {
				String name = dataList.get(i).getTitle();
				String icon = dataList.get(i).getIcon();
				String block = dataList.get(i).getBlock();
				try {
					String gender = null;
					if(UserManager.isLoggedIn()){
						gender = UserManager.getUserInfo().getUser().getGender();
					}
					// The flag is true unless the logged-in user's gender is exactly "female". A
					// user who is not logged in has a null gender, so the flag is true.
					HomeTopicBean topic = new HomeTopicBean(name, icon, gender == null ? true :  !gender.equals("female"), block);
					topicBeans.add(topic);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicBeans;
	}
	
	final class TopicLoadTask extends BaseAsyncTask2 {
		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchTopicEntry();
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			int j = 0;
			// A result that arrives after the fragment has detached is dropped.
			if (getActivity() == null) {
				return;
			}
			TopicEntrty entity = (TopicEntrty)paramObject;
			if( entity != null){
				topicBeans.clear();
				currentPage = 0;
				// parseTopics fills the list that was just cleared and returns it, so topicBeans
				// keeps the same object.
				topicBeans = parseTopics(entity);
				if (topicBeans != null && topicBeans.size() > 0) {
                    // 更新列表---TopicVersion 本地存的版本号
                    int localTopicVersion = c.getPreference((Context) getActivity(), "TopicVersion", 0);
                    // 服务端版本号
                    int topicVersion = entity.getVersion();
                    String block = c.getPreference(getActivity(), "LocalBlockSort", null);
                    // The saved order is only rewritten when the server version is greater than
                    // the stored one. With equal versions the existing LocalBlockSort is used as
                    // it is.
                    if (topicVersion > localTopicVersion) {
                        // Nothing saved yet: the server order is stored joined by "##", for
                        // example blocks a, b, c become "a##b##c".
                        if (block == null) {
                            StringBuffer temp = new StringBuffer();
                            for (int i = 0; i < topicBeans.size(); i++) {
                                if (i == (topicBeans.size() - 1)) {
                                    temp.append(topicBeans.get(i).getBlock());
                                } else {
                                    temp.append(topicBeans.get(i).getBlock()).append("##");
                                }
                            }
                            //存入sp
                            c.putPreference(getActivity(),
                                    "LocalBlockSort", temp.toString());
                        } else {
                            // Merges the saved order with the server list. Example: saved
                            // "a##b##c" and server blocks [a, d, b]. d is new at position 1, so it
                            // is inserted to give [a, d, b, c]. c is not on the server, so it is
                            // removed, and "a##d##b" is saved.
                            String blockSort = c.getPreference(getActivity(), "LocalBlockSort", null);
                            String[] blockList = blockSort.split("##");
                            ArrayList<String> newBlockList = new ArrayList<String>();
                            for (int i = 0; i < blockList.length; i++) {
                                newBlockList.add(blockList[i]);
                            }

                            if (newBlockList.size() > 0) {
                                // 存储不同的兴趣信息。
                                HashMap<String, Integer> diffinfo = new LinkedHashMap<String, Integer>();
                                // 在topicsBeans中循环遍历，如果有一个 兴奋不再本地的，存裹更新的兴趣，如果有兴趣信息在本地直接continue；
                                for (HomeTopicBean topicinfo : topicBeans) {
                                    String block1 = topicinfo.getBlock();
                                    // This is an exact match against each saved block name.
                                    if (newBlockList.contains(block1)) {
                                        continue;
                                    } else {
                                        // Records the new block's position in the server list,
                                        // which becomes its insert index in the saved order.
                                        int position = topicBeans.indexOf(topicinfo);
                                        if (position >= 0) {
                                            diffinfo.put(block1, position);
                                        }
                                    }
                                }
                                // 插入到新的数据中
                                for (String key : diffinfo.keySet()) {
                                    // Math.min keeps the insert index within the list's bounds
                                    // when the saved order is shorter than the server position.
                                    newBlockList.add(Math.min(diffinfo.get(key), newBlockList.size()), key);
                                }
                                //再保存到sp中。
                                // 分少部分三种情况，一，多了。二，少了。三，有调动信息
                                // 现在我们存的不是版本信息，而是顺序，如何跟进顺序来删除是很合时宜的
                                StringBuffer temp = new StringBuffer();
                                for (HomeTopicBean block2 : topicBeans) {
                                    temp.append(block2.getBlock()).append("##");
                                }

                                String allBlocks = temp.toString();
                                Iterator<String> it = newBlockList.iterator();
                                while (it.hasNext()) {
                                    String blocks = it.next();
                                    // This is a substring test against the "##"-joined server
                                    // blocks, not an exact match per block.
                                    if (!allBlocks.contains(blocks)) {
                                        it.remove();
                                    }
                                }
                                StringBuffer blocktoSp = new StringBuffer();
                                for (int i = 0; i < newBlockList.size(); i++) {
                                    if (i != (newBlockList.size() - 1)) {
                                        blocktoSp.append(newBlockList.get(i)).append("##");
                                    } else {
                                        blocktoSp.append(newBlockList.get(i));
                                    }
                                }
                                c.putPreference(getActivity(),"LocalBlockSort", blocktoSp.toString());
                            }
                        }

                        // The version is stored only after the order has been written, so an
                        // interrupted merge is retried on the next load.
                        c.putPreference(getActivity(),"TopicVersion", topicVersion);
                    }
				
					// sortedTopics is rebuilt from the saved order. If no order was ever saved it
					// stays empty, which gives pageCount 0.
					String info = c.getPreference(getActivity(),"LocalBlockSort", null);
					if (info != null) {
                        String[] blocks = info.split("##");
                        sortedTopics.clear();
                        for(int i = 0; i < blocks.length; i++){
                        	String blockName = blocks[i];
                        	for(HomeTopicBean bean : topicBeans){
                        		if(blockName.equals(bean.getBlock())){
                        			sortedTopics.add(bean);
                        		}
                        	}
                        }
                    }
					
					emptyLayout.setVisibility(View.GONE);
					topicGroupLayout.setVisibility(View.VISIBLE);
					sortLayout.setVisibility(View.VISIBLE);
					// 初始化pageViews
					pageCount = (int) Math.ceil((double) sortedTopics.size() / pageSize);
					pageViews = new ArrayList();
					
					try {
						for (; j < pageCount; j++) {
							GridView gridview = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.home_topic_header_new_gridview, topicPager, false);
							// Each page's adapter gets the full sorted list together with its page
							// index j and pageSize.
							gridAdapter = new TopicGridAdapter(getActivity(),sortedTopics, j,pageSize);
							// A page is only added when there is something sorted to show.
							// pageCount follows sortedTopics, so pageViews matches it.
							if(sortedTopics != null && sortedTopics.size() >0){
								gridview.setAdapter(gridAdapter);
								pageViews.add(gridview);
								gridview.setOnItemClickListener(new GridItemClickListener(CommunityForumFragment.this));
							}
						}
						// A fresh pager adapter is set on every load so the pager picks up the
						// rebuilt pageViews.
						topicPager.setAdapter(new TopicPagerAdapter());
						buildPageDots();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				// A null entity, which fetchTopicEntry returns on any exception, hides the topic
				// group and the sort bar and shows the empty layout. A non-null entity with no
				// topics leaves the layouts unchanged.
				topicGroupLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				sortLayout.setVisibility(View.GONE);
			}
		}

		private TopicEntrty fetchTopicEntry() {
			try {
				ApiClient.init();
				TopicEntrty topicEntity = ApiClient.getInstance().getTopics();
				return topicEntity;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Reads local shelf records in the background together with the summary request, then rebuilds
	 * the rows on the UI thread.
	 */
	final class ShelfSummaryTask extends BaseAsyncTask2 {
		private List<BookReadRecord> records;
		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchTopicSummary();
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			TopicSummary summary = (TopicSummary) paramObject;
			super.onPostExecute(summary);
			if (getActivity() != null){
				// Ends the pull-to-refresh animation whether or not the request succeeded.
				CommunityForumFragment.this.stopRefresh();
				// The summary only decides whether to rebuild. The rows themselves come from the
				// local records read in fetchTopicSummary.
				if (summary != null && summary.isOk()) {
					shelfTopics.clear();
					int size = records.size();
					for(int i = 0;i<size ;i++){
						BookReadRecord record = records.get(i);
						String bookId = record.getBookId();
						BookShelfTopic topic = new BookShelfTopic();
						topic.setBookId(bookId);
						topic.setTitle(record.getTitle());
						topic.setFullCover(record.getFullCover());
						shelfTopics.add(topic);
					}
				
					
					//回显，直接添加
					topicAdapter.setData(shelfTopics);
				}
			}
		}

		private TopicSummary fetchTopicSummary() {
			try {
				// The records are read before the network call, so they are set even when the
				// request then throws.
				records = BookReadRecord.getAll();
				ApiClient.init();
				TopicSummary summary = ApiClient.getInstance().getShelfSummary();
				return summary;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static CommunityForumFragment newInstance(){
		return new CommunityForumFragment();
	}
	
	@Subscribe
	public void onEnterTweet(EnterTweetEvent event) {
		// Rebinding looks the header views up again and starts a new topic load.
		bindHeaderViews(headerView);
	}
	
	@Subscribe
	public void onSortHomeTopicEvent(SortHomeTopicEvent event) {
		loadTopics();
	}
	
	@Subscribe
	public void onAddBookShelfEvent(AddBookShelfEvent event) {
		// footerRemoved makes this a one-time removal even when several AddBookShelfEvent events
		// arrive.
		if(listView != null && footerView != null && !footerRemoved){
			listView.removeFooterView(footerView);
			footerRemoved = true;
		}
	}

	@Subscribe
	public void onCommunityIdEvent(CommunityIdEvent event) {
		communityId = event.getCommunityId();
	}

	@Subscribe
	public void onBookShelfRefresh(BookShelfRefreshEvent event) {
		this.refreshTopics();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity();
		// Registration lets the @Subscribe methods receive events until onDestroy unregisters this
		// fragment.
		EventBus.getDefault().register(this);
		this.exposurePending = true;
		
		
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_community_forum,
		container, false);
		refreshList = (PullToRefreshListView) view.findViewById(R.id.community_pull_list);
		listView = this.refreshList.getRefreshableView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		c.disableOverScroll(this.getActivity(), this.listView);
		this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_topic_header_new,
		this.listView, false);
		this.footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_topic_foot,
		this.listView, false);
		// The header is added before setAdapter and is not selectable, so item clicks only come
		// from the rows.
		this.listView.addHeaderView(this.headerView,null,false);
		// Looks up the header's views and starts the first topic load.
		bindHeaderViews(headerView);
		Button add = (Button) this.footerView.findViewById(R.id.add_book_home_topic);
		add.setOnClickListener(new AddBookClickListener(this));
		this.refreshList.setOnRefreshListener(new CommunityRefreshListener(this));
		// A pull event is routed through ManualRefreshListener to a second
		// CommunityRefreshListener.
		this.refreshList.setOnPullEventListener(new ManualRefreshListener(new CommunityRefreshListener(this)));
		this.listView.setOnItemClickListener(new TopicItemClickListener(this));
		// 设置adapter
		this.topicAdapter = new HomeTopicAdapter(getActivity());
		topicAdapter.setFragment(this);
		listView.setAdapter(topicAdapter);

		// Local shelf records are shown at once with a post count of 0. A refresh is then started
		// and the add-book footer is dropped. With no records, the footer is shown and the summary
		// is loaded.
		boolean showDataFromDb = false;
		List<BookReadRecord> records = BookReadRecord.getAll();
		
		if (records != null && records.size() > 0) {
			for(BookReadRecord record:records){
				BookShelfTopic shelfTopic = new BookShelfTopic();
				shelfTopic.setBookId(record.getBookId());
				shelfTopic.setTitle(record.getTitle());
				shelfTopic.setFullCover(record.getFullCover());
				shelfTopic.setPostCount(0);
				shelfTopics.add(shelfTopic);
			}
			this.topicAdapter.setData(shelfTopics);
			showDataFromDb = true;
		}
		
		if (showDataFromDb) {
			this.listView.removeFooterView(this.footerView);
			refreshList.setRefreshing();
		}else{
			listView.addFooterView(this.footerView);
			loadShelfSummary("");
		}
	}
	
	/**
	 * Runs only while an exposure is pending, the page is visible to the user and the list exists.
	 */
	public final void reportExposure(){
		if ((this.exposurePending) && (getUserVisibleHint()) && this.listView != null) {
			this.exposurePending = false;
			int firstVisiblePosition;
			int lastVisiblePostion;
			// Example: with last visible position 10 this gives 7, capped at the number of shelf
			// topics.
			int lastItemSize = this.listView.getLastVisiblePosition() - 3;
			if(lastItemSize > shelfTopics.size()){
				lastItemSize = shelfTopics.size();
			}
			firstVisiblePosition = this.listView.getFirstVisiblePosition();
			lastVisiblePostion = lastItemSize;
					
			// Exposures are only sent when the list is scrolled to the top. Each one carries its
			// 1-based position i + 1.
			if ((this.shelfTopics != null) && (firstVisiblePosition == 0)) {
				for (int i = firstVisiblePosition; i < lastVisiblePostion; i++) {
					BookShelfTopic localBookTopInfo = this.shelfTopics.get(i);
					BookExposureBean localBExpsurInfo = new BookExposureBean("1007", "Q1",
							localBookTopInfo.getBookId(), localBookTopInfo.getTitle(), "书籍社区",
							"0", (i + 1));
					ExposureManager.getInstance().addExposure(localBExpsurInfo);
				} 
			}
		}
	}
	
	private void loadShelfSummary(String userId) {
		new ShelfSummaryTask().start(new String[] {userId});
	}
	
	/**
	 * An empty user id clears the shelf rows and stops the refresh, but the summary and topic
	 * loads below still run.
	 */
	public final void refreshTopics() {
		String userId = UserManager.getUserId();
		if ("".equals(userId)) {
			this.stopRefresh();
			this.shelfTopics.clear();
			if (this.topicAdapter != null) {
				this.topicAdapter.setData(this.shelfTopics);
			}
		}
		this.loadShelfSummary(userId);
		loadTopics();
	}
	
	final void loadData() {
		refreshTopics();
	}

	private void loadTopics() {
		// Each load starts from new lists, so the previous topics are discarded before the task
		// result arrives.
		topicBeans = new ArrayList<HomeTopicBean>();
		sortedTopics = new ArrayList<HomeTopicBean>();
		new TopicLoadTask().start(new String[0]);
	}

	private void stopRefresh() {
		// refreshList is null until onCreateView has run.
		if (this.refreshList != null) {
			this.refreshList.onRefreshComplete();
		}
	}

	private void bindHeaderViews(View headerView){
		// Caches the header's views in fields that TopicLoadTask.onPostExecute later writes to. It
		// must run before a topic load finishes.
		topicPager = (HomeTopicViewPager) headerView.findViewById(R.id.common_list_viewpager);
		dotContainer = (LinearLayout) headerView.findViewById(R.id.ll_common_list_dot);
		sortLayout = (LinearLayout) headerView.findViewById(R.id.common_item_sort);
		emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty_result);
		topicGroupLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_group);
		
		loadTopics();
		sortLayout.setOnClickListener(new SortClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws shelf rows whose data may have changed while the fragment was paused.
		this.topicAdapter.notifyDataSetChanged();
		try {
			// ModifyUserInfoActivity.needRefresh triggers one topic reload, because the gender
			// flag on each topic depends on the user info. It is reset after the reload is
			// started.
			if (ModifyUserInfoActivity.needRefresh) {
				this.loadTopics();
				ModifyUserInfoActivity.needRefresh = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The view is only logged when the page becomes visible while the fragment is resumed.
		if (isVisibleToUser && isResumed()) {
			EventLogger.logRevCommunityClickEvent(getContext(),"论坛下页面点击次数");
		}
	}
	
	@Override
	public final String getPageName() {
		return "community_forum";
	}
}
