package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype exposing an array of game categories.
 */
public class GameCatRoot extends Root {
    private GameCat[] games;

    public GameCat[] getGames() {
        return this.games;
    }
}
