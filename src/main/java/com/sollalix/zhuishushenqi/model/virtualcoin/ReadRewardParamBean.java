/*
 * Empty class with no fields or methods.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

public class ReadRewardParamBean {
}
