/*
 * Detail screen for one game. onCreate reads the id and the H5 and local flags from the intent.
 * loadData then shows a game from the local list when local is set and the id is found there;
 * otherwise it requests the game through GameLoadTask. showGame stores the game and fills the
 * views, and until then game is null, so onResume and the action button do nothing. playGame
 * records the game locally, then opens H5 games in GameWebView and hands the others to
 * UserManager.handleGameAction.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenneLin.views.GameWebView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * One game: icon, name and introduction, a button that plays an H5 game in the game web view or
 * opens/downloads a native one, and its gifts.
 */
public class GameDetailActivity extends BaseLoadingActivity
{
    private String gameId;
    private boolean showAsH5;
    private boolean local;
    private Game game;

    /**
     * Sets both flags to false, so the game is fetched from the server and treated as H5 only if
     * the game itself says so.
     */
    public static Intent createIntent(Context context, String id)
    {
        return createIntent(context, id, false, false);
    }

    public static Intent createIntent(Context context, String id, boolean h5, boolean local)
    {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("game_id", id);
        intent.putExtra("game_h5", h5);
        intent.putExtra("game_local", local);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_game_detail);
        setCustomTitle("游戏详情");
        gameId = getIntent().getStringExtra("game_id");
        showAsH5 = getIntent().getBooleanExtra("game_h5", false);
        local = getIntent().getBooleanExtra("game_local", false);
        findViewById(R.id.game_detail_action).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                playGame();
            }
        });
        findViewById(R.id.game_detail_gift).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(GameGiftListActivity.createIntent(GameDetailActivity.this, gameId));
            }
        });
        loadData();
    }

    /**
     * The install state can change while the screen is hidden, so the label is rechecked on each
     * resume once a game is shown.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (game != null)
            updateActionButton();
    }

    @Override
    protected final void loadData()
    {
        // Example: local is true but no saved game has this id. The loop ends and the code falls
        // through to the network request below.
        if (local)
        {
            for (Game played : GameLocalListActivity.loadGames(this))
            {
                if (played.get_id().equals(gameId))
                {
                    showGame(played);
                    return;
                }
            }
        }
        showLoading();
        new GameLoadTask().start(gameId);
    }

    /**
     * The extra forces H5 even when the game reports itself as native. game must already be set.
     */
    private boolean isH5()
    {
        return showAsH5 || game.isH5Game();
    }

    private void showGame(Game game)
    {
        this.game = game;
        showContent();
        setCustomTitle(game.getName());
        ((SmartImageView) findViewById(R.id.game_detail_icon)).setImageUrl(game.getIcon(), R.drawable.cover_default);
        ((TextView) findViewById(R.id.game_detail_name)).setText(game.getName());
        ((TextView) findViewById(R.id.game_detail_desc)).setText(game.getDesc());
        updateActionButton();
        EventLogger.logGameDetailOpened(this, game.getName());
    }

    private void updateActionButton()
    {
        Button action = (Button) findViewById(R.id.game_detail_action);
        if (isH5())
            action.setText("开始游戏");
        else if (UserManager.isAppInstalled(this, game.getPackageName()))
            action.setText("打开");
        else
            action.setText("下载");
    }

    /**
     * The game is added to the local list before either launch path, for H5 and native games
     * alike.
     */
    private void playGame()
    {
        if (game == null)
            return;
        GameLocalListActivity.addGame(this, game);
        // An H5 game with an empty URL falls through to the native path below.
        if (isH5() && !TextUtils.isEmpty(game.getUrl()))
        {
            GameWebView.launch(this, game.getUrl(), game.getName(), false, null);
        }
        else
        {
            UserManager.handleGameAction(this, game);
            EventLogger.logGameCenterAppDownload(this, game.getName());
        }
    }

    final class GameLoadTask extends GameRequestTask<Game>
    {
        GameLoadTask()
        {
            super(GameDetailActivity.this);
        }

        @Override
        Game request(String... params) throws Exception
        {
            return ApiClient.getApi().getGame(params[0]);
        }

        @Override
        void onAnswer(Game loaded)
        {
            // A result without an id is treated like no result and shows the error view.
            if (loaded == null || loaded.get_id() == null)
                showError();
            else
                showGame(loaded);
        }
    }
}
