/*
 * Shows the book city home tab: a view pager holds one BookCityWebViewFragment per state-0 entry
 * in the local book city table, and a sliding tab strip sits on top. On the first launch, rows are
 * inserted from a string array. An async task then fetches the book city page from the API; when
 * the server version differs from the stored one, it stores the new version and passes the pages
 * to BookCityManager with the existing rows, and then it rebuilds the tabs. Login-success and
 * refresh events from the otto bus also rebuild the tabs and keep the current tab where the checks
 * allow. The bus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfoDao;
import com.sollalix.zhuishushenqi.event.BookCityRefreshEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.model.BookCityPageBean;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager;
import com.sollalix.zhuishushenqi.ui.home.HomeFragment;
import com.sollalix.zhuishushenqi.util.BookCityManager;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.BookCityViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookCityFragmentOld extends HomeFragment {
    private BookCityViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList();
    /**
     * pages holds the list from the last successful fetch and is used only when saving.
     */
    private List<BookCityBean> pages;
    /**
     * This field is set only during the first-launch block; refreshTabs uses its own local array
     * of the same name.
     */
    private String[] tabTitles;
    private SlidingTabLayout tabLayout;
    /**
     * The entries behind the current tabs. Index i matches view pager page i, which is how the
     * event handlers find the current entry.
     */
    private ArrayList<BookCityInfo> bookCityList;
    private ImageView classifyIcon;
    private RelativeLayout searchLayout;
    private BookCityPagerAdapter pagerAdapter;
    private TextView categoryButton;
    /**
     * activity is set in onCreateView, and refreshTabs does nothing while it is null.
     */
    FragmentActivity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // null is passed instead of savedInstanceState, so the base class never sees saved state.
        super.onCreate(null);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_book_city_old, container, false);
        //上下文
        activity = getActivity();
        searchLayout = (RelativeLayout)  view.findViewById(R.id.bookcity_search_rl);
        categoryButton = (TextView) view.findViewById(R.id.iv_book_catgray);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.bookcity_indicator);
        classifyIcon = (ImageView) view.findViewById(R.id.bookcity_classify_iv);
        viewPager = (BookCityViewPager) view.findViewById(R.id.bookcity_viewpager);
        //默认书城的数据
        boolean isFirstLunch = com.arcsoft.hpay100.b.c.getPreference(activity, "is_first_lunch_new_version_app", true);
        // The flag is read with a default of true and written as false after the loop, so this
        // block runs once.
        if(isFirstLunch)
        {
            //对应bookcity中的string集合
            tabTitles = activity.getResources().getStringArray(R.array.new_book_city_tab_array);
            // Ids are built from "_" plus the index, and the index also serves as the order. For
            // example, a third title gets id "_2" and order 2.
            String tempID = "_";
            for(int i = 0; i < tabTitles.length; i++)
            {
                com.arcsoft.hpay100.b.c.insertBookCityInfo(tempID + i, tabTitles[i],i, "", "", 0, 1);
            }
            com.arcsoft.hpay100.b.c.putPreference(activity, "is_first_lunch_new_version_app", false);
        }
        //后台加载书城页面
        BookCityPageLoadTask task = new BookCityPageLoadTask();
        // The task runs with no arguments. Its onPostExecute rebuilds the tabs whether or not the
        // fetch succeeded.
        task.start(new String[0]);

        searchLayout.setOnClickListener(new BookCitySearchClickListener(this));

        classifyIcon.setOnClickListener(new BookCityDragClickListener(this));

        categoryButton.setOnClickListener(new BookCityCategoryClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The float layer is shown only when the fragment is both marked visible to the user and
        // actually visible.
        if (this.getUserVisibleHint() && this.isVisible()) {
            FloatLayerManager.getInstance().show(this.getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is called when the pager changes the visible page. Leaving the page hides the float
        // layer and dismisses the popup.
        if (isVisibleToUser && this.isVisible()) {
            FloatLayerManager.getInstance().show(this.getActivity());
            ActivityPopupManager.getInstance().show(this);
        } else {
            FloatLayerManager.getInstance().hide();
            ActivityPopupManager popupManager = ActivityPopupManager.getInstance();
            this.getActivity();
            popupManager.dismiss();
        }
    }

    //登录成功后刷新
    @com.squareup.otto.Subscribe
    public void onLoginSucess(LoginSuccessEvent event) {
        // The current entry is looked up by the pager's index, so bookCityList must already have
        // been built by refreshTabs. When the check on its id passes, the tab at order minus one
        // is selected; for example, order 3 selects index 2. Otherwise the first tab is selected.
        if(UserManager.isLoggedIn())
        {
            String bookId = bookCityList.get(viewPager.getCurrentItem()).getBookCity_Id();
            if(com.arcsoft.hpay100.b.c.isBookCityStateZero(bookId)) {
                BookCityInfoDao.getInstance();
                int order = (BookCityInfoDao.queryById(bookId)).getBookCity_Order();
                refreshTabs(order-1);
            }
            else {
                refreshTabs(0);
            }
        }
    }

    /**
     * This uses the same tab selection as the login handler, and it runs only when the event asks
     * for a refresh.
     */
    @com.squareup.otto.Subscribe
    public void onRefreshBookCityEvent(BookCityRefreshEvent event) {
        if(event.shouldRefresh()){
            String bookId = bookCityList.get(viewPager.getCurrentItem()).getBookCity_Id();
            if(com.arcsoft.hpay100.b.c.isBookCityStateZero(bookId)) {
                BookCityInfoDao.getInstance();
                int order = (BookCityInfoDao.queryById(bookId)).getBookCity_Order();
                refreshTabs(order-1);
            }
            else {
                refreshTabs(0);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //内部类,即处理后台任务和UI线程之间的关系
    final class BookCityPageLoadTask extends BaseAsyncTask2
    {

        /**
         * An IOException yields null, so onPostExecute skips saving. Other exceptions are not
         * caught here.
         */
        @Override
        protected final Object doInBackground(Object[] params)
        {
            BookCityPageBean bookCityPageBean;

            try {
                ApiClient.init();
                bookCityPageBean = ApiClient.getInstance().getBookCityPage();
            } catch (IOException e) {
                e.printStackTrace();
                bookCityPageBean = null;
            }

            return bookCityPageBean;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            BookCityPageBean page = (BookCityPageBean) result;
            // When the page is missing or not ok, the local table is left as it is and the tabs
            // are rebuilt from it.
            if (page != null && page.isOk()) {
                //服务端版本
                String serverVersion = page.getVersion();
                pages = page.getPages();
                String localVersion = com.arcsoft.hpay100.b.c.getPreference(activity, "BOOK_CITY_VERSION", "");
                // The saved rows are merged only when the server version is non-empty, differs
                // from the stored one and comes with pages. The version is stored before the
                // merge.
                if (!TextUtils.isEmpty(serverVersion) && !serverVersion.equals(localVersion) && pages != null) {
                    com.arcsoft.hpay100.b.c.putPreference(activity, "BOOK_CITY_VERSION", serverVersion);
                    BookCityManager manager = BookCityManager.getInstance();
                    List tempPages = pages;
                    BookCityInfoDao.getInstance();
                    manager.saveBookCities(tempPages, BookCityInfoDao.queryAll());
                }
            }

            // This runs on every outcome, so the tabs always show the current local table, and the
            // selection goes back to the first tab.
            refreshTabs(0);
        }
    }


    /**
     * Rebuilds all tabs from the state-0 rows and selects currentTab. Any exception is printed and
     * the old pager stays in place.
     */
    private void refreshTabs(int currentTab) {
        try {
            if (activity != null) {
                if (bookCityList != null) {
                    bookCityList.clear();
                }
                BookCityInfoDao.getInstance();
                bookCityList = BookCityInfoDao.queryByState(0);
                StringBuffer titles = new StringBuffer();
                fragments.clear();
                if (bookCityList.size() > 0) {
                    for (int i = 0; i < bookCityList.size(); i++) {
                        Fragment fragment = BookCityWebViewFragment.newInstance(bookCityList.get(i).getBookCity_Url(), bookCityList.get(i).getBookCity_Title());
                        fragments.add(fragment);
                        // Titles are joined with "##" and split again below. For example, A, B and
                        // C give "A##B##C", which splits into three titles.
                        if (i != bookCityList.size() - 1)
                            titles.append(bookCityList.get(i).getBookCity_Title()).append("##");
                        else
                            titles.append(bookCityList.get(i).getBookCity_Title());
                    }
                }
                // With no rows, the empty string splits to one empty title, while the adapter has
                // 0 pages. The count check below then fails and the tab strip is not bound.
                String[] tabTitles = titles.toString().split("##");
                pagerAdapter = new BookCityPagerAdapter(activity.getSupportFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
                // A limit of size minus one keeps every page alive. With 0 or 1 pages, ViewPager
                // raises the limit to its minimum of 1.
                viewPager.setOffscreenPageLimit(fragments.size() - 1);
                // The tab strip is bound only when every page has exactly one title; a title that
                // contains "##" breaks the match.
                if (pagerAdapter.getCount() == tabTitles.length) {
                    tabLayout.setViewPager(viewPager, tabTitles);
                    tabLayout.setCurrentTab(currentTab);
                    tabLayout.setViewPager(viewPager, tabTitles);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getPageName() {
        // This name identifies the page to HomeFragment.
        return "book_city";
    }
}
