/*
 * Read-only game category made of an id and an array of games, which is returned as stored.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class GameCat implements Serializable {
    private String _id;
    private Game[] games;

    public String get_id() {
        return this._id;
    }

    public Game[] getGames() {
        return this.games;
    }
}
