/*
 * Callback for a chapter comment request, bound to one binder, one host activity and the map key
 * the result belongs to.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;

/**
 * Stores fetched comment info in ReaderActivity.chapterComments under key, and the page shows its
 * count. Failures and null beans leave that map unchanged.
 */
final class ChapterCommentCallback
        implements AdCallback {
    private PageBinder binder;
    private Activity activity;
    private String key;

    ChapterCommentCallback(PageBinder paramPageBinder, Activity paramActivity, String paramString) {
        this.binder = paramPageBinder;
        this.activity = paramActivity;
        this.key = paramString;
    }

    /**
     * A failure is ignored, so the comment count is not refreshed.
     */
    @Override
    public final void onFailure(Object paramObject) {
    }

    @Override
    public final void onSuccess(Object paramObject) {
        // The cast runs before any check, so a result of another type throws ClassCastException
        // here.
        final ChapterCommentBean bean = (ChapterCommentBean) paramObject;
        // Only a ReaderActivity host has the chapterComments map, so results for other hosts are
        // dropped.
        if ((this.activity != null) && ((this.activity instanceof ReaderActivity))) {
            if (bean != null) {
                ((ReaderActivity) this.activity).chapterComments.put(this.key, bean);
                // The count is refreshed only after the new bean has been stored.
                this.binder.showCommentCount();
            }
        }
    }
}
