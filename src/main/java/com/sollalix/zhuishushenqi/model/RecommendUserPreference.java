/*
 * Extends Root with a maxSelect int and a list of DataBean groups. Each group pairs a gender
 * string with a list of CatsBean entries holding a name and a majorCate.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.ArrayList;

public class RecommendUserPreference extends Root {
    /**
     * Only stored and returned; nothing in this class limits a selection by it, and it reads 0 if
     * unset.
     */
    private int maxSelect;
    private ArrayList<DataBean> data;

    public int getMaxSelect() {
        return this.maxSelect;
    }

    public ArrayList<DataBean> getData() {
        return this.data;
    }

    public static class DataBean {
        private String gender;
        private ArrayList<CatsBean> cats;

        public String getGender() {
            return this.gender;
        }

        public ArrayList<CatsBean> getCats() {
            return this.cats;
        }

        public static class CatsBean {
            private String name;
            private String majorCate;

            public String getName() {
                return this.name;
            }

            public String getMajorCate() {
                return this.majorCate;
            }
        }
    }
}
