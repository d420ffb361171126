/*
 * Web page for the apprenticeship task that turns page navigations into native actions.
 * BaseWebActivity loads the URL produced by buildUrl and sends each navigation through
 * WebCallBackAdapter to handleUrl. handleUrl saves the callback parameters and then picks one
 * action by substring match: top-bar styling, share, close, clipboard copy, a book detail page, or
 * a jump to a child page opened for result. Parsed values are kept in fields between calls, and a
 * pending top bar is applied at the end of each call.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.CoinTaskH5Entity;
import com.sollalix.zhuishushenqi.model.CopyEntity;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinTaskShareEntity;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.net.URLDecoder;

public class ApprenticeshipWebViewActivity extends BaseWebActivity {

    private String jumpType;
    private String link;
    private String title2;
    private H5Entity h5Entity;
    private CoinTaskH5Entity.CoinTaskTopBar topBar;
    private NativeEntity nativeEntity;
    private CopyEntity copyEntity;
    /**
     * Package-private so that ApprenticeshipShareListener can read it when the share content
     * arrives; it is set by the sharespread branch.
     */
    CoinTaskShareEntity shareEntity;

    /**
     * Builds the launch intent with the two extras that BaseWebActivity.onCreate reads: the title,
     * and the URL it passes to buildUrl.
     */
    public static Intent createIntent(Context activity, String title, String url) {
        return new IntentBuilder()
                .target(activity, ApprenticeshipWebViewActivity.class)
                .putString("extra_title", title)
                .putString("extra_url", url).build();
    }

    @Override
    protected final String buildUrl(String url) {
        // Without an account or token the URL is returned unchanged, including any %s it contains.
        if (UserManager.getAccount() == null || UserManager.getAccount().getToken() == null) {
            return url;
        }
        // Every %s becomes the current time in milliseconds, and the token is appended after ? or
        // & depending on whether a query already exists. For example, at time 123, h/x?a=%s
        // becomes h/x?a=123&token=T.
        if (url.contains("?")) {
            return url.replace("%s", String.valueOf(System.currentTimeMillis())) + "&token=" + UserManager.getAccount().getToken();
        } else {
            return url.replace("%s", String.valueOf(System.currentTimeMillis())) + "?token=" + UserManager.getAccount().getToken();
        }
    }

    @Override
    protected final void handleUrl(String url) {
        String params = URLDecoder.decode(url);
        // This runs for every URL before an action is chosen, so callback parameters are saved
        // even for URLs that trigger no action.
        if (params.contains("backEvent")) {
            CoinTaskShareManager.saveCallbackParams(params);
        } else {
            CoinTaskShareManager.saveCallbackParamsAlt(params);
        }
        // Branches are tested in order and only the first match runs, so a URL containing both
        // setTopBarColor and pop only updates the top bar.
        if (params.contains("setTopBarColor")) {
            topBar = (CoinTaskH5Entity.CoinTaskTopBar) CoinTaskShareManager.parseTopBar(params);
        } else if (params.contains("sharespread")) {
            shareEntity = (CoinTaskShareEntity) CoinTaskShareManager.parseShareEntity(params);
            if (shareEntity != null && UserManager.getAccount() != null) {
                showLoading(true);
                CoinTaskShareManager.getInstance().fetchShareContent(UserManager.getAccount().getToken(), shareEntity);
                CoinTaskShareManager.getInstance().setShareCallback(new ApprenticeshipShareListener(this));
            }
        } else if (params.contains("pop")) {
            finish();
        } else if (params.contains("copyBoard")) {
            copyEntity = (CopyEntity) CoinTaskShareManager.parseCopyEntity(params);
            // The copy happens only for a logged-in user; on success the page is told "success"
            // and the parsed entity is dropped.
            if (UserManager.isLoggedIn() && copyEntity != null) {
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("simple text", copyEntity.getCopyStr());
                cmb.setPrimaryClip(data);
                callJsResult("success");
                copyEntity = null;
            }
        } else if (params.contains("native")) {
            nativeEntity = (NativeEntity) CoinTaskShareManager.parseNativeEntity(params);
            if (nativeEntity != null && "bookDetail".equals(nativeEntity.getPageType())) {
                startActivity(NewBookInfoActivity.createIntent(this, nativeEntity.getId()));
            }
        } else {
            h5Entity = (H5Entity) CoinTaskShareManager.parseH5Entity(params);
            if (h5Entity != null) {
                // jumpType, link and title2 are fields, so if this parse yields null, the values
                // from an earlier call stay in place.
                try {
                    jumpType = h5Entity.getJumpType();
                    link = h5Entity.getLink();
                    title2 = h5Entity.getTitle();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (jumpType != null && jumpType.equals("")) {
                // Only links that start with the H5 base URL followed by a slash, once decoded,
                // are opened.
                if (title2 != null && link != null && URLDecoder.decode(link).startsWith(EventLogger.getH5BaseUrl() + "/")) {
                    String url2;
                    if (link.contains("?")) {
                        url2 = URLDecoder.decode(link)
                                + ""
                                + System.currentTimeMillis()
                                + "&platform=android&version=5&clientId="
                                + AppConstants.clientId;
                    } else {
                        url2 = URLDecoder.decode(link)
                                + ""
                                + System.currentTimeMillis()
                                + "&platform=android&version=5&clientId="
                                + AppConstants.clientId;
                    }
                    // Request code 99 makes BaseWebActivity.onActivityResult notify the page when
                    // the child returns.
                    startActivityForResult(
                            createIntent(this, title2, url2), 99);

                    // These are cleared only after a launch, so a jump that was not launched keeps
                    // its values for the next call.
                    jumpType = null;
                    h5Entity = null;
                }
            }
        }

        // The top bar is applied only once the action-bar views exist; otherwise topBar stays
        // pending for a later call. Color.parseColor throws IllegalArgumentException for a color
        // it cannot parse, and a back value of white selects ab_back while anything else selects
        // ab_back3.
        if (topBar != null && titleView != null && containerView != null) {
            titleView.setTextColor(Color.parseColor(topBar.getColor()));
            containerView.setBackgroundColor(Color.parseColor(topBar.getBackground()));
            backButton.setImageResource(topBar.getBack().equals("white") ? R.drawable.ab_back : R.drawable.ab_back3);
            topBar = null;
        }
    }
}
