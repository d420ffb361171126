/*
 * Holds resource ids for the reader package as public static ints: a block of literal numeric ids
 * first, then named day and night color and drawable ids. Nothing here is computed, and callers
 * read the fields directly. The fields are not final, so an assignment anywhere changes the value
 * for every reader. A field set from another field copied that field's value once, when the class
 * was initialized, and does not follow later changes to it.
 */
package com.sollalix.zhuishushenqi.reader;

/**
 * Final and without methods, so it is used only through its static fields.
 */
public final class ReaderResourceIds {
    /**
     * Literal ids fall into two numeric ranges that match the resId and drawable prefixes of their
     * names. Several values repeat, so different names can hold the same id.
     */
    public static int resIdA = 2131493162;
    public static int resIdB = 2131493169;
    public static int drawableC = 2130838865;
    public static int drawableD = 2130838669;
    public static int drawableE = 2130838866;
    public static int drawableF = 2130838670;
    public static int drawableG = 2130838816;
    public static int drawableH = 2130838823;
    public static int drawableI = 2130838863;
    public static int drawableJ = 2130838666;
    public static int resIdK = 2131493313;
    public static int resIdL = 2131493319;
    public static int drawableM = 2130839178;
    public static int drawableN = 2130839185;
    public static int drawableO = 2130838435;
    public static int drawableP = 2130838440;
    public static int drawableQ = 2130838443;
    public static int drawableR = 2130838448;
    public static int resIdS = 2131493121;
    public static int resIdT = 2131493140;
    public static int drawableU = 2130838853;
    public static int drawableV = 2130838646;
    public static int drawableW = 2130838854;
    public static int drawableX = 2130838647;
    public static int drawableY = 2130838856;
    public static int drawableZ = 2130838648;
    public static int drawableUpperA = 2130838855;
    public static int drawableUpperB = 2130838649;
    public static int drawableUpperC = 2130838857;
    public static int drawableUpperD = 2130838652;
    public static int drawableUpperE = 2130838858;
    public static int drawableUpperF = 2130838653;
    public static int drawableUpperG = 2130838859;
    public static int drawableUpperH = 2130838656;
    public static int drawableUpperI = 2130838860;
    public static int drawableUpperJ = 2130838657;
    public static int drawableUpperK = 2130838335;
    public static int drawableUpperL = 2130838697;
    public static int drawableUpperM = 2130838336;
    public static int drawableUpperN = 2130838698;
    public static int drawableUpperO = 2130838920;
    public static int drawableUpperP = 2130838701;
    public static int drawableUpperQ = 2130838338;
    public static int drawableUpperR = 2130838700;
    public static int drawableUpperS = 2130838339;
    public static int drawableUpperT = 2130838699;
    public static int drawableUpperU = 2130838919;
    public static int drawableUpperV = 2130838696;
    public static int resIdW = 2131493110;
    public static int resIdX = 2131493118;
    /**
     * These share values with earlier fields: resIdY and resIdAa equal resIdS (2131493121), and
     * resIdUpperZ equals resIdT (2131493140).
     */
    public static int resIdY = 2131493121;
    public static int resIdUpperZ = 2131493140;
    public static int resIdAa = 2131493121;
    public static int drawableAb = 2130837505;
    public static int drawableAc = 2130838665;
    public static int drawableAd = 2130837784;
    public static int drawableAe = 2130838706;
    public static int drawableAf = 2130837785;
    public static int drawableAg = 2130838712;
    public static int drawableAh = 2130837762;
    public static int drawableAi = 2130838713;
    public static int drawableAj = 2130838247;
    public static int drawableAk = 2130838707;
    public static int drawableAl = 2130837793;
    public static int drawableAm = 2130838709;
    public static int drawableAn = 2130838346;
    public static int drawableAo = 2130838708;
    public static int drawableAp = 2130837760;
    public static int drawableAq = 2130838703;
    public static int drawableAr = 2130838922;
    public static int drawableAs = 2130838711;
    public static int drawableAt = 2130838921;
    public static int drawableAu = 2130838710;
    public static int drawableAv = 2130838300;
    public static int drawableAw = 2130838693;
    public static int drawableAx = 2130838918;
    public static int drawableAy = 2130838695;
    public static int drawableAz = 2130838337;
    public static int drawableAUpperA = 2130838690;
    public static int drawableAB = 2130838867;
    public static int drawableAC = 2130838673;
    public static int drawableAD = 2130837980;
    public static int drawableAE = 2130837987;
    public static int resIdAF = 2131493273;
    public static int resIdAG = 2131493259;
    public static int drawableAH = 2130838917;
    public static int drawableAI = 2130838694;
    public static int drawableAJ = 2130838915;
    public static int drawableAK = 2130838691;
    public static int drawableAL = 2130838297;
    public static int drawableAM = 2130838692;
    public static int drawableAN = 2130837673;
    public static int drawableAO = 2130837681;
    public static int drawableAP = 2130839235;
    public static int drawableAQ = 2130839252;
    public static int drawableAR = 2130839240;
    public static int drawableAS = 2130839247;
    public static int drawableAT = 2130838929;
    public static int drawableAU = 2130838936;
    public static int drawableAV = 2130838939;
    public static int drawableAW = 2130838946;
    /**
     * Same value as resIdK.
     */
    public static int resIdAX = 2131493313;
    public static int resIdAY = 2131493322;
    public static int drawableAZ = 2130837614;
    public static int drawableBa = 2130837623;

