/*
 * Fetches the float layer list from the API in doInBackground and hands the result to
 * FloatLayerManager.onFloatLayersLoaded in onPostExecute.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;

import java.io.IOException;

final class FloatLayerLoadTask extends BaseAsyncTask2<Void, Void, ActivityPopupBean> {
    private FloatLayerManager manager;

    FloatLayerLoadTask(FloatLayerManager manager) {
        this.manager = manager;
    }

    @Override
    protected final ActivityPopupBean doInBackground(Void... params) {
        try {
            return ApiClient.getApi().getFloatLayers();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ActivityPopupBean bean) {
        this.manager.onFloatLayersLoaded(bean);
    }
}
