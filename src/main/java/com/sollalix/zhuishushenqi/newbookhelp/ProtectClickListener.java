/*
 * Opens a ShareBookHelpDialog with this listener as its channel callback. Channel 99 calls
 * setSortMode(0) on the detail activity. Any other channel goes to ShareUtil.share with the answer
 * title passed twice and the reader web link "/post/help/answer/" plus the answer id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.ui.ShareBookHelpDialog;
import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;

// The answer's share button: the share sheet, whose report entry (99) reports the answer.
final class ProtectClickListener implements View.OnClickListener, ShareDialog.ShareChannelListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    ProtectClickListener(NewBookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public final void onClick(View view) {
        new ShareBookHelpDialog(this.activity, this).createDialog().show();
    }

    @Override
    public final void onShareSelected(int channel) {
        // 99 is the only channel value handled here; every other value is passed to ShareUtil
        // unchanged.
        if (channel == 99) {
            this.activity.setSortMode(0);
        } else {
            ShareUtil.share(this.activity, this.answer.getTitle(), this.answer.getTitle(),
                    ApiService.readerWebUrl + "/post/help/answer/" + this.answer.getId(), null, channel, null);
        }
    }
}
