package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookPriceInfo implements Serializable {
    public static class DocBean implements Serializable {
        public static class DiscountBean implements Serializable {
        }
    }
}
