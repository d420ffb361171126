/*
 * Wraps one int, fixed at construction and read back through getValue.
 */
package com.sollalix.zhuishushenqi.ui.game;

public final class ValueHolder
{
  private int value;

  public ValueHolder(int value, int unused)
  {
    this.value = value;
  }

  public final int getValue()
  {
    return this.value;
  }
}
