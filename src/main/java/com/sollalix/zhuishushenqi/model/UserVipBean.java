/*
 * VIP response: Root plus one InfoBean holding a level, a discount, a grade rule URL and an
 * upgrade progress string.
 */
package com.sollalix.zhuishushenqi.model;

public class UserVipBean extends Root {
    private InfoBean info;

    public InfoBean getInfo() {
        return this.info;
    }

    /**
     * getInfo returns null when no InfoBean was set, so callers check before reading vipLv or
     * disCount.
     */
    public static class InfoBean {
        private int vipLv;
        private double disCount;
        private String vipGradeRuleUrl;
        private String vipUpGradeProgress;

        public int getVipLv() {
            return this.vipLv;
        }

        public double getDisCount() {
            return this.disCount;
        }

        public String getVipGradeRuleUrl() {
            return this.vipGradeRuleUrl;
        }

        public String getVipUpGradeProgress() {
            return this.vipUpGradeProgress;
        }
    }
}
