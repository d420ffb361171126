/*
 * Serializable type that declares no fields or methods.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Discount implements Serializable {
}
