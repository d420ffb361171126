package com.sollalix.zhuishushenqi.model;

public class SendChapterCommentRespone {
}
