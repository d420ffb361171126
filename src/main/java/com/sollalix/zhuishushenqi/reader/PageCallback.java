/*
 * Single-method callback that receives one result of type T.
 */
package com.sollalix.zhuishushenqi.reader;

public interface PageCallback<T>
{
    void onResult(T result);
}
