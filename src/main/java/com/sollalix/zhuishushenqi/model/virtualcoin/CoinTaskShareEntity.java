/*
 * Serializable share data for a coin task: group, user id, acId, share type, and two nested
 * link-title pairs, InviteCode and FaceCode. Both nested classes implement Serializable, which
 * serializing the entity requires whenever either object is non-null. They have the same shape but
 * are distinct types, so one cannot be assigned to the other.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import java.io.Serializable;

public class CoinTaskShareEntity implements Serializable {
    private String group;
    private String userId;
    private String acId;
    private String sharetype;
    private InviteCode invitecode;
    private FaceCode facecode;

    public String getGroup() {
        return this.group;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAcId() {
        return this.acId;
    }

    public String getSharetype() {
        return this.sharetype;
    }

    public InviteCode getInvitecode() {
        return this.invitecode;
    }

    public FaceCode getFacecode() {
        return this.facecode;
    }

    public static class InviteCode implements Serializable {
        private String link;
        private String title;

        public String getLink() {
            return this.link;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public static class FaceCode implements Serializable {
        private String link;
        private String title;

        public String getLink() {
            return this.link;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
