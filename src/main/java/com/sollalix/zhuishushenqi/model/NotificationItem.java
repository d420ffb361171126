package com.sollalix.zhuishushenqi.model;

public class NotificationItem {
    private String user;

    public String getUser() {
        return this.user;
    }
}
