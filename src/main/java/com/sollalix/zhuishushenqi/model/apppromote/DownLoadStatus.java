package com.sollalix.zhuishushenqi.model.apppromote;

import java.io.Serializable;

public class DownLoadStatus implements Serializable {
}