    // Read-aloud panel and its voice list.
    public static int textColor = com.sollalix.zhuishushenqi.R.color.text_primary;
    /**
     * From here most settings come in a day and night pair, with the night field named by a Night
     * suffix. Code choosing a theme has to read the matching member of each pair.
     */
    public static int textColorNight = com.sollalix.zhuishushenqi.R.color.text_night;
    public static int bgColor = com.sollalix.zhuishushenqi.R.color.background;
    public static int bgColorNight = com.sollalix.zhuishushenqi.R.color.background_night;
    public static int timeButtonBg = com.sollalix.zhuishushenqi.R.drawable.tts_item_bg;
    public static int timeButtonBgNight = com.sollalix.zhuishushenqi.R.drawable.tts_item_bg_night;
    public static int timeButtonSelectedBg = com.sollalix.zhuishushenqi.R.drawable.tts_item_selected_bg;
    public static int timeButtonSelectedBgNight = com.sollalix.zhuishushenqi.R.drawable.tts_item_selected_bg_night;
    public static int cloudRadioBg = com.sollalix.zhuishushenqi.R.drawable.tts_radio_bg;
    public static int cloudRadioBgNight = com.sollalix.zhuishushenqi.R.drawable.tts_radio_bg_night;
    /**
     * Local radio buttons reuse the cloud backgrounds. The value is copied at class
     * initialization, so reassigning cloudRadioBg later leaves these two unchanged.
     */
    public static int localRadioBg = cloudRadioBg;
    public static int localRadioBgNight = cloudRadioBgNight;
    public static int radioTextColor = com.sollalix.zhuishushenqi.R.color.tts_radio_text;
    public static int radioTextColorNight = com.sollalix.zhuishushenqi.R.color.tts_radio_text_night;
    /**
     * A platform drawable rather than one of the app's own. The night field reuses it, so the
     * progress track is the same in both themes.
     */
    public static int seekProgress = android.R.drawable.progress_horizontal;
    public static int seekProgressNight = seekProgress;
    public static int seekThumb = com.sollalix.zhuishushenqi.R.drawable.tts_seek_thumb;
    public static int seekThumbNight = com.sollalix.zhuishushenqi.R.drawable.tts_seek_thumb_night;
    /**
     * Aliases of the time-button backgrounds. Java runs static initializers in textual order, and
     * reading a field declared further down by its simple name would not compile, so these lines
     * must stay below their sources.
     */
    public static int itemDayBackground = timeButtonBg;
    public static int itemNightBackground = timeButtonBgNight;
    public static int itemSelectedDayBackground = timeButtonSelectedBg;
    public static int itemSelectedNightBackground = timeButtonSelectedBgNight;
    /**
     * itemTextColor has no night pair, and nightTextColor just repeats textColorNight.
     */
    public static int itemTextColor = com.sollalix.zhuishushenqi.R.color.text_gray_8A;
    public static int nightTextColor = textColorNight;
    /**
     * Each dialog background has two names: nightDialogBackground and dialogBackgroundNight both
     * copy bgColorNight, and dayDialogBackground and dialogBackgroundDefault both copy bgColor.
     */
    public static int nightDialogBackground = bgColorNight;
    public static int dayDialogBackground = bgColor;
    public static int dialogBackgroundDefault = bgColor;
    public static int dialogBackgroundNight = bgColorNight;
}
