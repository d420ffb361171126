/*
 * Welfare task response in three levels. UserWelfare holds an isNew flag and a list of DataBean
 * blocks. Each block names itself and holds a list of TaskBean entries. Each task carries display
 * text, an icon, an action, a link, voucher and exp rewards, two flags and share details. Every
 * level is read-only through getters. Both lists are typed as LinkedList rather than List, so any
 * code that assigns them must use that class.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.LinkedList;

public class UserWelfare extends Root {
    private boolean isNew;
    private LinkedList<DataBean> data;

    /**
     * The getter name doubles the prefix: isIsNew reads the isNew field.
     */
    public boolean isIsNew() {
        return this.isNew;
    }

    public LinkedList<DataBean> getData() {
        return this.data;
    }

    public static class DataBean {
        private String block;
        private LinkedList<TaskBean> task;

        public String getBlock() {
            return this.block;
        }

        public LinkedList<TaskBean> getTask() {
            return this.task;
        }

        public static class TaskBean {
            private String title;
            private String icon;
            private String desc;
            private String action;
            private String buttonText;
            private String link;
            private int voucher;
            private int exp;
            /**
             * rewardStatus and status are separate flags, and nothing here links one to the other.
             */
            private boolean rewardStatus;
            private boolean status;
            private ShareBean share;

            public String getTitle() {
                return this.title;
            }

            public String getIcon() {
                return this.icon;
            }

            public String getDesc() {
                return this.desc;
            }

            public String getAction() {
                return this.action;
            }

            public String getButtonText() {
                return this.buttonText;
            }

            public String getLink() {
                return this.link;
            }

            public int getVoucher() {
                return this.voucher;
            }

            public int getExp() {
                return this.exp;
            }

            public boolean isRewardStatus() {
                return this.rewardStatus;
            }

            public boolean isStatus() {
                return this.status;
            }

            public ShareBean getShare() {
                return this.share;
            }
        }
    }
}
