/*
 * Lists the book lists the user created, LIMIT per page from the given offset, and opens a tapped
 * one in UGCDetailActivity by its id.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;

import java.io.IOException;

public class MyUGCListFragment extends AbsUGCListFragment {
    @Override
    protected UGCBookListRoot load(String token, int start) throws IOException {
        return ApiClient.getInstance().getMyUGCBookLists(token, start, LIMIT);
    }

    @Override
    protected void onItemClick(UGCBookListRoot.UGCBook book) {
        Intent intent = new Intent(getActivity(), UGCDetailActivity.class);
        intent.putExtra("book_id", book.get_id());
        startActivity(intent);
    }
}
