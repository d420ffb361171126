package com.sollalix.zhuishushenqi.db.sync.record.local;

import com.activeandroid.query.Delete;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

/**
 * Settles the shelf removals made with BookReadRecord.deleteAndSync (and the rows of books read
 * off the shelf) by dropping those rows, off the main thread.
 */
public final class RecordSyncHelper {

    private RecordSyncHelper() {
    }

    public static void sync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Delete().from(BookReadRecord.class).where("deleted = 1").execute();
            }
        }).start();
    }
}
