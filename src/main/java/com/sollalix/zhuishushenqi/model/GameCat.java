package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameCat implements Serializable {
}
