/*
 * Extends Root with one array of NotificationItem records, returned as stored.
 */
package com.sollalix.zhuishushenqi.model;

public class NotificationList extends Root {
    private NotificationItem[] notifications;

    public NotificationItem[] getNotifications() {
        return this.notifications;
    }
}
