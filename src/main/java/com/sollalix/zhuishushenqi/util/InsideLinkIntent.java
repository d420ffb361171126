/*
 * An Intent built from an in-app link, given either as a raw string or as a parsed InsideLink,
 * that targets the screen for the link's type. A string whose part after the first colon starts
 * with "http" opens in the H5 web screen, with the text before the colon as its label. Other
 * strings are parsed first. Screens that have their own intent factory are copied in by component
 * and extras; the rest are set here with their id extra.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.game.GameDetailActivity;
import com.sollalix.zhuishushenqi.ui.game.GameListActivity;
import com.sollalix.zhuishushenqi.ui.post.BookHelpActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.e.InsideLinkParser;

public class InsideLinkIntent extends Intent {

    public InsideLinkIntent(Context context, String link) throws UnImplementException {
        int colon = link.indexOf(':');
        // With no colon, or a colon at index 0, the rest is empty and the whole string goes to the
        // parser.
        String rest = colon > 0 ? link.substring(colon + 1) : "";
        if (rest.startsWith("http")) {
            copyFrom(H5BaseWebViewActivity.createIntent(context, link.substring(0, colon), rest));
        } else {
            target(context, InsideLinkParser.parseInsideLink(link));
        }
    }

    public InsideLinkIntent(Context context, InsideLink link) throws UnImplementException {
        target(context, link);
    }

    private void target(Context context, InsideLink link) throws UnImplementException {
        String value = link.getValue();
        // Cases are numbered by the InsideLinkTypeOrdinals entry for the type, not by the type's
        // ordinal directly.
        switch (InsideLinkTypeOrdinals.$SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[link.getType().ordinal()]) {
            case 1:
                copyFrom(GameDetailActivity.createIntent(context, value));
                break;
            case 2:
                setClass(context, PostDetailActivity.class);
                putExtra("Post_Id", value);
                break;
            case 3:
                copyFrom(H5BaseWebViewActivity.createIntent(context, link.getLabel(), value));
                break;
            case 4:
                copyFrom(NewBookInfoActivity.createIntent(context, value));
                break;
            case 5:
                setClass(context, BookHelpActivity.class);
                putExtra("extraBookHelpId", value);
                break;
            case 6:
                setClass(context, ReviewActivity.class);
                putExtra("extraReviewId", value);
                break;
            case 7:
                setClass(context, UGCDetailActivity.class);
                putExtra("book_id", value);
                break;
            case 8:
                setClass(context, GameListActivity.class);
                putExtra("game_list_id", value);
                putExtra("game_list_title", link.getLabel());
                break;
            default:
                // Types with no screen throw, so callers must handle UnImplementException instead
                // of getting an intent with no target.
                throw new UnImplementException("inside link type " + link.getType() + " has no screen");
        }
    }

    /**
     * Only the component and extras are taken from the factory-made intent. Its action, data and
     * flags are not copied.
     */
    private void copyFrom(Intent intent) {
        setComponent(intent.getComponent());
        putExtras(intent);
    }
}
