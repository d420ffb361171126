/*
 * Builds a static table from each InsideLinkType constant's ordinal to a case number from 1 to 8,
 * so code can switch on those numbers rather than on the enum itself.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.model.InsideLinkType;

// Maps InsideLinkType ordinals to switch case labels.
final class InsideLinkTypeOrdinals {
    /**
     * Sized from the enum's constant count at class load; ordinals of constants not assigned below
     * keep the default 0, which matches none of the case numbers.
     */
    static final int[] $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType = new int[InsideLinkType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError for that entry alone and the other entries are still filled.
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.GAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.LINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.BOOK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.POST_HELP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.POST_REVIEW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.BOOKLIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sollalix$zhuishushenqi$model$InsideLinkType[InsideLinkType.GAME_TAB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
