package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChangeGenderRoot implements Serializable {
}
