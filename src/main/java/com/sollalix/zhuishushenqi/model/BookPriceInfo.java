/*
 * Response whose doc holds an int original price, a float real price with its display text, and
 * nested discount details.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookPriceInfo extends Root {
    private DocBean doc;

    public DocBean getDoc() {
        return this.doc;
    }

    public static class DocBean implements Serializable {
        /**
         * originalPrice is an int while realPrice is a float, so comparing the two mixes integer
         * and float values.
         */
        private int originalPrice;
        private float realPrice;
        private String realPriceText;
        private DiscountBean discount;

        public int getOriginalPrice() {
            return this.originalPrice;
        }

        public float getRealPrice() {
            return this.realPrice;
        }

        public String getRealPriceText() {
            return this.realPriceText;
        }

        public DiscountBean getDiscount() {
            return this.discount;
        }

        /**
         * Discount details: a long time remaining, an enabled flag and a float discount. Nothing
         * in this class applies them to the prices.
         */
        public static class DiscountBean implements Serializable {
            private long timeRemaining;
            private boolean priceDiscountEnabled;
            private float priceDiscount;

            public long getTimeRemaining() {
                return this.timeRemaining;
            }

            public boolean isPriceDiscountEnabled() {
                return this.priceDiscountEnabled;
            }

            public float getPriceDiscount() {
                return this.priceDiscount;
            }
        }
    }
}
