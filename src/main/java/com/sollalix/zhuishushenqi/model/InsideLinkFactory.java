/*
 * Builds InsideLink values from a type name string, resolving the name through
 * InsideLinkType.fromName.
 */
package com.sollalix.zhuishushenqi.model;

public final class InsideLinkFactory {

    public static InsideLink create(String type, String value) {
        return create(type, value, null);
    }

    /**
     * An unknown type name throws IllegalArgumentException from fromName before any link is built.
     */
    public static InsideLink create(String type, String value, String label) {
        return new InsideLink(InsideLinkType.fromName(type), value, label);
    }
}
