/*
 * Serializable holder with no fields of its own. The nested Batch carries a num string, a float
 * discount and a canClick flag.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BatchResponse implements Serializable {
    public static class Batch implements Serializable {
        /**
         * num is kept as a String, not as a number.
         */
        private String num;
        private float discount;
        private boolean canClick;

        public String getNum() {
            return this.num;
        }

        public float getDiscount() {
            return this.discount;
        }

        public boolean isCanClick() {
            return this.canClick;
        }
    }
}
