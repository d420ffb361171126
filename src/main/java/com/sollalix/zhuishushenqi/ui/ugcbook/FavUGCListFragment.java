/*
 * Lists the book lists the user has collected; a tap opens one in UGCDetailActivity. A long press
 * asks for confirmation, and the delete button passes the book to FavDeleteConfirmListener.
 * DeleteTask calls the delete API with its two string params and reports only failure, by toast.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public class FavUGCListFragment extends AbsUGCListFragment {
    @Override
    protected UGCBookListRoot load(String token, int start) throws IOException {
        return ApiClient.getInstance().getFavUGCBookLists(token, start, LIMIT);
    }

    @Override
    protected void onItemClick(UGCBookListRoot.UGCBook book) {
        Intent intent = new Intent(getActivity(), UGCDetailActivity.class);
        intent.putExtra("book_id", book.get_id());
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Attached here, after onCreateView has created listView.
        super.onActivityCreated(savedInstanceState);
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getHeaderViewsCount();
                // Returns false for header or footer positions, so the press is not consumed.
                if (index < 0 || index >= adapter.getCount()) {
                    return false;
                }
                UGCBookListRoot.UGCBook book = (UGCBookListRoot.UGCBook) adapter.getItem(index);
                new AlertDialog.Builder(getActivity())
                        .setMessage("从收藏夹中删除《" + book.getTitle() + "》？")
                        .setPositiveButton("删除", new FavDeleteConfirmListener(FavUGCListFragment.this, book))
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
    }

    final class DeleteTask extends BaseAsyncTask2<String, Void, Root> {
        DeleteTask(Activity activity) {
            super(activity);
        }

        @Override
        protected Root doInBackground(String... params) {
            try {
                // Needs two string params. An IOException becomes null, which is handled below as
                // a failure.
                return ApiClient.getInstance().deleteFavUGCBook(params[0], params[1]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root root) {
            // Success shows nothing, and this task does not change the shown list.
            if (root == null || !root.isOk()) {
                ToastUtil.showToast(this.context, "删除失败");
            }
        }
    }
}
