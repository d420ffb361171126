/*
 * Receives fetched share content for the apprenticeship page and starts the share UI. URL
 * documents open the share dialog and IMAGE documents generate a share image, both using the
 * activity's shareEntity. Afterwards the loading indicator is hidden and an
 * ApprenticeshipPayListener is registered to receive the share outcome.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ApprenticeshipShareListener implements CoinTaskShareManager.ShareDataCallback {

    private ApprenticeshipWebViewActivity activity;

    ApprenticeshipShareListener(ApprenticeshipWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShareContent(ShareContent shareContent) {
        // Null or not-ok content is ignored, so the loading indicator and the result callback are
        // left as they are.
        if (shareContent != null && shareContent.isOk()) {
            if ("URL".equals(shareContent.getDocType())) {
                if (activity.shareEntity != null) {
                    CoinTaskShareManager.getInstance().showShareDialog(activity, shareContent, activity.shareEntity);
                }
            } else if ("IMAGE".equals(shareContent.getDocType())) {
                if (activity.shareEntity != null) {
                    CoinTaskShareManager.getInstance().generateShareImage(activity, shareContent, activity.shareEntity);
                }
            }
            // Runs for any ok document type, including types that neither branch above handles.
            activity.showLoading(false);
            CoinTaskShareManager.getInstance().setResultCallback(new ApprenticeshipPayListener(activity));
        }
    }

    @Override
    public final void onShareError(HttpError error) {
        activity.showLoading(false);
        ToastUtil.show(activity, error.getErrorMessage());
    }
}
