/*
 * Receives one page of album results for AudiobookCategoryListActivity and updates its list,
 * footer, empty and error views and paging state. A non-empty page is added to the activity's
 * album list, and the whole list is handed to the adapter. While more pages remain, the page
 * counter advances and the last-item listener stays attached. The activity's loading flag is set
 * to true after a response is handled, whether it succeeded or failed.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

final class AlbumDataCallback implements IDataCallBack {
    AlbumDataCallback(AudiobookCategoryListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.autoLoadMore = loadMore;
    }

    @Override
    public final void onSuccess(Object o) {
        //数据请求成功回调的是 Albumlist 这个 list 封装了专辑列表等信息
        AlbumList body = (AlbumList) o;
        try {
            activity.footerView.setVisibility(View.GONE);
            int totalPage = body.getTotalPage();
            List<Album> list = body.getAlbums();
            int albumCount = list.size();
            if (albumCount > 0) {
                activity.showContent();
                activity.albums.addAll(list);
                activity.adapter.setData(activity.albums);
                // page is compared before it is incremented: page 2 of totalPage 3 attaches the
                // listener and moves to 3, while page 3 of 3 removes it, so reaching the end of
                // the list requests nothing more.
                if (activity.page < totalPage) {
                    //定义滑动监听器
                    activity.listView.setOnLastItemListener(activity.scrollListener);
                    activity.page++;
                } else {
                    //不支持上拉加载更多
                    activity.listView.setOnLastItemListener(null);
                }
            } else {
                // When the flag is set, an empty result shows the empty state; otherwise only
                // further paging is switched off and the rows already shown stay.
                if (autoLoadMore) {
                    activity.showEmpty();
                } else {
                    //不支持上拉加载更多
                    activity.listView.setOnLastItemListener(null);
                }
            }
            activity.loading = true;
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onError(int code, String message) {
        activity.footerView.setVisibility(View.GONE);
        // As with an empty result, the flag chooses between the full error state and a short toast
        // that keeps the current list visible.
        if (autoLoadMore) {
            activity.showError();
        } else {
            ToastUtil.show(activity, "");
        }
        activity.loading = true;
    }

    private AudiobookCategoryListActivity activity;
    private boolean autoLoadMore;
}
