/*
 * Reads and deletes cartoon download states in table DownStateInfo, where each row holds a bookId
 * and its state list as JSON in column jsonModel. loadAll needs the lazily created singleton,
 * while removeByBookId is static; both go through the DatabaseManager singleton.
 */
package com.sollalix.zhuishushenqi.db.cartoonDownState;

import android.database.Cursor;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CartoonDownStateDao {
	
	private static CartoonDownStateDao instance;
	
	private CartoonDownStateDao(){
	}
	
	public static synchronized CartoonDownStateDao getInstance() {
		if (instance == null) {
			instance = new CartoonDownStateDao();
		}
		return instance;
	}
	
	public static void removeByBookId(final String bookId) {
		DatabaseManager.getInstance().delete("DownStateInfo", "bookId=?",
				new String[] { bookId });
	}
	
	/**
	 * Builds a map from bookId to parsed state list over every row. An empty table yields an empty
	 * map, and when two rows share a bookId the row read later replaces the earlier one.
	 */
	public Map<String, List<CartoonDownState>> loadAll() {
		Cursor query = DatabaseManager.getInstance().query("DownStateInfo", null, null, null, null, null,
				null, null);
		Gson gson = new Gson();
		Map<String, List<CartoonDownState>> allCartoonDownState = new HashMap<String, List<CartoonDownState>>();
		while (query.moveToNext()) {
			// The Type from DownStateListType tells Gson what list to build; a null jsonModel
			// gives a null list, since Gson returns null for null input.
			List<CartoonDownState> list = gson.fromJson(query.getString(query.getColumnIndex("jsonModel")),
					new DownStateListType(this).getType());
			allCartoonDownState.put(query.getString(query.getColumnIndex("bookId")),
					list);
		}
		query.close();
		return allCartoonDownState;
	}

}
