/*
 * Confirm button of a delete dialog on the favourites list: when a user is signed in it starts the
 * pull-to-refresh spinner and runs the fragment's DeleteTask for the chosen collection.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class FavDeleteConfirmListener implements DialogInterface.OnClickListener {
    private FavUGCListFragment fragment;
    private UGCBookListRoot.UGCBook target;

    FavDeleteConfirmListener(FavUGCListFragment param, UGCBookListRoot.UGCBook paramUGCBook) {
        this.fragment = param;
        this.target = paramUGCBook;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Account account = UserManager.getAccount((BaseActivity) this.fragment.getActivity());
        if (account != null){
            this.fragment.pullToRefresh.setRefreshing();
            // DeleteTask receives the account token and the collection id, in that order; without
            // an account the click has no effect.
            this.fragment.new DeleteTask(this.fragment.getActivity()).start(new String[]{account.getToken(), this.target.get_id()});
        }
    }
}
