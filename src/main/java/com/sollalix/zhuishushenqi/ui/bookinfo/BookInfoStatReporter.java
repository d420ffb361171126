/*
 * Runnable that logs stat event "27" for the book in the arguments. It sends the book id, search
 * keyword and exposure fields, plus the book title when bookInfo is present.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class BookInfoStatReporter implements Runnable
{

    BookInfoStatReporter(BookDetailArgs args, BookInfo bookInfo, Activity activity)
    {
        this.args = args;
        this.bookInfo = bookInfo;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("param1", args.bookId);
        // param2 is left out when bookInfo is null. The other keys are put even when their values
        // are null, which HashMap allows.
        if(bookInfo != null)
            map.put("param2", bookInfo.getTitle());
        map.put("param3", args.searchKeyword);
        map.put("param5", args.exposureDirectPath);
        map.put("param6", args.exposureAbtest);
        map.put("param7", args.exposurePositionIndex);
        map.put("param8", args.exposureQuestionTitle);
        UserManager.logEvent(activity, "27", UserManager.getUserId(), args.localCode, map);
    }

    private BookDetailArgs args;
    private BookInfo bookInfo;
    private Activity activity;
}
