package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The book share sheet on the book detail page: a platform goes through the share helper to the
 * ShareSDK, whose success reaches the app's listener; copy link puts the link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBookTest {

    @Test
    public void shareSheetSharesAndCopiesTheLink() throws Exception {
        TestServer.start();
        NewBookInfoActivity page = TestApp.launch(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b005"));
        String link = "b005?shareFrom=app";
        ShareDialog.ShareChannelListener share = platform -> ShareUtil.share(page, "机甲纪元", "", link, null, platform,
                new EndPageShareListener(page, platform));

        Dialog sheet = new ShareBookDialog(page, share).createDialog();
        sheet.show();
        sheet.findViewById(R.id.share_book_wechat).performClick();
        TestApp.settle();
        assertFalse(sheet.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        sheet = new ShareBookDialog(page, share).createDialog();
        sheet.show();
        sheet.findViewById(R.id.share_book_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
