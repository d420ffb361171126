// Stand-in for the Ximalaya open SDK: something the player can play.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
}
