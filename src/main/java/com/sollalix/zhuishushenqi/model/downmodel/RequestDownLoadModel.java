/*
 * Download request made of a directory path, a file name and a URL. All three are fixed by the
 * constructor and only read afterwards through getters, with no setters.
 */
package com.sollalix.zhuishushenqi.model.downmodel;

public class RequestDownLoadModel {
    private String dirPath;
    private String fileName;
    private String downUrl;

    public RequestDownLoadModel(String dirPath, String fileName, String downUrl) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.downUrl = downUrl;
    }

    public String getDirPath() {
        return this.dirPath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getDownUrl() {
        return this.downUrl;
    }
}
