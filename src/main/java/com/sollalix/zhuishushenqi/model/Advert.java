package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Advert implements Serializable {
}
