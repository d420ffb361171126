package com.sollalix.zhuishushenqi.model.virtualcoin;

import java.io.Serializable;

public class BaseCoinBean implements Serializable {
}
