package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameCatRoot implements Serializable {
}
