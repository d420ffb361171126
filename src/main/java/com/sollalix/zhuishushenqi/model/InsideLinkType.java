/*
 * Link types, each mapped to a lowercase key used for lookup by name.
 */
package com.sollalix.zhuishushenqi.model;

public enum InsideLinkType {
    GAME("game"),
    POST("post"),
    LINK("link"),
    BOOK("book"),
    POST_HELP("help"),
    POST_REVIEW("review"),
    BOOKLIST("booklist"),
    GAME_TAB("gametab");

    /**
     * This key is separate from Enum.name(): name() still returns the constant, such as POST_HELP,
     * while getName returns the key, such as "help".
     */
    private final String name;

    InsideLinkType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Runs a case-sensitive linear scan: "help" gives POST_HELP, but "Help" or null matches
     * nothing and throws.
     */
    public static InsideLinkType fromName(String name) {
        for (InsideLinkType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown inside link type: " + name);
    }
}
