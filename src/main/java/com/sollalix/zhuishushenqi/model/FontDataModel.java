/*
 * Font entry whose eight fields are all fixed by the constructor. Only state can change
 * afterwards, through setState. The size and price are held as strings, so no arithmetic is done
 * on them here.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class FontDataModel implements Serializable {
    private String fileName;
    private int state;
    private String downUrl;
    private int iconRes;
    private String fileSize;
    private String price;
    private String fileNameExt;
    private int startPos;

    /**
     * Stores the arguments in the order given with no checks, so null strings and any int values
     * are accepted.
     */
    public FontDataModel(String fileName, int state, String downUrl, int iconRes, String fileSize, String price, String fileNameExt, int startPos) {
        this.fileName = fileName;
        this.state = state;
        this.downUrl = downUrl;
        this.iconRes = iconRes;
        this.fileSize = fileSize;
        this.price = price;
        this.fileNameExt = fileNameExt;
        this.startPos = startPos;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getState() {
        return this.state;
    }

    /**
     * The only mutator; it accepts any int with no range check.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getPrice() {
        return this.price;
    }

    public String getFileNameExt() {
        return this.fileNameExt;
    }

    public int getStartPos() {
        return this.startPos;
    }
}
