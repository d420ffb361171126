/*
 * Keeps a device-local history of games as a JSON list in the default shared preferences and shows
 * it. addGame reads the stored list, drops any entry with the same id, puts the new game first and
 * writes the list back, so the history is newest first with no duplicate ids. The activity reloads
 * the list from preferences on every onResume, so games added elsewhere appear when the screen
 * comes back. Each row shows an open or download action for native games and a detail entry.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

/**
 * The games played before, newest first, kept on the device under the preference game_local_list.
 */
public class GameLocalListActivity extends BaseLoadingActivity
{
    private static final String PREF_KEY = "game_local_list";

    private GameLocalListAdapter adapter;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, GameLocalListActivity.class);
    }

    static List<Game> loadGames(Context context)
    {
        // The default "[]" makes a missing preference parse as an empty list rather than failing.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY, "[]");
        return JsonUtil.parseListQuietly(json, Game.class);
    }

    static void addGame(Context context, Game game)
    {
        List<Game> games = loadGames(context);
        // Walks backwards so that removing index i does not shift entries not yet visited; for
        // example, with ids [A,B,A] and a new A, indices 2 then 0 are removed, leaving [B].
        for (int i = games.size() - 1; i >= 0; i--)
        {
            if (games.get(i).get_id().equals(game.get_id()))
                games.remove(i);
        }
        // Inserting at 0 keeps the most recent game first; adding B to [A,B,C] gives [B,A,C].
        games.add(0, game);
        // apply writes in the background; a loadGames right after still sees the new value through
        // the same preferences object.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY, JsonUtil.toJsonList(games)).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.listview);
        setCustomTitle("我的游戏");
        adapter = new GameLocalListAdapter(this);
        ((ListView) findViewById(R.id.content_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loading here rather than in onCreate refreshes both the history and each row's installed
        // state whenever the screen returns.
        loadData();
    }

    @Override
    protected final void loadData()
    {
        List<Game> games = loadGames(this);
        if (games.isEmpty())
        {
            showEmpty();
            return;
        }
        showContent();
        adapter.setItems(games);
    }

    final class GameLocalListAdapter extends BaseListAdapter
    {
        final GameLocalListActivity activity;

        GameLocalListAdapter(GameLocalListActivity activity)
        {
            super((Activity) activity, R.layout.list_item_game);
            this.activity = activity;
        }

        @Override
        protected final int[] getItemViewIds()
        {
            // Index 3 is the action button and index 4 the detail entry; bindView depends on this
            // order.
            return new int[]{R.id.game_item_icon, R.id.game_item_name, R.id.game_item_desc, R.id.game_item_action, R.id.game_item_info};
        }

        @Override
        protected final void bindView(int position, Object item)
        {
            Game game = (Game) item;
            findView(0, SmartImageView.class).setImageUrl(game.getIcon(), R.drawable.cover_default);
            setText(1, game.getName());
            setText(2, game.getDesc());
            // The action label depends on whether the package is installed; H5 games get an empty
            // label because the view is hidden on the next line.
            setText(3, game.isH5Game() ? "" : UserManager.isAppInstalled(activity, game.getPackageName()) ? "打开" : "下载");
            setHidden(3, game.isH5Game());
            findView(3, View.class).setOnClickListener(new GameLocalActionClickListener(this, game));
            setHidden(4, false);
            findView(4, View.class).setOnClickListener(new GameLocalDetailClickListener(this, game));
        }
    }
}
