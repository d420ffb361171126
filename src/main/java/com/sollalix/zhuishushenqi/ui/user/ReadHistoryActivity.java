/*
 * Shows the stored reading history in a list and lets the user clear it all or delete single
 * entries. onCreate loads every record through ReadHistoryDao into historyList, wraps it in a
 * ReadHistoryAdapter and attaches click, long-click and clear-button listeners that hold this
 * activity. The static helpers use historyList and adapter, so they only work after onCreate has
 * run.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ReadHistoryAdapter;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

import java.util.ArrayList;

public class ReadHistoryActivity extends BaseActivity
{
    Context context = this;
    ReadHistoryAdapter adapter;
    ArrayList<ReadHistoryInfo> historyList;
    private ListView listView;

    // Deletes every stored read history record and empties the list
    static void clearHistory(ReadHistoryActivity activity)
    {
        ReadHistoryDao.getInstance();
        // The raw SQL removes all rows of the ReadHistoryInfo table at once, whatever the list
        // currently holds.
        DatabaseManager.getInstance().execSQL("delete from ReadHistoryInfo");
        // The list handed to the adapter in onCreate is emptied in place and the adapter is then
        // notified, so the view goes empty without reloading from the database.
        activity.historyList.clear();
        activity.adapter.notifyDataSetChanged();
    }

    // Plays the delete animation on an item; the listener removes the entry when it ends
    static void playDeleteAnimation(ReadHistoryActivity activity, View view, ReadHistoryInfo info, int position)
    {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.readhistory_item_delete);
        animation.setAnimationListener(new DeleteAnimationListener(activity, info, position));
        view.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_read_history);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        // The action bar gets its title and a clear button whose listener keeps a reference to
        // this activity.
        setCustomActionBar("阅读历史", "清除", new ClearHistoryClickListener(this));
        this.listView = ((ListView)findViewById(R.id.read_history_list));

        ReadHistoryDao.getInstance();
        this.historyList = ReadHistoryDao.getAllHistory();
        this.adapter = new ReadHistoryAdapter(this.context, this.historyList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
        this.listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
    }
}
