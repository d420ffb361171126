/*
 * Watches the parts of a multipart upload and attaches an UploadDataWriter to each file part;
 * other parts get no writer here. It carries the upload handler and the shared first-write flag
 * for the writer.
 */
package com.sollalix.zhuishushenqi.ui;

import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.Part;

final class UploadRequestCallback implements MultipartFormDataBody.MultipartCallback {
    UploadRequestCallback(FileUploadHandler parent, MultipartFormDataBody emitter, Boolean[] cb) {
        this.parent = parent;
        this.emitter = emitter;
        this.finishedFlag = cb;
    }

    @Override
    public final void onPart(Part part) {
        if (part.isFile()) {
            // 通过数据回调实时获取二进制数据并写入文件
            emitter.setDataCallback(new UploadDataWriter(this));
        }
    }

    final FileUploadHandler parent;
    private MultipartFormDataBody emitter;
    final Boolean[] finishedFlag;
}
