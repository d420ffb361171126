/*
 * Read-only description of a page to open, with a jump type, a link, a title and a nested top-bar
 * style that may be null. No class here has setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class CoinTaskH5Entity implements Serializable {
    private String jumpType;
    private String link;
    private String title;
    private CoinTaskTopBar topBar;

    public String getJumpType() {
        return this.jumpType;
    }

    public String getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public CoinTaskTopBar getTopBar() {
        return this.topBar;
    }

    /**
     * Top-bar appearance as three strings for color, background and back; none of them is parsed
     * or validated here.
     */
    public static class CoinTaskTopBar implements Serializable {
        private String color;
        private String background;
        private String back;

        public String getColor() {
            return this.color;
        }

        public String getBackground() {
            return this.background;
        }

        public String getBack() {
            return this.back;
        }
    }
}
