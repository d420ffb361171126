/*
 * Featured page of the game center. onActivityCreated attaches LayoutAdapter, starts
 * LayoutLoadTask and registers GameLayoutRefreshReceiver for connectivity broadcasts. reload
 * starts a new load only while no load has succeeded and none is running. A successful load stores
 * the featured game and the module array that the adapter reads. The adapter shows the featured
 * row first when there is one, then one row per module, each filled by ModuleItemHolder with
 * either a game group or banners.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.model.GameLayoutRoot;
import com.sollalix.zhuishushenqi.ui.BaseLoadingFragment;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * The game center's front page: the featured game, then the modules of the server's layout (game
 * groups with a link to their whole list, and banners). A failed load is retried when the network
 * comes back.
 */
public class GameLayoutFragment extends BaseLoadingFragment
{
    /**
     * Package-visible so the adapter can read it; null means the list has no featured row.
     */
    Game featuredGame;
    /**
     * Starts as an empty array so the adapter can count rows before any load.
     */
    private GameLayoutRoot.ModuleLayout[] modules = new GameLayoutRoot.ModuleLayout[0];
    /**
     * Set true by the first successful load. Nothing in this file sets it back, so reload does not
     * load again after that.
     */
    private boolean loaded;
    /**
     * True from loadData until the task's onPostExecute, so reload cannot start a second load
     * meanwhile.
     */
    private boolean loading;
    private LayoutAdapter adapter;
    private GameLayoutRefreshReceiver refreshReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ListView listView = (ListView) getView().findViewById(R.id.content_list);
        listView.setDividerHeight(0);
        adapter = new LayoutAdapter(this);
        listView.setAdapter(adapter);
        loadData();
        refreshReceiver = new GameLayoutRefreshReceiver(this);
        // Registered here and unregistered in onDestroyView. The receiver gets each
        // connectivity-change broadcast.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView()
    {
        // Null only if the view is destroyed before onActivityCreated registered the receiver.
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Logged each time the page becomes visible to the user, as when swiping back to this tab.
        if (isVisibleToUser)
        {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put("param1", "精选");
            UserManager.logEvent(getActivity(), "H10", UserManager.getUserId(), "S1", eventProperties);
        }
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.listview;
    }

    @Override
    protected final void loadData()
    {
        showLoading();
        loading = true;
        new LayoutLoadTask().start();
    }

    final void reload()
    {
        // Example: after a failed load both flags are false, so a call loads again. During a load
        // or after a success it does nothing.
        if (!loaded && !loading)
            loadData();
    }

    final class LayoutAdapter extends BaseAdapter
    {
        final GameLayoutFragment fragment;

        LayoutAdapter(GameLayoutFragment fragment)
        {
            this.fragment = fragment;
        }

        /**
         * 1 when a featured game exists, else 0. It is the offset between list positions and
         * module indexes.
         */
        private int featuredCount()
        {
            return fragment.featuredGame != null ? 1 : 0;
        }

        @Override
        public int getCount()
        {
            return featuredCount() + modules.length;
        }

        @Override
        public Object getItem(int position)
        {
            // Example: with a featured game and three modules the count is 4, and position 2 maps
            // to modules[1]; without one, position 2 maps to modules[2].
            return position < featuredCount() ? fragment.featuredGame : modules[position - featuredCount()];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            return position < featuredCount() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            if (getItemViewType(position) == 0)
            {
                // The featured row has no holder, so its views are looked up and its listener
                // replaced on each call.
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.list_item_game_featured, parent, false);
                ((SmartImageView) convertView.findViewById(R.id.game_featured_icon)).setImageUrl(featuredGame.getIcon(), R.drawable.cover_default);
                ((TextView) convertView.findViewById(R.id.game_featured_name)).setText(featuredGame.getName());
                ((TextView) convertView.findViewById(R.id.game_featured_desc)).setText(featuredGame.getDesc());
                convertView.setOnClickListener(new GameLayoutItemClickListener(this));
            }
            else
            {
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.list_item_game_module, parent, false);
                    convertView.setTag(new ModuleItemHolder(this, convertView));
                }
                ((ModuleItemHolder) convertView.getTag()).bind((GameLayoutRoot.ModuleLayout) getItem(position));
            }
            return convertView;
        }

        final class ModuleItemHolder
        {
            final LayoutAdapter layoutAdapter;
            private TextView title;
            private TextView more;
            private LinearLayout items;

            ModuleItemHolder(LayoutAdapter layoutAdapter, View view)
            {
                this.layoutAdapter = layoutAdapter;
                title = (TextView) view.findViewById(R.id.game_module_title);
                more = (TextView) view.findViewById(R.id.game_module_more);
                items = (LinearLayout) view.findViewById(R.id.game_module_items);
            }

            void bind(GameLayoutRoot.ModuleLayout layout)
            {
                // Cleared first because a recycled holder still holds the previous module's
                // children.
                items.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                GameLayoutRoot.ModuleLayout.GameGroup group = layout.getGameGroup();
                if (group != null)
                {
                    // Visibility is set on both branches because a recycled view may have shown
                    // the other kind of module.
                    title.setVisibility(View.VISIBLE);
                    more.setVisibility(View.VISIBLE);
                    title.setText(group.getName());
                    more.setOnClickListener(new GameGroupClickListener(layoutAdapter, layout));
                    for (final Game game : group.getGames())
                    {
                        View item = inflater.inflate(R.layout.grid_item_game, items, false);
                        ((SmartImageView) item.findViewById(R.id.game_grid_icon)).setImageUrl(game.getIcon(), R.drawable.cover_default);
                        ((TextView) item.findViewById(R.id.game_grid_name)).setText(game.getName());
                        item.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Opens the detail screen with the game's own H5 flag and local
                                // set to false, so the detail is always fetched from the server.
                                fragment.startActivity(GameDetailActivity.createIntent(fragment.getActivity(), game.get_id(), game.isH5Game(), false));
                            }
                        });
                        items.addView(item);
                    }
                }
                else
                {
                    title.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    for (GameLayoutRoot.ModuleLayout.ActivityItem activityItem : layout.getActivities())
                    {
                        SmartImageView banner = (SmartImageView) inflater.inflate(R.layout.item_game_banner, items, false);
                        banner.setImageUrl(activityItem.getImg());
                        banner.setOnClickListener(new ActivityItemClickListener(this, layout, activityItem));
                        items.addView(banner);
                    }
                }
            }
        }
    }

    /**
     * Raw BaseAsyncTask2: doInBackground returns the layout root or null, and onPostExecute casts
     * it back.
     */
    final class LayoutLoadTask extends BaseAsyncTask2
    {
        @Override
        protected final Object doInBackground(Object[] params)
        {
            try
            {
                return ApiClient.getApi().getGameLayout();
            }
            catch (Exception e)
            {
                // Any exception yields null, which onPostExecute treats as a failed load.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            // Cleared before the detached check so reload can run again even when this result is
            // dropped.
            loading = false;
            // With no activity the fragment is detached, so the views are left alone and loaded
            // stays false.
            if (getActivity() == null)
                return;
            GameLayoutRoot root = (GameLayoutRoot) result;
            if (root == null || !root.isOk() || root.getLayouts() == null)
            {
                // loaded stays false here, so the next reload retries.
                showError();
                return;
            }
            loaded = true;
            featuredGame = root.getFeatured();
            // Both fields are replaced before the adapter is told to redraw.
            modules = root.getLayouts();
            showContent();
            adapter.notifyDataSetChanged();
        }
    }
}
