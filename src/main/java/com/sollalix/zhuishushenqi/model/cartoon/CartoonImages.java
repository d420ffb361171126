package com.sollalix.zhuishushenqi.model.cartoon;

import java.io.Serializable;

public class CartoonImages implements Serializable {
}
