package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class InsideLinkFactory implements Serializable {
}
