/*
 * Each tab loads ten questions at a time from getMyQuestions, asking for "publish" or "follow"
 * depending on tabIndex. loadData starts over from the first page. It runs when the view is built,
 * and again when an Otto event says this tab's list has changed. LoadTask fetches in the
 * background; back on the UI side it either replaces or extends the shared questions list, stores
 * the next cursor in sortType, and attaches a last-item listener only while more pages exist. The
 * fragment stays registered on the event bus from onCreate until onDestroy.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.AttentionChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.QuestionPostedEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

// One tab of MyBookHelpActivity: the questions one published (tab 0) or follows (tab 1).
public class MyBookHelpFragment extends Fragment {
    int tabIndex;
    String token;
    final String[] tabTypes = {"publish", "follow"};
    // The server's cursor of the next page; null asks for the first page.
    String sortType;
    View progressBar;
    View loadingIndicator;
    LoadTask loadTask;
    LoadTask previousTask;
    private PullToRefreshListView listView;
    private View emptyView;
    private NewBookHelpItem adapter;
    private List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();

    /**
     * onCreate reads these arguments back, so the fragment has to be built here. tabIndex must be
     * 0 or 1 because it indexes tabTypes.
     */
    public static MyBookHelpFragment newInstance(String token, int tabIndex) {
        MyBookHelpFragment fragment = new MyBookHelpFragment();
        Bundle args = new Bundle();
        args.putString("token_key", token);
        args.putInt("tab_index_key", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString("token_key");
        tabIndex = getArguments().getInt("tab_index_key");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_book_help, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.my_book_help_list);
        loadingIndicator = view.findViewById(R.id.my_book_help_loading);
        emptyView = view.findViewById(R.id.my_book_help_empty);
        ((TextView) view.findViewById(R.id.my_book_help_empty_text)).setText(tabIndex == 0 ? "还没有发布过求助" : "还没有关注过求助");
        TextView emptyAction = (TextView) view.findViewById(R.id.my_book_help_empty_action);
        emptyAction.setText(tabIndex == 0 ? "去提问" : "去书荒区看看");
        emptyAction.setOnClickListener(new AskQuestionClickListener(this));
        // This footer row serves as progressBar. It starts hidden and is hidden again after every
        // load.
        View footer = inflater.inflate(R.layout.loading_item, null);
        progressBar = footer;
        progressBar.setVisibility(View.GONE);
        ListView list = listView.getRefreshableView();
        list.addFooterView(footer);
        adapter = new NewBookHelpItem(inflater, 4, getActivity());
        list.setAdapter(adapter);
        listView.setOnRefreshListener(new BookHelpRefreshListener(this));
        loadData();
        return view;
    }

    void loadData() {
        // A load that is still in flight is cancelled so its page cannot land after the new first
        // page.
        if (!UserManager.isTaskFinished(previousTask)) {
            previousTask.cancel(true);
        }
        // The null cursor marks the request as a first page, and LoadTask turns that into clearing
        // the list.
        sortType = null;
        previousTask = new LoadTask();
        previousTask.start(token, tabTypes[tabIndex], null);
    }

    @com.squareup.otto.Subscribe
    public void onQuestionPosted(QuestionPostedEvent event) {
        // listView is only set in onCreateView, so events that arrive before the view exists are
        // ignored. Only tab 0 reloads for a newly posted question.
        if (tabIndex == 0 && listView != null) {
            loadData();
        }
    }

    @com.squareup.otto.Subscribe
    public void onAttentionChanged(AttentionChangedEvent event) {
        // Only the follow tab reloads when an attention change is posted.
        if (tabIndex == 1 && listView != null) {
            loadData();
        }
    }

    final class LoadTask extends BaseAsyncTask2<String, Void, NewBookHelpQuestonBean> {
        private boolean firstPage;

        @Override
        protected NewBookHelpQuestonBean doInBackground(String... params) {
            // firstPage is set here and read in onPostExecute, which runs after this method has
            // returned.
            firstPage = params[2] == null;
            try {
                return ApiClient.getApi().getMyQuestions(params[0], params[1], params[2], 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(NewBookHelpQuestonBean result) {
            // Skips all UI work once the fragment has left its activity, or when loadData
            // cancelled this task.
            if (getActivity() == null || isCancelled()) {
                return;
            }
            loadingIndicator.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            listView.onRefreshComplete();
            // On failure the list keeps what it had and sortType is left unchanged, so a later
            // load asks for the same page again.
            if (result == null || !result.isOk() || result.getQuestions() == null) {
                ToastUtil.show(getActivity(), "加载失败，请检查网络");
                return;
            }
            if (firstPage) {
                questions.clear();
            }
            questions.addAll(result.getQuestions());
            adapter.setData(questions);
            sortType = result.getNext();
            // Needs both a full page of 10 and a non-empty cursor. For example, 10 items with next
            // "x" keeps paging on; 7 items, or 10 with an empty cursor, removes the listener.
            boolean hasMore = result.getQuestions().size() >= 10 && sortType != null && sortType.length() > 0;
            listView.setOnLastItemVisibleListener(hasMore ? new BookHelpLoadMoreListener(MyBookHelpFragment.this) : null);
            emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
