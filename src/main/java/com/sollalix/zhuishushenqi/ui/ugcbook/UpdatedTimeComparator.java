/*
 * Compares two UGCBook objects by their updated dates.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.model.UGCBookListRoot;

import java.util.Comparator;

// Sorts the most recently updated books first
final class UpdatedTimeComparator implements Comparator {
    UpdatedTimeComparator(DraftUGCListFragment param) {
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        // Returns 1 when the first is older, otherwise -1, so two equal dates never compare as 0.
        return ((UGCBookListRoot.UGCBook) paramObject1).getUpdated().before(((UGCBookListRoot.UGCBook) paramObject2).getUpdated()) ? 1 : -1;
    }
}
