/*
 * Orders BookShelf entries using BookShelfManager.getShelfSortValue with the sortKey fixed at
 * construction.
 */
package com.sollalix.zhuishushenqi.util.f;

import com.sollalix.zhuishushenqi.model.BookShelf;

import java.util.Comparator;

/**
 * Puts top books before the others, and within each group puts larger getShelfSortValue values first.
 */
final class BookShelfComparator implements Comparator {
	BookShelfComparator(BookShelfManager shelfManager, int sortKey) {
		this.shelfManager = shelfManager;
		this.sortKey = sortKey;
	}

	private BookShelfManager shelfManager;
	private int sortKey;

	// 置顶的书排在前面，其余按排序值从大到小排列
	@Override
	public int compare(Object source, Object target) {
		BookShelf b1 = (BookShelf) source;
		BookShelf b2 = (BookShelf) target;
		// Example: a top b1 against a non-top b2 gives -1, and the reverse gives 1. When both or
		// neither are top, sort values 7 and 3 give -1, putting 7 first.
		if (!b1.isTop() || b2.isTop()) {
			if (!b2.isTop() || b1.isTop()) {
				// Equal sort values return 0, leaving their relative order to the sort algorithm.
				if (BookShelfManager.getShelfSortValue(shelfManager, b1, sortKey) == BookShelfManager.getShelfSortValue(shelfManager, b2, sortKey)) {
					return 0;
				} else if (BookShelfManager.getShelfSortValue(shelfManager, b1, sortKey) > BookShelfManager.getShelfSortValue(shelfManager, b2, sortKey)) {
					return -1;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		}
		return -1;
	}
}
