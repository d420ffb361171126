package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookCityBean implements Serializable {
}
