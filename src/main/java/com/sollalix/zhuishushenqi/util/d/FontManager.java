/*
 * Builds the seven rows of the reader's font picker as FontDataModel entries and tracks fonts that
 * are mid-download. Download code registers and clears DownModelRecord entries in a static map
 * through putDownRecord and removeDownRecord. getFontList and getThemedFontList combine that map,
 * the names from getInstalledFontNames and the file in use to give each font a state and a
 * progress value. updateFontStates refreshes an existing list in place, and ensureFontDirectory
 * creates AppConstants.FONT_PATH when it is absent. All state is static, so every caller shares
 * one download map and one set of icon fields.
 */
package com.sollalix.zhuishushenqi.util.d;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.db.DownModelRecord;
import com.sollalix.zhuishushenqi.model.FontDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FontManager {

	// 存储正在下载的字体记录
	private static Map<String, DownModelRecord> downloadingStatusMap = new HashMap<>();
	/**
	 * Drawable ids that getThemedFontList sets from the day or night set and then reads when
	 * building entries; each call overwrites all seven.
	 */
	private static int iconDefault;
	private static int iconSourceHanSans;
	private static int iconSourceHanSerif;
	private static int iconFzJinglsLgb;
	private static int iconFzYouHei;
	private static int iconFzSkbx;
	private static int iconFzMiaowu;

	/**
	 * Records are looked up by base name such as "syht", not "syht.TTF". While one is present,
	 * that font lists as 3 with the record's start_pos as progress, unless it is the font in use.
	 */
	public static void putDownRecord(String key, DownModelRecord value) {
		downloadingStatusMap.put(key, value);
	}

	/**
	 * Afterwards the font lists as 2 or 1, depending on whether its file is among the installed
	 * names.
	 */
	public static void removeDownRecord(String key) {
		downloadingStatusMap.remove(key);
	}

	/**
	 * Each font's state is chosen in this order: in use, then downloading, then installed, else
	 * not installed. Progress is 0 when no download record exists.
	 */
	public static ArrayList<FontDataModel> getFontList(String fileInUse) {
		ArrayList<FontDataModel> fontList = new ArrayList<>();
		ArrayList<String> fontNameList = getInstalledFontNames();
		// A file in use that is not installed, such as a deleted "fzmw.ttf", counts as the system
		// font, so only the default row can be 4.
		if (!fontNameList.contains(fileInUse))
			fileInUse = "system_font_default";

		// 初始化默认属性（状态：4 使用中，3 下载中，2 已安装，1 未安装）
		fontList.add(new FontDataModel("system_font_default", "system_font_default".equals(fileInUse) ? 4
				: 2, "  ", R.drawable.icon_font_xitong, "", "免费", "", 0));
		// Example: fileInUse "fzyh.TTF", no "syht" record and "syht.TTF" installed give this row
		// state 2 and progress 0; adding a "syht" record makes it 3.
		fontList.add(new FontDataModel("syht",
				"syht.TTF".equals(fileInUse) ? 4 : downloadingStatusMap.get("syht") == null ? (fontNameList
						.contains("syht.TTF") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/ky-syht-l.ttf", R.drawable.reader_icon_font_sourcehansanscn, "3.18MB  ", "免费", ".TTF", downloadingStatusMap.get("syht") == null ? 0
						: downloadingStatusMap.get("syht").getStart_pos()));
		fontList.add(new FontDataModel("syst",
				"syst.TTF".equals(fileInUse) ? 4 : downloadingStatusMap.get("syst") == null ? (fontNameList
						.contains("syst.TTF") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/ky-syst-r.ttf", R.drawable.reader_icon_font_sourcehanserifcn, "3.18MB  ", "免费", ".TTF", downloadingStatusMap.get("syst") == null ? 0
						: downloadingStatusMap.get("syst").getStart_pos()));
		// Checks compare exact file names, and this font uses ".ttf" where syht, syst and fzyh use
		// ".TTF", so a file saved with other casing lists as not installed.
		fontList.add(new FontDataModel("fzjlx",
				"fzjlx.ttf".equals(fileInUse) ? 4 : downloadingStatusMap.get("fzjlx") == null ? (fontNameList
						.contains("fzjlx.ttf") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/fz-jlx-mf.ttf", R.drawable.reader_icon_font_fzjinlslgb, "4.87MB  ", "免费", ".ttf", downloadingStatusMap.get("fzjlx") == null ? 0
						: downloadingStatusMap.get("fzjlx").getStart_pos()));
		fontList.add(new FontDataModel("fzyh",
				"fzyh.TTF".equals(fileInUse) ? 4 : downloadingStatusMap.get("fzyh") == null ? (fontNameList
						.contains("fzyh.TTF") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/fz-yhzx-mf.ttf", R.drawable.reader_icon_font_fzyouheisl1gb, "2.23MB  ", "免费", ".TTF", downloadingStatusMap.get("fzyh") == null ? 0
						: downloadingStatusMap.get("fzyh").getStart_pos()));
		fontList.add(new FontDataModel("fzsk",
				"fzsk.ttf".equals(fileInUse) ? 4 : downloadingStatusMap.get("fzsk") == null ? (fontNameList
						.contains("fzsk.ttf") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/fz-skbx-sf.ttf", R.drawable.reader_icon_font_fzskbxkrgbk, "4.99MB  ", "限时免费", ".ttf", downloadingStatusMap.get("fzsk") == null ? 0
						: downloadingStatusMap.get("fzsk").getStart_pos()));
		fontList.add(new FontDataModel("fzmw",
				"fzmw.ttf".equals(fileInUse) ? 4 : downloadingStatusMap.get("fzmw") == null ? (fontNameList
						.contains("fzmw.ttf") ? 2 : 1) : 3,
				"http://cdn.reader.example/fonts/fz-mw-sf.ttf", R.drawable.reader_icon_font_fzmiaowugbk, "13.92MB", "限时免费", ".ttf", downloadingStatusMap.get("fzmw") == null ? 0
						: downloadingStatusMap.get("fzmw").getStart_pos()));

		// 返回数据
		return fontList;
	}

	/**
	 * Same rows, order and state rules as getFontList, but the icons follow isNight and the
	 * default row has an empty price label.
	 */
	public static ArrayList<FontDataModel> getThemedFontList(String fileInUse, boolean isNight, int icon_zt_flag) {
		ArrayList<FontDataModel> fontList = new ArrayList<>();
		ArrayList<String> fontNameList = getInstalledFontNames();
		if (!fontNameList.contains(fileInUse))
			fileInUse = "system_font_default";
		// day
		if (!isNight) {
			iconDefault = R.drawable.reader_icon_font_default;
			iconSourceHanSans = R.drawable.reader_icon_font_sourcehansanscn;
			iconSourceHanSerif = R.drawable.reader_icon_font_sourcehanserifcn;
			iconFzJinglsLgb = R.drawable.reader_icon_font_fzjinlslgb;
			iconFzYouHei = R.drawable.reader_icon_font_fzyouheisl1gb;
			iconFzSkbx = R.drawable.reader_icon_font_fzskbxkrgbk;
			iconFzMiaowu = R.drawable.reader_icon_font_fzmiaowugbk;
		} else {// night
			iconDefault = R.drawable.night_reader_icon_font_default;
			iconSourceHanSans = R.drawable.night_icon_font_sourcehansanscn;
			iconSourceHanSerif = R.drawable.night_icon_font_sourcehanserifcn;
			iconFzJinglsLgb = R.drawable.night_icon_font_fzjinlslgb;
			iconFzYouHei = R.drawable.night_icon_font_fzyouheisl1gb;
			iconFzSkbx = R.drawable.night_icon_font_fzskbxkrgbk;
			iconFzMiaowu = R.drawable.night_icon_font_fzmiaowugbk;
		}
		// 初始化默认属性（状态：4 使用中，3 下载中，2 已安装，1 未安装）
		fontList.add(new FontDataModel("system_font_default", "system_font_default".equals(fileInUse) ? 4
				: 2, "  ", iconDefault, "", "", "", 0));
		fontList.add(new FontDataModel("syht", "syht.TTF".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("syht") == null ? (fontNameList.contains("syht.TTF") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/ky-syht-l.ttf", iconSourceHanSans, "3.18MB  ",
				"免费", ".TTF", downloadingStatusMap.get("syht") == null ? 0 : downloadingStatusMap.get("syht").getStart_pos()));
		fontList.add(new FontDataModel("syst", "syst.TTF".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("syst") == null ? (fontNameList.contains("syst.TTF") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/ky-syst-r.ttf", iconSourceHanSerif, "3.18MB  ",
				"免费", ".TTF", downloadingStatusMap.get("syst") == null ? 0 : downloadingStatusMap.get("syst").getStart_pos()));
		fontList.add(new FontDataModel("fzjlx", "fzjlx.ttf".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("fzjlx") == null ? (fontNameList.contains("fzjlx.ttf") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/fz-jlx-mf.ttf", iconFzJinglsLgb, "4.87MB  ",
				"免费", ".ttf", downloadingStatusMap.get("fzjlx") == null ? 0 : downloadingStatusMap.get("fzjlx").getStart_pos()));
		fontList.add(new FontDataModel("fzyh", "fzyh.TTF".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("fzyh") == null ? (fontNameList.contains("fzyh.TTF") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/fz-yhzx-mf.ttf", iconFzYouHei, "2.23MB  ",
				"免费", ".TTF", downloadingStatusMap.get("fzyh") == null ? 0 : downloadingStatusMap.get("fzyh").getStart_pos()));
		fontList.add(new FontDataModel("fzsk", "fzsk.ttf".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("fzsk") == null ? (fontNameList.contains("fzsk.ttf") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/fz-skbx-sf.ttf", iconFzSkbx, "4.99MB  ",
				"限时免费", ".ttf", downloadingStatusMap.get("fzsk") == null ? 0 : downloadingStatusMap.get("fzsk")
						.getStart_pos()));
		fontList.add(new FontDataModel("fzmw", "fzmw.ttf".equals(fileInUse) ? 4 : downloadingStatusMap
				.get("fzmw") == null ? (fontNameList.contains("fzmw.ttf") ? 2
				: 1) : 3, "http://cdn.reader.example/fonts/fz-mw-sf.ttf", iconFzMiaowu, "13.92MB",
				"限时免费", ".ttf", downloadingStatusMap.get("fzmw") == null ? 0 : downloadingStatusMap.get("fzmw")
						.getStart_pos()));

		// 返回数据
		return fontList;
	}

	/**
	 * Recomputes states in place without rebuilding the list. filePath is matched as given, not
	 * first checked against the installed names as the list builders do.
	 */
	public static void updateFontStates(ArrayList<FontDataModel> fontList, String filePath) {
		ArrayList<String> fontNameList = getInstalledFontNames();
		// 对其进行更新
		for (FontDataModel fontData : fontList) {
			// The system row has an empty extension, so its path is plain "system_font_default".
			String fontPath = fontData.getFileName() + fontData.getFileNameExt();
			// A row already at 3 stays 3, since the download map is not consulted here; other rows
			// become 4 on an exact match, else 2 or 1. Example: filePath "syst.TTF" turns an
			// installed syht row from 4 to 2.
			fontData.setState("system_font_default".equals(fontPath) ? ("system_font_default".equals(filePath) ? 4
					: 2) : fontData.getState() == 3 ? 3
					: (fontPath.equals(filePath) ? 4 : (fontNameList.contains(fontPath) ? 2
							: 1)));
		}
	}

	/**
	 * 获取已安装的字体
	 */
	private static ArrayList<String> getInstalledFontNames() {
		return c.listFileNames(new File(AppConstants.FONT_PATH));
	}

	/**
	 * 确保已经创建完成相关的字体文件夹
	 */
	public static void ensureFontDirectory() {
		File directory = new File(AppConstants.FONT_PATH);
		if (!directory.exists()) {
			try {
				// Exceptions from mkdirs are swallowed, so callers continue whether or not the
				// folder now exists.
				directory.mkdirs();
			} catch (Exception e) {
			}
		}
	}
}
