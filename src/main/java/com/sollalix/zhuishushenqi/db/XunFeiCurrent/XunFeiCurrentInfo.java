package com.sollalix.zhuishushenqi.db.XunFeiCurrent;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Declares the XunFeiCurrent table (a user's chosen TTS voices as JSON) that XunFeiCurrentDao
 * reads and writes.
 */
@Table(name = "XunFeiCurrent")
public class XunFeiCurrentInfo extends Model {

    @Column(name = "User_Id")
    private String User_Id;
    @Column(name = "Current")
    private String Current;
}
