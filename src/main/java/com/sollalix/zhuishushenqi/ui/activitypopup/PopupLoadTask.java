/*
 * Fetches the activity popup data off the main thread and hands it to the ActivityPopupManager on
 * the main thread. An IOException is printed and becomes a null result, so onPopupsLoaded must
 * accept null.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;

import java.io.IOException;

final class PopupLoadTask extends BaseAsyncTask2<Void, Void, ActivityPopupBean> {
    private ActivityPopupManager manager;

    PopupLoadTask(ActivityPopupManager manager) {
        this.manager = manager;
    }

    @Override
    protected final ActivityPopupBean doInBackground(Void... params) {
        try {
            return ApiClient.getApi().getActivityPopups();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ActivityPopupBean bean) {
        this.manager.onPopupsLoaded(bean);
    }
}
