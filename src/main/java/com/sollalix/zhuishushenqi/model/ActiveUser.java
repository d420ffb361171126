package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ActiveUser implements Serializable {
}
