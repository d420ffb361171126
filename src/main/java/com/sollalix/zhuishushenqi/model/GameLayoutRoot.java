/*
 * Game page layout made of one featured game plus an array of module layouts. Each ModuleLayout
 * names its module and can carry a game group (id, name and games) and an array of activity items
 * (link and image). Either may be null, and nothing here chooses between them by module.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameLayoutRoot extends Root {
    private Game featured;
    private ModuleLayout[] layouts;

    public Game getFeatured() {
        return this.featured;
    }

    public ModuleLayout[] getLayouts() {
        return this.layouts;
    }

    public static class ModuleLayout implements Serializable {
        /**
         * Kept as a raw string; no enum or check ties it to whether gameGroup or activities is
         * filled.
         */
        private String module;
        private GameGroup gameGroup;

        public String getModule() {
            return this.module;
        }

        public GameGroup getGameGroup() {
            return this.gameGroup;
        }

        /**
         * Named group of games; its games array is declared after the getters and is returned as
         * stored.
         */
        public static class GameGroup implements Serializable {
            private String _id;
            private String name;

            public String get_id() {
                return this._id;
            }

            public String getName() {
                return this.name;
            }

            private Game[] games;

            public Game[] getGames() {
                return this.games;
            }
        }

        /**
         * Activity entry made of a link and an image string, both read-only.
         */
        public static class ActivityItem implements Serializable {
            private String link;

            public String getLink() {
                return this.link;
            }

            private String img;

            public String getImg() {
                return this.img;
            }
        }

        private ActivityItem[] activities;

        public ActivityItem[] getActivities() {
            return this.activities;
        }
    }
}
