/*
 * Carries one community id string, set at construction and returned by getCommunityId.
 */
package com.sollalix.zhuishushenqi.event;

public class CommunityIdEvent {
    private final String communityId;

    public CommunityIdEvent(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }
}
