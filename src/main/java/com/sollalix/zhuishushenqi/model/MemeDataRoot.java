/*
 * Wraps an array of entries, each with an image url, a star name, an int audience count and a long
 * room id, all read through getters.
 */
package com.sollalix.zhuishushenqi.model;

public class MemeDataRoot {
    private MemeData[] data;

    public MemeData[] getData() {
        return this.data;
    }

    public static class MemeData {
        private String image_url;
        private String star_name;
        private int audience_num;
        /**
         * A long, so ids beyond the int range fit, while audience_num as an int caps at
         * Integer.MAX_VALUE.
         */
        private long room_id;

        public String getImage_url() {
            return this.image_url;
        }

        public String getStar_name() {
            return this.star_name;
        }

        public int getAudience_num() {
            return this.audience_num;
        }

        public long getRoom_id() {
            return this.room_id;
        }
    }
}
