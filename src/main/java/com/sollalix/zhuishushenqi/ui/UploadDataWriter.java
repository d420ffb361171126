/*
 * Writes each chunk of an uploaded file part to the book directory as it arrives, under the base
 * name taken from filenames[0]. The first chunk of a request prepares the target file and marks
 * the shared flag; later chunks only append.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.model.TxtFileObject;

import java.io.File;

final class UploadDataWriter implements DataCallback {
    UploadDataWriter(UploadRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
        //实时存储
        byte[] byteData = new byte[bb.remaining()];
        bb.get(byteData);
        // getName keeps only the last path part, so "dir/book.txt" is saved as "book.txt".
        String name = new File(parent.parent.filenames[0]).getName();
        File localFile = new File(com.arcsoft.hpay100.b.c.ensureDir(AppConstants.BOOK_FILE_DIR), name);
        // 首次写入前先处理目标文件
        if (parent.finishedFlag[0] == null) {
            parent.parent.activity.prepareFile(localFile);
            parent.finishedFlag[0] = Boolean.FALSE;
        }
        parent.parent.activity.appendToFile(localFile, byteData);

        // This runs for every chunk, so the file is registered again on each append.
        TxtFileObject.add(new BookFile(localFile));
        parent.parent.uploadedLength += byteData.length;
        // The buffers are recycled only after their bytes have been copied out.
        bb.recycle();
    }

    private UploadRequestCallback parent;
}
