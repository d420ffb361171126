package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype with an array of games and a list-level H5 flag that is separate from each game's
 * own flag.
 */
public class GameListRoot extends Root {
    private Game[] games;
    private boolean h5;

    public Game[] getGames() {
        return this.games;
    }

    public boolean isH5() {
        return this.h5;
    }
}
