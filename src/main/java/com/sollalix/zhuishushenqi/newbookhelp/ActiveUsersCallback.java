/*
 * Receives the active-user load for NewBookHelpFragment2 and passes the ActiveUserSet on to
 * showActiveUsers. A failed load changes nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ActiveUserSet;

final class ActiveUsersCallback implements AdCallback {
    private NewBookHelpFragment2 fragment;

    ActiveUsersCallback(NewBookHelpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // getActivity is null once the fragment is detached, so a late reply is dropped. A result
        // of any other type fails the cast.
        if (this.fragment.getActivity() != null && result != null) {
            NewBookHelpFragment2.showActiveUsers(this.fragment, (ActiveUserSet) result);
        }
    }

    @Override
    public final void onFailure(Object error) {
    }
}
