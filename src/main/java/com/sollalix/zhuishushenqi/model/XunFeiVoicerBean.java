/*
 * Voice entry whose name, nickname and engine type are fixed at construction, with a price that
 * can be changed later.
 */
package com.sollalix.zhuishushenqi.model;

public class XunFeiVoicerBean {
    private String name;
    private String nickname;
    private String engineType;
    private int price;

    /**
     * Price stays 0 until setPrice is called.
     */
    public XunFeiVoicerBean(String name, String nickname, String engineType) {
        this.name = name;
        this.nickname = nickname;
        this.engineType = engineType;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getEngineType() {
        return this.engineType;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
