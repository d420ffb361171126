/*
 * ArrayList of ActiveUser given a type of its own; it adds nothing to the list's behaviour.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.ArrayList;

public class ActiveUserSet extends ArrayList<ActiveUser> {
}
