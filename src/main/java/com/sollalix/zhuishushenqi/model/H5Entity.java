package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class H5Entity implements Serializable {
}
