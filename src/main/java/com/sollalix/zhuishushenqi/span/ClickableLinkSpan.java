/*
 * Text span that, when tapped, opens an in-app link by starting the activity InsideLinkIntent
 * builds for the InsideLink, then records the click with EventLogger.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

public class ClickableLinkSpan extends ClickableSpan {
    private final Context context;
    private final InsideLink link;

    public ClickableLinkSpan(Context context, InsideLink link) {
        this.context = context;
        this.link = link;
    }

    @Override
    public void onClick(View widget) {
        try {
            context.startActivity(new InsideLinkIntent(context, link));
            // Runs only after startActivity returns. If building the intent throws
            // UnImplementException, nothing is opened, no click is logged and the stack trace is
            // only printed.
            EventLogger.logPostOfficialLinkClick(context, link);
        } catch (UnImplementException e) {
            e.printStackTrace();
        }
    }
}
