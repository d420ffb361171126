package com.sollalix.zhuishushenqi.model.virtualcoin;

import java.io.Serializable;

public class ApprenticeAwakeBean implements Serializable {
}
