/*
 * Lists the user's draft book lists, sorted with UpdatedTimeComparator each time a first page
 * arrives. A tapped draft opens UGCGuideAddCollectionActivity with its id.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraftUGCListFragment extends AbsUGCListFragment {
    @Override
    protected UGCBookListRoot load(String token, int start) throws IOException {
        return ApiClient.getInstance().getDraftUGCBookLists(token, start, LIMIT);
    }

    @Override
    protected List<UGCBookListRoot.UGCBook> arrange(List<UGCBookListRoot.UGCBook> books) {
        // Sorts a copy, so the list inside the response keeps its order.
        List<UGCBookListRoot.UGCBook> sorted = new ArrayList<UGCBookListRoot.UGCBook>(books);
        Collections.sort(sorted, new UpdatedTimeComparator(this));
        return sorted;
    }

    @Override
    protected void onItemClick(UGCBookListRoot.UGCBook book) {
        Intent intent = new Intent(getActivity(), UGCGuideAddCollectionActivity.class);
        intent.putExtra("draft_id", book.get_id());
        startActivity(intent);
    }
}
