/*
 * Has no fields or methods of its own.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

public class UserShituInfoBean {
}
