/*
 * Empty final class; it declares no fields, constants or methods.
 */
package com.sollalix.zhuishushenqi.util.e;

public final class InsideLinkConstants {
}
