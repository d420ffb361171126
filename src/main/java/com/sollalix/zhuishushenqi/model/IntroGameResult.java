/*
 * Extends Root with an advert that holds two lists, book and all. Entries in both lists carry the
 * same six strings: book, game, url, desc, jumpType and bookLike. The classes expose only getters,
 * so every field keeps its default null until something outside the class sets it, and callers
 * must null-check the lists and their strings.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class IntroGameResult extends Root {
    private Advert advert;

    public Advert getAdvert() {
        return this.advert;
    }

    public static class Advert implements Serializable {
        /**
         * The two lists use separate element types even though those types declare identical
         * fields, so an entry from one list is not assignable to the other.
         */
        private List<GameForBook> book;
        private List<GameForAll> all;

        public List<GameForBook> getBook() {
            return this.book;
        }

        public List<GameForAll> getAll() {
            return this.all;
        }

        /**
         * Its fields match GameForAll one for one, but the classes are independent, so a field
         * added to one does not appear in the other.
         */
        public static class GameForBook implements Serializable {
            private String book;
            private String game;
            private String url;
            private String desc;
            private String jumpType;
            private String bookLike;

            public String getBook() {
                return this.book;
            }

            public String getGame() {
                return this.game;
            }

            public String getUrl() {
                return this.url;
            }

            public String getDesc() {
                return this.desc;
            }

            public String getJumpType() {
                return this.jumpType;
            }

            public String getBookLike() {
                return this.bookLike;
            }
        }

        public static class GameForAll implements Serializable {
            private String book;
            private String game;
            private String url;
            private String desc;
            private String jumpType;
            private String bookLike;

            public String getBook() {
                return this.book;
            }

            public String getGame() {
                return this.game;
            }

            public String getUrl() {
                return this.url;
            }

            public String getDesc() {
                return this.desc;
            }

            public String getJumpType() {
                return this.jumpType;
            }

            public String getBookLike() {
                return this.bookLike;
            }
        }
    }
}
