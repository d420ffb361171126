package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class H5AppEventBean implements Serializable {
}
