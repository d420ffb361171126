/*
 * ActiveAndroid model for the IntroGameInfo table, with one annotated private field per column and
 * a plain getter and setter for each. ActiveAndroid maps the fields by their Column names, so
 * renaming a field keeps its column, but changing a name string points the field at a different
 * column. GameType is the only numeric column; every other field is a String.
 */
package com.sollalix.zhuishushenqi.db.IntroGame;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="IntroGameInfo")
public class IntroGameInfo extends Model
{

  @Column(name="BookLike")
  private String BookLike;

  @Column(name="Book_Id")
  private String Book_Id;

  @Column(name="Desc")
  private String Desc;

  /**
   * Being an int, this reads as 0 when it was never set, while the String fields stay null.
   */
  @Column(name="GameType")
  private int GameType;

  @Column(name="Game_Id")
  private String Game_Id;

  @Column(name="JumpType")
  private String JumpType;

  @Column(name="Url")
  private String Url;

  public String getBookLike()
  {
    return this.BookLike;
  }

  public String getBook_Id()
  {
    return this.Book_Id;
  }

  public String getDesc()
  {
    return this.Desc;
  }

  public int getGameType()
  {
    return this.GameType;
  }

  public String getGame_Id()
  {
    return this.Game_Id;
  }

  public String getJumpType()
  {
    return this.JumpType;
  }

  public String getUrl()
  {
    return this.Url;
  }

  public void setBookLike(String bookLike)
  {
    this.BookLike = bookLike;
  }

  public void setBook_Id(String bookId)
  {
    this.Book_Id = bookId;
  }

  public void setDesc(String desc)
  {
    this.Desc = desc;
  }

  public void setGameType(int gameType)
  {
    this.GameType = gameType;
  }

  public void setGame_Id(String gameId)
  {
    this.Game_Id = gameId;
  }

  public void setJumpType(String jumpType)
  {
    this.JumpType = jumpType;
  }

  public void setUrl(String url)
  {
    this.Url = url;
  }
}
