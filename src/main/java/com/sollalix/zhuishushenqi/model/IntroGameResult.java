package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class IntroGameResult implements Serializable {
    public static class Advert implements Serializable {
        public static class GameForBook implements Serializable {
        }
        public static class GameForAll implements Serializable {
        }
    }
}
