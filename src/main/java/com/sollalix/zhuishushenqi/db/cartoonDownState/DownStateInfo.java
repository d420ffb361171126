package com.sollalix.zhuishushenqi.db.cartoonDownState;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Declares the DownStateInfo table (a comic's chapter download states as a JSON list) that
 * CartoonDownStateDao reads.
 */
@Table(name = "DownStateInfo")
public class DownStateInfo extends Model {

    @Column(name = "bookId")
    private String bookId;
    @Column(name = "jsonModel")
    private String jsonModel;
}
