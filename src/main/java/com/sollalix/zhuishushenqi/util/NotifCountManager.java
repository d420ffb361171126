/*
 * Holds the current user's important and unimportant notification counts in a process-wide
 * singleton and keeps them in step with the server through three ApiTask subclasses: one fetches
 * both counts, and the other two each clear one kind. Each task runs only when an account exists
 * and sends that account's token. On a result, a task updates the counts and the read markers kept
 * by UserManager, then posts a NotifCountChangedEvent on BusProvider. getPendingCount turns the
 * counts into a badge value, comparing the unimportant count with the previous one stored in
 * AccountInfo.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.db.AccountInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NotifCountChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NotifCountRoot;
import com.sollalix.zhuishushenqi.model.Root;

import java.io.IOException;
import java.util.Date;

public class NotifCountManager {
    /**
     * Created by the first getInstance call with the context passed at that time; contexts passed
     * in later calls are ignored.
     */
    private static NotifCountManager instance;
    private Context context;
    /**
     * Both counts are 0 until a fetch result arrives; after that they change only through the
     * clear tasks, the setters or a later fetch.
     */
    private int importantCount;
    private int unimportantCount;

    final class ClearImportantTask extends ApiTask<Root> {
        private NotifCountManager outer;

        ClearImportantTask() {
            this.outer = NotifCountManager.this;
        }

        @Override
        protected final void handleResult(Root root) {
            // Resets the local count before posting the event so listeners read 0; the returned
            // root itself is not inspected.
            this.outer.setImportantCount(0);
            BusProvider.getInstance().post(new NotifCountChangedEvent());
            UserManager.markImportantRead(this.outer.context);
        }

        @Override
        protected final Root request(ApiService apiService, String[] strArr) throws IOException {
            return apiService.clearImportantNotif(strArr[0]);
        }
    }

    final class ClearUnimportantTask extends ApiTask<Root> {
        private NotifCountManager outer;

        ClearUnimportantTask() {
            this.outer = NotifCountManager.this;
        }

        @Override
        protected final void handleResult(Root root) {
            this.outer.setUnimportantCount(0);
            UserManager.markUnimportantRead(this.outer.context);
            // Also zeroes the stored previous unimportant count for this token, so getPendingCount
            // cannot return -1 until a later fetch brings a nonzero unimportant count.
            Account account = UserManager.getAccount();
            if (account != null) {
                AccountInfo accountInfo = AccountInfo.getByToken(account.getToken());
                if (accountInfo != null) {
                    accountInfo.setPrevUnimpNotif(0);
                    accountInfo.save();
                }
            }
            BusProvider.getInstance().post(new NotifCountChangedEvent());
        }

        @Override
        protected final Root request(ApiService apiService, String[] strArr) throws IOException {
            return apiService.clearUnimportantNotif(strArr[0]);
        }
    }

    final class FetchNotifCountTask extends ApiTask<Root> {
        private NotifCountManager outer;

        FetchNotifCountTask() {
            this.outer = NotifCountManager.this;
        }

        @Override
        protected final void handleResult(Root root) {
            // Relies on getNotifCount returning a NotifCountRoot; any other Root would throw
            // ClassCastException here.
            NotifCountRoot notifCountRoot = (NotifCountRoot) root;
            this.outer.importantCount = notifCountRoot.getImportant();
            this.outer.unimportantCount = notifCountRoot.getUnimportant();
            Date importantTime = notifCountRoot.getLastReadImportantTime();
            Date unimportantTime = notifCountRoot.getLastReadUnimportantTime();
            // Each stored marker is replaced by the server's last read time in milliseconds only
            // when it reads 0; any other stored value is kept.
            if (UserManager.getLastReadImportantTime(this.outer.context).equals("0")) {
                UserManager.setLastReadImportantTime(this.outer.context, importantTime.getTime());
            }
            if (UserManager.getLastReadUnimportantTime(this.outer.context).equals("0")) {
                UserManager.setLastReadUnimportantTime(this.outer.context, unimportantTime.getTime());
            }
            try {
                // Exceptions thrown while posting the event are discarded.
                BusProvider.getInstance().post(new NotifCountChangedEvent());
            } catch (Exception e) {
            }
        }

        @Override
        protected final Root request(ApiService apiService, String[] strArr) throws IOException {
            // Reads the token from the first array element, which is where fetchNotifCount places
            // it.
            return apiService.getNotifCount(strArr[0]);
        }
    }

    private NotifCountManager(Context context) {
        this.context = context;
    }

    public static NotifCountManager getInstance(Context context) {
        NotifCountManager notifCountManager;
        // The class-level lock ensures a single instance is created even when the first calls
        // arrive together.
        synchronized (NotifCountManager.class) {
            if (instance == null) {
                instance = new NotifCountManager(context);
            }
            notifCountManager = instance;
        }
        return notifCountManager;
    }

    public final int getImportantCount() {
        return this.importantCount;
    }

    public final void setImportantCount(int importantCount) {
        this.importantCount = importantCount;
    }

    public final int getUnimportantCount() {
        return this.unimportantCount;
    }

    public final void setUnimportantCount(int unimportantCount) {
        this.unimportantCount = unimportantCount;
    }

    public final void fetchNotifCount(Account account) {
        // A null account makes the call a no-op, so the counts keep their old values.
        if (account != null) {
            new FetchNotifCountTask().executeWith(new String[]{account.getToken()});
        }
    }

    public final void clearImportant() {
        // Unlike fetchNotifCount, the account comes from UserManager rather than from the caller.
        Account account = UserManager.getAccount();
        if (account != null) {
            new ClearImportantTask().executeWith(new String[]{account.getToken()});
        }
    }

    public final void clearUnimportant() {
        Account account = UserManager.getAccount();
        if (account != null) {
            new ClearUnimportantTask().executeWith(new String[]{account.getToken()});
        }
    }

    // Returns the important count, or -1 when only new unimportant notifications are pending.
    public final int getPendingCount() {
        // With no account the badge value is 0, whatever counts are stored.
        Account account = UserManager.getAccount();
        if (account == null) {
            return 0;
        }
        if (importantCount != 0 || unimportantCount == 0) {
            return importantCount;
        }
        // With important 0 and unimportant 5, a stored previous count of 3 gives -1, while a
        // stored count of 5 or more gives 0.
        return AccountInfo.getPreUnimpCount(account.getToken()) < unimportantCount ? -1 : 0;
    }
}
