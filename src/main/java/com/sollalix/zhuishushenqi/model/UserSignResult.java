/*
 * Sign-in response: the time as a string, a day count, an amount, a monthly value as a long, and
 * share details in the nested ShareBean. ShareBean carries a name, title, picture, description and
 * link. Only getters touch the fields.
 */
package com.sollalix.zhuishushenqi.model;

public class UserSignResult extends Root {
    private String time;
    private int day;
    private int amount;
    private long monthly;
    private ShareBean share;

    public String getTime() {
        return this.time;
    }

    public int getDay() {
        return this.day;
    }

    public int getAmount() {
        return this.amount;
    }

    public long getMonthly() {
        return this.monthly;
    }

    public ShareBean getShare() {
        return this.share;
    }

    /**
     * Nested here, so other code refers to it as UserSignResult.ShareBean.
     */
    public static class ShareBean {
        private String name;
        private String title;
        private String picture;
        private String description;
        private String link;

        public String getName() {
            return this.name;
        }

        public String getTitle() {
            return this.title;
        }

        public String getPicture() {
            return this.picture;
        }

        public String getDescription() {
            return this.description;
        }

        public String getLink() {
            return this.link;
        }
    }
}
