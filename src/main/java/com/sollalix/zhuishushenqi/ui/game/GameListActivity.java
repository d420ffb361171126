/*
 * Lists the games of one server-side list and marks which can still be downloaded. onCreate reads
 * the list id and title from the intent, wires the adapter, registers a package add/remove
 * receiver and calls loadData. loadData runs a GameListLoadTask in the background, and its
 * onAnswer fills games and showAsH5 and then hands the games to the adapter. Each bindView reads
 * showAsH5 and asks UserManager whether the game's package is installed. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.model.GameListRoot;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The games of one list (a game group or a category); refreshed when an app is installed or
 * removed, since each row shows whether its game is installed.
 */
public class GameListActivity extends BaseLoadingActivity
{
    /**
     * Replaced wholesale by each successful answer; starts empty so the field is never null before
     * the first load.
     */
    List<Game> games = new ArrayList<Game>();
    /**
     * Set from the list answer, and read by every row when it is bound; when true, no row shows a
     * download action.
     */
    boolean showAsH5;
    String listTitle;
    private String listId;
    private GameListAdapter adapter;
    private GameListRefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        listTitle = getIntent().getStringExtra("game_list_title");
        listId = getIntent().getStringExtra("game_list_id");
        setCustomTitle(listTitle);
        adapter = new GameListAdapter(this);
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GameListItemClickListener(this));
        // Listens for packages being added or removed, with the package scheme; without
        // addDataScheme those broadcasts carry a package: URI and would not match the filter.
        refreshReceiver = new GameListRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(refreshReceiver, filter);
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        // Must match the registerReceiver in onCreate; leaving the receiver registered after the
        // activity is gone leaks it.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected final void loadData()
    {
        // The loading state stays until onAnswer picks the error, empty or content state.
        showLoading();
        // request reads the list id as params[0], so the id has to be passed here.
        new GameListLoadTask().start(listId);
    }

    final void reload()
    {
        // Rebinds the visible rows without refetching, which is enough to recompute each row's
        // installed state.
        adapter.notifyDataSetChanged();
    }

    final class GameListAdapter extends BaseListAdapter
    {
        final GameListActivity activity;

        GameListAdapter(GameListActivity activity)
        {
            super((Activity) activity, R.layout.list_item_game);
            this.activity = activity;
        }

        @Override
        protected final int[] getItemViewIds()
        {
            // Slot order matters: bindView addresses these views by index, 0 icon, 1 name, 2
            // description, 3 download action.
            return new int[]{R.id.game_item_icon, R.id.game_item_name, R.id.game_item_desc, R.id.game_item_action};
        }

        @Override
        protected final void bindView(int position, Object item)
        {
            Game game = (Game) item;
            SmartImageView icon = findView(0, SmartImageView.class);
            icon.setImageUrl(game.getIcon(), R.drawable.cover_default);
            icon.setOnClickListener(new GameListStatClickListener(this, game));
            setText(1, game.getName());
            setText(2, game.getDesc());
            // A row can be downloaded only if neither the list nor the game is H5 and the package
            // is absent; for example, a native game in a native list that is already installed
            // gets its action hidden.
            boolean downloadable = !activity.showAsH5 && !game.isH5Game() && !UserManager.isAppInstalled(activity, game.getPackageName());
            setHidden(3, !downloadable);
            findView(3, View.class).setOnClickListener(new GameListDownloadClickListener(this, game));
        }
    }

    final class GameListLoadTask extends GameRequestTask<GameListRoot>
    {
        GameListLoadTask()
        {
            super(GameListActivity.this);
        }

        @Override
        GameListRoot request(String... params) throws Exception
        {
            return ApiClient.getApi().getGameList(params[0]);
        }

        @Override
        void onAnswer(GameListRoot root)
        {
            // A null root covers both a failed request, since GameRequestTask answers null on any
            // exception, and an empty body; a missing games array is treated the same as an error.
            if (root == null || !root.isOk() || root.getGames() == null)
            {
                showError();
                return;
            }
            // Stored before the adapter gets the items, so the first bindView already sees the
            // list's H5 flag.
            showAsH5 = root.isH5();
            games = Arrays.asList(root.getGames());
            if (games.isEmpty())
            {
                showEmpty();
                return;
            }
            showContent();
            adapter.setItems(games);
        }
    }
}
