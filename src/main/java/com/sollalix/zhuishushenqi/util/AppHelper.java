/*
 * Static helpers for storage figures, purchase state and a pay prompt. The space methods read
 * StatFs for the given directory, and the account methods forward to UserManager.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.StatFs;
import android.text.format.Formatter;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Account;

import java.io.File;
import java.util.List;

public final class AppHelper {

    public static long getTotalSpace(File directory) {
        StatFs stat = new StatFs(directory.getPath());
        // Multiplying the two longs gives bytes; for example, 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000 bytes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableSpace(File directory) {
        StatFs stat = new StatFs(directory.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static String getSpaceText(Context context, File directory) {
        // The text is labelled available space and total space, with each size formatted by
        // Formatter.formatFileSize for the context.
        return "可用空间 " + Formatter.formatFileSize(context, getAvailableSpace(directory))
                + " / 总空间 " + Formatter.formatFileSize(context, getTotalSpace(directory));
    }

    public static boolean isBatchBuyMode(Context context) {
        // The context argument is not read; the answer is the application-wide flag.
        return MyApplication.showNewBatchBuyPage;
    }

    public static boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    public static Account getAccount() {
        return UserManager.getAccount();
    }

    // Tells how many of the chosen chapters must be bought and offers the charge page.
    public static void showPayDialog(final Activity activity, String bookId, String tocId, String title,
                                     List<String> payChapters, int freeCount) {
        // With three chapters to buy and freeCount 2, the message reads 3 to buy and 2 free. The
        // positive button opens a ChargeDialog, and the negative one, having no listener, just
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("购买章节")
                .setMessage("所选章节中有 " + payChapters.size() + " 章需要购买，" + freeCount + " 章免费")
                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ChargeDialog(activity).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
