package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class DeleteResult implements Serializable {
}
