/*
 * Holds one nested data object with an ip string and a city string; nothing in the class assigns
 * them, so both read null until filled from outside.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class IntentAddressResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public static class DataBean implements Serializable {
        private String ip;
        private String city;

        public String getIp() {
            return this.ip;
        }

        public String getCity() {
            return this.city;
        }
    }
}
