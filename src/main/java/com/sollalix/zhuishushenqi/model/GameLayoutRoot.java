package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameLayoutRoot implements Serializable {
    public static class ModuleLayout implements Serializable {
        public static class ActivityItem implements Serializable {
        }
    }
}
