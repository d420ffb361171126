/*
 * Stores token strings in ActiveAndroid table GetTs, whose token column is unique. saveAll inserts
 * one row with a fixed token, and get returns the token of the first row selected.
 */
package com.sollalix.zhuishushenqi.db.test;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "GetTs")
public class GetTs extends Model {

    public GetTs() {
        super();
    }

    @Column(name = "token",unique=true)
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    public static void saveAll(){
        GetTs getTs = new GetTs();
        getTs.setToken("张三");
        getTs.save();
    }
    
    public static String get(){
        List<GetTs> execute = new Select().from(GetTs.class).execute();
        // Throws IndexOutOfBoundsException when the table is empty, so saveAll or another save
        // must run first.
        return execute.get(0).getToken();
    }
}
