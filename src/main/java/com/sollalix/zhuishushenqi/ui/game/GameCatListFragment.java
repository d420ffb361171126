/*
 * Shows a list of game categories loaded from the API in a background task, with each row showing
 * the first game's icon, the category id and up to three game names. onActivityCreated builds the
 * list header, adapter and click listeners, then calls loadData. loadData shows the loading state
 * and starts GameCatLoadTask, whose background step calls fetchGameCats. Its onPostExecute then
 * picks the error, content or empty state and passes the list to the adapter. onResume and onPause
 * make paired calls, and becoming visible logs an event.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.model.GameCat;
import com.sollalix.zhuishushenqi.model.GameCatRoot;
import com.sollalix.zhuishushenqi.ui.BaseLoadingFragment;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameCatListFragment extends BaseLoadingFragment {
    /**
     * Assigned in onViewCreated, which runs before onActivityCreated, so onActivityCreated can use
     * it.
     */
    ListView listView;

    /**
     * Read by GameCatLoadTask when results arrive; it is created before loadData starts the task,
     * so it is set by then.
     */
    GameCatAdapter adapter;
    private SmartImageView miguImage;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.listView = (ListView) v.findViewById(R.id.content_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView.setDividerHeight(0);
        // Resolves the theme's backgroundNormal attribute to a resource id, falling back to
        // home_item_hightlight if the theme lacks it; recycle returns the TypedArray once it has
        // been read.
        TypedArray array = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.backgroundNormal});
        int highlightColorId = array.getResourceId(0, R.color.home_item_hightlight);
        array.recycle();
        Context cxt = getActivity();
        ListView listView2 = this.listView;
        int tabHeight = cxt.getResources().getDimensionPixelSize(R.dimen.tab_overlap);
        // Spacer header so the list content starts below the overlapping tabs
        View head = new View(cxt);
        // -2 is WRAP_CONTENT for the width; the height is the tab overlap in pixels.
        head.setLayoutParams(new AbsListView.LayoutParams(-2, tabHeight));
        head.setBackgroundResource(highlightColorId);
        // The header is not selectable and is added before setAdapter, as older ListView versions
        // require.
        listView2.addHeaderView(head, null, false);
        this.adapter = new GameCatAdapter(LayoutInflater.from(getActivity()));
        this.miguImage = (SmartImageView) getActivity().getLayoutInflater().inflate(R.layout.item_migu_game, null).findViewById(R.id.iv_migu_image);
        this.miguImage.setImageUrl(EventLogger.getMiguImageUrl(getActivity(), "migu_switch_web_game_image_url"));
        this.miguImage.setOnClickListener(new MiguGameClickListener(this));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new GameCatItemClickListener(this));
        // Called last so the adapter and list wiring exist before results can come back.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the same "game_cate" key passed in onPause.
        b_2.a("game_cate");
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b("game_cate");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected final void loadData() {
        showLoading();
        // The byte argument only selects the package-visible constructor; the empty params array
        // is ignored by doInBackground.
        new GameCatLoadTask((byte) 0).start(new String[0]);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put("param1", "分类");
            UserManager.logEvent(getActivity(), "H10", UserManager.getUserId(), "S1", eventProperties);
        }
    }

    /**
     * Returns null on any failure: an IOException, a null root, a not-ok result, or a null games
     * array. An empty array gives an empty list, which the task treats differently from null.
     */
    private static List<GameCat> fetchGameCats() {
        try {
            ApiClient.init();
            GameCatRoot gcr = ApiClient.getApi().getGameCats();
            if (gcr == null || !gcr.isOk() || gcr.getGames() == null) {
                return null;
            }
            return Arrays.asList(gcr.getGames());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    final class GameCatAdapter extends BaseListAdapter {
        @Override
        protected final void bindView(int position, Object item) {
            GameCat cat = (GameCat) item;
            Game[] games = cat.getGames();
            if (games.length > 0) {
                SmartImageView icon = findView(0, SmartImageView.class);
                icon.setDrawingCacheEnabled(true);
                icon.setImageUrl(games[0].getIcon(), R.drawable.cover_default);
                // Show at most the first three game names
                int len = games.length > 3 ? 3 : games.length;
                String[] intros = new String[len];
                for (int i = 0; i < len; i++) {
                    intros[i] = games[i].getName();
                }
                setText(2, TextUtils.join("、", intros));
            } else {
                // Resets both views so a recycled row does not keep the previous category's image
                // or intro.
                findView(0, SmartImageView.class).setImageResource(R.drawable.cover_default);
                setText(2, "");
            }
            setText(1, cat.get_id());
        }

        @Override
        protected final int[] getItemViewIds() {
            // The array order sets the indices used by findView and setText: 0 is the icon, 1 the
            // category and 2 the intro.
            return new int[]{R.id.game_list_item_icon, R.id.game_list_item_cat, R.id.game_list_item_intro};
        }

        public GameCatAdapter(LayoutInflater inflater) {
            super(inflater, R.layout.list_item_game_cat);
        }
    }

    final class GameCatLoadTask extends BaseAsyncTask2 {
        /**
         * Holds the enclosing fragment, captured when the task is constructed.
         */
        private GameCatListFragment fragment;

        private GameCatLoadTask() {
            this.fragment = GameCatListFragment.this;
        }

        GameCatLoadTask(byte unused) {
            this();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return GameCatListFragment.fetchGameCats();
        }

        @Override
        protected final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            // A null activity means the fragment was detached while loading, so no views are
            // touched.
            if (this.fragment.getActivity() != null) {
                // null shows the error state, a non-empty list shows content and fills the
                // adapter, and an empty list shows the empty state.
                if (list == null) {
                    this.fragment.showError();
                } else if (list.size() > 0) {
                    this.fragment.showContent();
                    this.fragment.adapter.setItems(list);
                } else {
                    this.fragment.showEmpty();
                }
            }
        }
    }
}
