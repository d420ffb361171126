/*
 * A Gson TypeToken for a List of CartoonDownState, used to parse the JSON download-state list.
 */
package com.sollalix.zhuishushenqi.db.cartoonDownState;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownState;

import java.util.List;

final class DownStateListType extends TypeToken<List<CartoonDownState>> {
    DownStateListType(CartoonDownStateDao dao) {
    }
}
