/*
 * Has no fields, so an instance says nothing beyond its type.
 */
package com.sollalix.zhuishushenqi.event;

public class BalanceChangedEvent {
}
