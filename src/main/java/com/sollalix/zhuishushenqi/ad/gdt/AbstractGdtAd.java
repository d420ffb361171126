/*
 * Holds the context, placement ID and position string shared by the GDT ad wrappers, and derives a
 * key from the position once, at construction. Subclasses supply loading and teardown, and pass
 * the derived key to b_2.a when they record ad events.
 */
package com.sollalix.zhuishushenqi.ad.gdt;

import android.content.Context;

public abstract class AbstractGdtAd {
    private String mAdPosition;
    private Context mContext;
    private String mPosID;
    /**
     * Computed once in the constructor from the position, and no setter exists, so it always
     * corresponds to mAdPosition.
     */
    private String mUmengKey;

    public abstract void destroyAd();

    public abstract void loadAd();

    public AbstractGdtAd(Context context, String posID, String adPosition) {
        this.mContext = context;
        this.mPosID = posID;
        this.mAdPosition = adPosition;
        this.mUmengKey = mapUmengKey(adPosition);
    }

    public Context getContext() {
        return this.mContext;
    }

    public String getPosID() {
        return this.mPosID;
    }

    /**
     * The body is empty, so the log calls in subclasses print nothing unless a subclass overrides
     * this method.
     */
    protected void printLog(String tag, String msg) {
    }

    public String getUmengKey() {
        return this.mUmengKey;
    }

    public String getAdPosition() {
        return this.mAdPosition;
    }

    /**
     * Known position names map to fixed keys and any other value comes back unchanged. For
     * example, "page" gives "gdt_ad_freeread_reader_tail" while "shelf" returns "shelf". A null
     * position yields null, because each comparison calls equals on the literal.
     */
    public static String mapUmengKey(String adPosition) {
        String key;
        if ("shelf_head".equals(adPosition)) {
            key = "gdt_ad_freeread_shelf_top";
        } else if ("bookshelf".equals(adPosition)) {
            key = "gdt_ad_freeread_shelf_5";
        } else if ("top".equals(adPosition)) {
            key = "gdt_ad_freeread_shelf_1";
        } else if ("reader_bottom".equals(adPosition)) {
            key = "gdt_ad_freeread_reader_bottom";
        } else if ("reader_chapterchange".equals(adPosition)) {
            key = "gdt_ad_freeread_reader_chapterchange";
        } else if ("page".equals(adPosition)) {
            key = "gdt_ad_freeread_reader_tail";
        } else if ("search_top".equals(adPosition)) {
            key = "gdt_ad_freeread_search_top";
        } else if ("book".equals(adPosition)) {
            key = "gdt_ad_freeread_bookdetail";
        } else {
            key = adPosition;
        }
        return key;
    }
}
