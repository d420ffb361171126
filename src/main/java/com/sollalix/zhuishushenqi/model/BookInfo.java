/*
 * Detailed book record extending BookSummary: it keeps the intro text, serial status, chapter,
 * post and word counts, purchase and voucher flags, a discount and a rating, each behind a plain
 * getter and setter, and it reads and writes the allowMonthly field inherited from BookSummary
 * instead of declaring its own.
 */
package com.sollalix.zhuishushenqi.model;

public class BookInfo extends BookSummary {
    private static final long serialVersionUID = -8685880187278615441L;
    private int buytype;
    private int chaptersCount;
    private Discount discount;
    private boolean hasCp;
    private boolean isForbidForFreeApp;
    private boolean isSerial;
    private String longIntro;
    private int postCount;
    private RatingBean rating;
    /**
     * Starts at -1 rather than 0, so a record whose word count was never set reads -1 and can be
     * told apart from a book with a stated count of zero.
     */
    private int serializeWordCount = -1;
    private int sizetype;
    private boolean _gg;
    private boolean _le;
    private boolean _ss;
    private boolean allowVoucher;
    private boolean allowBeanVoucher;
    private boolean advertRead;

    public boolean isAllowBeanVoucher() {
        return allowBeanVoucher;
    }

    /**
     * Prints only part of the state: longIntro, isSerial, serializeWordCount, postCount,
     * chaptersCount, hasCp, the inherited allowMonthly, _le, _ss and both voucher flags. buytype,
     * sizetype, discount, rating, _gg, isForbidForFreeApp and advertRead do not appear, so a log
     * line built from it cannot show them.
     */
    @Override
    public String toString() {
        return "BookInfo{longIntro='" + this.longIntro + '\'' + ", isSerial=" + this.isSerial + ", serializeWordCount=" + this.serializeWordCount + ", postCount=" + this.postCount + ", chaptersCount=" + this.chaptersCount + ", hasCp=" + this.hasCp + ", allowMonthly=" + this.allowMonthly + ", _le=" + this._le + ", _ss=" + this._ss + ", allowVoucher=" + this.allowVoucher + ", allowBeanVoucher=" + this.allowBeanVoucher + '}';
    }

    public Discount getDiscount() {
        return this.discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public void setAllowBeanVoucher(boolean allowBeanVoucher) {
        this.allowBeanVoucher = allowBeanVoucher;
    }

    public boolean isAllowVoucher() {
        return this.allowVoucher;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    /**
     * Overrides only to return the allowMonthly field declared in BookSummary; the setter below
     * writes that same inherited field, so this class and its parent always see one shared value.
     */
    @Override
    public boolean isAllowMonthly() {
        return this.allowMonthly;
    }

    @Override
    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public boolean isAdvertRead() {
        return this.advertRead;
    }

    public void setAdvertRead(boolean advertRead) {
        this.advertRead = advertRead;
    }

    public int getBuytype() {
        return this.buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public boolean is_ss() {
        return this._ss;
    }

    public void set_ss(boolean _ss) {
        this._ss = _ss;
    }

    public boolean is_le() {
        return this._le;
    }

    public void set_le(boolean _le) {
        this._le = _le;
    }

    public boolean is_gg() {
        return this._gg;
    }

    public void set_gg(boolean _gg) {
        this._gg = _gg;
    }

    public String getLongIntro() {
        return this.longIntro;
    }

    public void setLongIntro(String longIntro) {
        this.longIntro = longIntro;
    }

    /**
     * Named getIsSerial rather than isSerial, so bean-style tooling sees a property called
     * isSerial backed by the field of the same name.
     */
    public boolean getIsSerial() {
        return this.isSerial;
    }

    public void setIsSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public int getSerializeWordCount() {
        return this.serializeWordCount;
    }

    public void setSerializeWordCount(int serializeWordCount) {
        this.serializeWordCount = serializeWordCount;
    }

    public int getPostCount() {
        return this.postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public boolean isHasCp() {
        return this.hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public int getSizetype() {
        return this.sizetype;
    }

    public void setSizetype(int sizetype) {
        this.sizetype = sizetype;
    }

    public RatingBean getRating() {
        return this.rating;
    }

    public void setRating(RatingBean rating) {
        this.rating = rating;
    }

    /**
     * This getter and setForbidForFreeApp drop the field's "is" prefix, so the bean property is
     * forbidForFreeApp while the field stays isForbidForFreeApp.
     */
    public boolean isForbidForFreeApp() {
        return this.isForbidForFreeApp;
    }

    public void setForbidForFreeApp(boolean isForbidForFreeApp) {
        this.isForbidForFreeApp = isForbidForFreeApp;
    }
}
