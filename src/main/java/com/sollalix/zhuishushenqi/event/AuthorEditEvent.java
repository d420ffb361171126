/*
 * A marker event with no fields; its type is all it carries.
 */
package com.sollalix.zhuishushenqi.event;

public class AuthorEditEvent {
}
