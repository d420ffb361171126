package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookGenderRecommend implements Serializable {
    public static class RecommendBook implements Serializable {
    }
}
