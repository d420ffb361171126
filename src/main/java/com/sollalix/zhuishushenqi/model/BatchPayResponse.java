/*
 * Response listing chapters, each with an int order and a key, plus the int totals useCurrency and
 * useVoucher.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class BatchPayResponse extends Root {
    private List<ChaptersBean> chapters;
    private int useCurrency;
    private int useVoucher;

    public List<ChaptersBean> getChapters() {
        return this.chapters;
    }

    public int getUseCurrency() {
        return this.useCurrency;
    }

    public int getUseVoucher() {
        return this.useVoucher;
    }

    /**
     * Read-only chapter entry: order and key have getters but no setters.
     */
    public static class ChaptersBean implements Serializable {
        private int order;
        private String key;

        public int getOrder() {
            return this.order;
        }

        public String getKey() {
            return this.key;
        }
    }
}
