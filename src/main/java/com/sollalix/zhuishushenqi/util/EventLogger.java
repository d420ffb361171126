/*
 * Collects static helpers that forward app events to b_2.a under fixed event names, plus readers
 * of remote configuration used for feature switches, ad display and numeric parameters. The config
 * readers all go through getConfigValue, which may call AppConfig.start when
 * AppConfig.lastSyncTime is unset or older than AppConstants.CONFIG_REFRESH_INTERVAL, and which
 * serves values from AppConfig.configMap, filling that map from c.getPreferenceValue on a miss.
 * The channel checks split a comma-separated config value and compare each entry with
 * UserManager.getChannel. Several methods keep counters, day numbers or start times through
 * c.getPreference and c.putPreference. For the timed events, a start mark such as the one
 * saveNightThemeStart writes must exist before the matching period method runs, or nothing is
 * sent.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.util.Log;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.async.AppConfig;
import com.sollalix.zhuishushenqi.download.AppDownloadTask;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.FilterOfAdText;
import com.sollalix.zhuishushenqi.model.InsideLink;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

@NBSInstrumented
public final class EventLogger {
	static {
		new ArrayList<>();
	}

	/**
	 * Uses the two-argument form of b_2.a, with no label. The helpers below that take a label use
	 * the three-argument form and pass the caller's label through unchanged, null included.
	 */
	public static void logSummerSale(Context context) {
		b_2.a(context, "summer_sale");
	}

	public static void logNewBookInfo(Context context, String label) {
		b_2.a(context, "new_book_info", label);
	}

	public static void logChapterComment(Context context, String label) {
		b_2.a(context, "chapter_comment", label);
	}

	public static final void logNewBookHelp(Context context, String label) {
		b_2.a(context, "new_book_help", label);
	}

	/**
	 * The four cartoon download helpers share one prefix in their event names and differ only in
	 * the suffix. logCartoonDownloadEvent and logCartoonDownloadStartEvent further down delegate
	 * to two of them.
	 */
	public static void logCartoonDownFail(Context context, String label) {
		b_2.a(context, "cartoont_down_fail_num", label);
	}

	public static void logCartoonDownBar(Context context, String label) {
		b_2.a(context, "cartoont_down_bar_num", label);
	}

	public static void logCartoonStartDown(Context context, String label) {
		b_2.a(context, "cartoont_start_down_num", label);
	}

	public static void logCartoonDown(Context context, String label) {
		b_2.a(context, "cartoont_down_num", label);
	}

	public static void logCartoonAbout(Context context, String label) {
		b_2.a(context, "cartoon_about", label);
	}

	/**
	 * This event name is written in upper case, unlike most names here, so it is a different
	 * string from any lower-case spelling.
	 */
	public static void logPersonalPageShow(Context context, String label) {
		b_2.a(context, "PERSONAL_PAGE_SHOW", label);
	}

	public static void logXunfeiReader(Context context, String label) {
		b_2.a(context, "xunfei_reader", label);
	}

	public static void logReaderRecord(Context context, String label) {
		b_2.a(context, "reader_record", label);
	}

	public static void logVerticalReading(Context context, String label) {
		b_2.a(context, "vertical_reading", label);
	}

	public static void logEnterReadingType(Context context, String label) {
		b_2.a(context, "enter_reading_type", label);
	}

	public static void logZhitouFullScreenAdClick(Context context, String label) {
		b_2.a(context, "zhitou_full_screen_ad_click", label);
	}

	/**
	 * Sends the event at most once per value of DateUtil.getCurrentDay. The day number is compared
	 * with what c.getPreference returns for the key, with 0 passed as the default, and after
	 * sending, today is handed to c.putPreference under the same key. Example: the first call on
	 * day 15 sends and writes 15; a later call that same day reads 15 back and returns without
	 * sending.
	 */
	public static void logRevAllPostOpenByDay(final Context context) {
		final int today = DateUtil.getCurrentDay();
		if (today != c.getPreference(context, "key_rev_all_post_open_by_day", 0)) {
			b_2.a(context, "rev_all_post_open_by_day");
			// The write comes after the send, so if b_2.a throws, the stored day stays unchanged
			// and the next call tries again.
			c.putPreference(context, "key_rev_all_post_open_by_day", today);
		}
	}

	/**
	 * Uses the same once-per-day gate as logRevAllPostOpenByDay but with its own key, so the two
	 * daily events are throttled separately. Only the label of the first call of the day is ever
	 * sent.
	 */
	public static void logAllConmunityDetailOpenByDay(final Context context,
			final String label) {
		final int today = DateUtil.getCurrentDay();
		if (today != c.getPreference(context, "key_all_conmunity_detail_open_by_day",
				0)) {
			b_2.a(context, "all_conmunity_detail_open_by_day", label);
			c.putPreference(context, "key_all_conmunity_detail_open_by_day", today);
		}
	}

	/**
	 * From here on, the rev_ helpers each pair one fixed event name with the caller's label. They
	 * do nothing else, so their only difference is the name.
	 */
	public static void logNewSearchClick(Context context, String label) {
		b_2.a(context, "new_search_click", label);
	}

	public static void logRevBookShelfRightUpper(Context context, String label) {
		b_2.a(context, "rev_book_shelf_right_upper", label);
	}

	public static void logRevSignatureClick(Context context, String label) {
		b_2.a(context, "rev_signature_click", label);
	}

	public static void logRevSignatureShareClick(Context context, String label) {
		b_2.a(context, "rev_signature_share_click", label);
	}

	public static void logRevRetroactiveClick(Context context, String label) {
		b_2.a(context, "rev_retroactive_click", label);
	}

	public static void logRevWelfareHongbaoClick(Context context, String label) {
		b_2.a(context, "rev_welfare_hongbao_click", label);
	}

	public static void logRevWelfareShareDailyClick(Context context, String label) {
		b_2.a(context, "rev_welfare_share_daily_click", label);
	}

	public static void logRevWelfareShareBookClick(Context context, String label) {
		b_2.a(context, "rev_welfare_share_book_click", label);
	}

	public static void logRevWelfareSupportClick(Context context, String label) {
		b_2.a(context, "rev_welfare_support_click", label);
	}

	public static void logRevWelfareInterviewClick(Context context,
			String label) {
		b_2.a(context, "rev_welfare_interview_click", label);
	}

	public static void logRevWelfareFirstChargeClick(Context context,
			String label) {
		b_2.a(context, "rev_welfare_first_charge_click", label);
	}

	public static void logRevWelfareBindMobileClick(Context context,
			String label) {
		b_2.a(context, "rev_welfare_bind_mobile_click", label);
	}

	public static void logRevWelfareFollowClick(Context context, String label) {
		b_2.a(context, "rev_welfare_folloew_click", label);
	}

	public static void logRevSearchEntranceClick(Context context,
			String label) {
		b_2.a(context, "rev_search_entrance_click", label);
	}

	public static void logRevReadHistoryEntranceClick(Context context,
			String label) {
		b_2.a(context, "rev_read_history_entrance_click", label);
	}

	public static void logRevScanLocalBookShelfClick(Context context,
			String label) {
		b_2.a(context, "rev_scan_local_book_shelf_click", label);
	}

	public static void logRevWifiTransferClick(Context context, String label) {
		b_2.a(context, "rev_wifi_transfer_click", label);
	}

	public static void logRevOpinionFeedbackClick(Context context, String s) {
		b_2.a(context, "rev_opinion_feedback_click", s);
	}

	public static void logRevThemeTransferClick(Context context, String label) {
		b_2.a(context, "rev_theme_transfer_click", label);
	}

	public static void logRevLongClickDialog(Context context, String label) {
		b_2.a(context, "REV_LONG_CLICK_DIALOG", label);
	}

	public static void logRevStickyPostClick(Context context, String label) {
		b_2.a(context, "rev_sticky_post_click", label);
	}

	public static void logRevLongClickToBookinfo(Context context, String label) {
		b_2.a(context, "rev_long_click_to_bookinfo", label);
	}

	public static void logRevLongClickToFeed(Context context, String label) {
		b_2.a(context, "rev_long_click_to_feed", label);
	}

	public static void logRevCacheAllBookClick(Context context, String label) {
		b_2.a(context, "rev_cache_all_book_click", label);
	}

	public static void logRevBookshelfRemBook(Context context, String label) {
		b_2.a(context, "rev_bookshelf_rem_book", label);
	}

	public static void logRevBookShelfBatchManageClick(Context context,
			String label) {
		b_2.a(context, "rev_book_shelf_batch_manage_click", label);
	}

	public static void logRevFeedAreaClick(Context context, String label) {
		b_2.a(context, "rev_feed_area_click", label);
	}

	public static void logRevActivityDialogClick(Context context, String label) {
		b_2.a(context, "rev_activity_dialog_click", label);
	}

	public static void logRevFirstChargeDialogClick(Context context,
			String label) {
		b_2.a(context, "rev_first_charge_dialog_click", label);
	}

	public static void logRevBookInfoAuthorClick(Context context, String label) {
		b_2.a(context, "rev_book_info_author_click", label);
	}

	public static void logRevCommunityEntranceClick(Context context,
			String label) {
		b_2.a(context, "rev_community_entrance_click", label);
	}

	public static void logRevBookInfoLabelClick(Context context, String label) {
		b_2.a(context, "rev_book_info_label_click", label);
	}

	public static void logRevBookInfoGuessULikeClick(Context context,
			String label) {
		b_2.a(context, "rev_book_info_guess_u_like_click", label);
	}

	public static void logRevBookinfoAboutBooklist(Context context,
			String label) {
		b_2.a(context, "rev_bookinfo_about_booklist", label);
	}

	public static void logRevClassifyRelevantClick(Context context, String s) {
		b_2.a(context, "rev_classify_relevant_click", s);
	}

	public static void logRevRankRelevantClick(Context context, String s) {
		b_2.a(context, "rev_rank_relavant_click", s);
	}

	public static void logRevBooklistRelevantClick(Context context, String s) {
		b_2.a(context, "rev_booklist_relevant_click", s);
	}

	public static void logRevSearchHotWordEvent(Context context, String s) {
		b_2.a(context, "rev_search_hot_word_event", s);
	}

	public static void logRevRecommendHotWordEvent(Context context,
			String label) {
		b_2.a(context, "rev_recommend_hot_word_event", label);
	}

	public static void logRevSearchHistoryEvent(Context context, String label) {
		b_2.a(context, "rev_search_history_event", label);
	}

	public static void logRevAuthorRelevantEvent(Context context, String label) {
		b_2.a(context, "rev_author_relevant_event", label);
	}

	public static void logRevSearchLabelEvent(Context context, String label) {
		b_2.a(context, "rev_search_label_event", label);
	}

	public static void logRevRandomReadEvent(Context context, String label) {
		b_2.a(context, "rev_random_read_event", label);
	}

	public static void logRevAudioBookEvent(Context context, String label) {
		b_2.a(context, "rev_audio_book_event", label);
	}

	public static void logRevLogoutEvent(Context context, String label) {
		b_2.a(context, "rev_logout_event", label);
	}

	public static void logRevProtectOrNotEvent(Context context, String label) {
		b_2.a(context, "rev_protect_or_not_event", label);
	}

	public static void logRevModifyUserInfoEvent(Context context, String label) {
		b_2.a(context, "rev_modify_user_info_event", label);
	}

	public static void logRevThirdLogBindEvent(Context context, String label) {
		b_2.a(context, "rev_third_log_bind_event", label);
	}

	public static void logRevRechargeButtonEvent(Context context, String label) {
		b_2.a(context, "rev_recharge_button_event", label);
	}

	public static void logRevBookTicketEvent(Context context, String label) {
		b_2.a(context, "rev_book_ticket_event", label);
	}

	public static void logRevExchangeCenterEvent(Context context, String label) {
		b_2.a(context, "rev_exchange_center_event", label);
	}

	public static void logRevRechargeConsumptionEvent(Context context,
			String label) {
		b_2.a(context, "rev_recharge_consumption_event", label);
	}

	public static void logRevMyIdCopyEvent(Context context, String label) {
		b_2.a(context, "rev_my_id_copy_event", label);
	}

	public static void logRevCheckLevelEvent(Context context, String label) {
		b_2.a(context, "rev_check_level_event", label);
	}

	public static void logRevUseReadHistoryEvent(Context context, String label) {
		b_2.a(context, "rev_use_read_history_event", label);
	}

	public static void logRevMyPageBooklistEvent(Context context, String label) {
		b_2.a(context, "rev_my_page_booklist_event", label);
	}

	public static void logRevMyTopicBooklistEvent(Context context, String label) {
		b_2.a(context, "rev_my_topic_booklist_event", label);
	}

	public static void logRevGoodCommentForZssqEvent(Context context,
			String label) {
		b_2.a(context, "rev_good_comment_for_zssq_event", label);
	}

	public static void logRevFollowWechatEvent(Context context, String label) {
		b_2.a(context, "rev_follew_wechat_event", label);
	}

	public static void logRevFeedBackEvent(Context context, String label) {
		b_2.a(context, "rev_feed_back_event", label);
	}

	public static void logRevSystemSettingEvent(Context context, String label) {
		b_2.a(context, "rev_system_setting_event", label);
	}

	public static void logRevMyAvaterEvent(Context context, String label) {
		b_2.a(context, "rev_my_avater_event", label);
	}

	public static void logRevMySelfPageEvent(Context context, String label) {
		b_2.a(context, "rev_my_self_page_event", label);
	}

	public static void logRevMessageClickEvent(Context context, String label) {
		b_2.a(context, "rev_message_click_event", label);
	}

	public static void logRevCommunityClickEvent(Context context, String label) {
		b_2.a(context, "rev_community_click_event", label);
	}

	public static void logRevForumClickEvent(Context context, String label) {
		b_2.a(context, "rev_forum_click_event", label);
	}

	public static void logRevCatelogRelevantEvent(Context context,
			String label) {
		b_2.a(context, "rev_catelog_relevant_event", label);
	}

	public static void logRevNightThemeEvent(Context context, String label) {
		b_2.a(context, "rev_night_theme_event", label);
	}

	public static void logRevCacheDownloadEvent(Context context, String label) {
		b_2.a(context, "rev_cache_download_event", label);
	}

	public static void logRevReaderSettingEvent(Context context, String label) {
		b_2.a(context, "rev_reader_setting_event", label);
	}

	public static void logRevReaderFontEvent(Context context, String label) {
		b_2.a(context, "rev_reader_font_event", label);
	}

	public static void logRevReaderListenerEvent(Context context, String label) {
		b_2.a(context, "rev_reader_listener_event", label);
	}

	public static void logRevReaderDetailEvent(Context context, String label) {
		b_2.a(context, "rev_reader_detail_event", label);
	}

	public static void logRevReaderShareEvent(Context context, String label) {
		b_2.a(context, "rev_reader_share_event", label);
	}

	public static void logRevReaderErrorEvent(Context context, String label) {
		b_2.a(context, "rev_reader_error_event", label);
	}

	public static void logRevReaderSyncEvent(Context context, String label) {
		b_2.a(context, "rev_reader_sync_event", label);
	}

	public static void logRevBookhelpToBookinfo(Context context, String label) {
		b_2.a(context, "rev_bookhelp_to_bookinfo", label);
	}

	public static void logRevBookreviewToBookinfo(Context context,
			String label) {
		b_2.a(context, "rev_bookreview_to_bookinfo", label);
	}

	public static void logRevPostToBookinfo(Context context, String label) {
		b_2.a(context, "rev_post_to_bookinfo", label);
	}

	public static void logRevBookinfoFromBooklist(Context context, String label) {
		b_2.a(context, "rev_bookinfofrombooklist", label);
	}

	public static void logNewTaskCenterClick(Context context, String label) {
		b_2.a(context, "new_task_center_click", label);
	}

	/**
	 * Takes no label, so the two-argument b_2.a form is used. logNewTaskCenterClick above carries
	 * a label under a different event name.
	 */
	public static void logNewTaskCenterOpen(Context context) {
		b_2.a(context, "new_task_center_open");
	}

	public static void logNewTaskCenterInvite(Context context) {
		b_2.a(context, "new_task_center_invite");
	}

	/**
	 * Builds the event name by appending advert.getPosition() to a fixed prefix, so each position
	 * gets its own event, and uses advert.getTitle() as the label. Example: position "page" gives
	 * "zssq_ad_show_page". A null advert sends nothing.
	 */
	public static void logZssqAdShow(Context context, Advert advert) {
		if (advert != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append("zssq_ad_show_");
			sb.append(advert.getPosition());
			final String string = sb.toString();
			b_2.a(context, string, advert.getTitle());
		}

	}

	/**
	 * Builds the name the same way as logZssqAdShow but with the click prefix; position
	 * "bookshelf" yields "zssq_ad_click_bookshelf".
	 */
	public static void logZssqAdClick(Context context, Advert advert) {
		if (advert != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append("zssq_ad_click_");
			sb.append(advert.getPosition());
			final String string = sb.toString();
			b_2.a(context, string, advert.getTitle());
		}

	}

	/**
	 * Download counterpart of logZssqAdShow, with the same name-building and the same skip on a
	 * null advert.
	 */
	public static void logZssqAdDownload(Context context, Advert advert) {
		if (advert != null) {
			final StringBuilder sb = new StringBuilder();
			sb.append("zssq_ad_download_");
			sb.append(advert.getPosition());
			final String string = sb.toString();
			b_2.a(context, string, advert.getTitle());
		}

	}

	public static void noopReaderEvent(Context context, String label) {
	}

	public static void logReaderActivityTopic(Context context) {
		b_2.a(context, "reader_activity_topic");
	}

	/**
	 * The int is passed through c.intToString, and that result is sent as the label.
	 */
	public static void logReadMode(Context context, int n) {
		b_2.a(context, "read_mode_33_new", c.intToString(n));
	}

	public static void logBookInfoOpen(Context context) {
		b_2.a(context, "book_info_open");
	}

	public static void logNewBookInfoOpen(Context context) {
		b_2.a(context, "new_book_info_open");
	}

	public static void logNewBookInfoTocOpen(Context context) {
		b_2.a(context, "new_book_info_toc_open");
	}

	public static void logNewBookInfoTocClick(Context context) {
		b_2.a(context, "new_book_info_toc_click");
	}

	public static void logBookInfoAdd(Context context) {
		b_2.a(context, "book_info_add");
	}

	public static void logBookInfoSearch(Context context) {
		b_2.a(context, "book_info_search");
	}

	public static void logEpubStartReader(Context context) {
		b_2.a(context, "epub_start_reader");
	}

	public static void logEpubAddShelf(Context context) {
		b_2.a(context, "epub_add_shelf");
	}

	public static void logCartoonStartReader(Context context) {
		b_2.a(context, "cartoon_start_reader");
	}

	public static void logCartoonAddShelf(Context context) {
		b_2.a(context, "cartoon_add_shelf");
	}

	public static void logCartoonH5Enter(Context context) {
		b_2.a(context, "cartoon_H5_enter");
	}

	public static void logCartoonClearCache(Context context) {
		b_2.a(context, "cartoon_clear_cache");
	}

	public static void logCartoonReaderSum(Context context) {
		b_2.a(context, "cartoon_reader_sum");
	}

	public static void logCartoonChapterNum(Context context) {
		b_2.a(context, "cartoon_chapter_num");
	}

	public static void logCartoonBrightness(Context context) {
		b_2.a(context, "cartoon_brightness");
	}

	public static void logCartoonReaderSpeak(Context context) {
		b_2.a(context, "cartoon_reader_speak");
	}

	public static void logCartoonReaderFailure(Context context) {
		b_2.a(context, "cartoon_reader_failure");
	}

	public static void logAppRecommendClick(Context context, String label) {
		b_2.a(context, "app_recommend_click", label);
	}

	public static void logReaderMenuRelateBook(Context context) {
		b_2.a(context, "reader_menu_relate_book_a");
	}

	public static void logHomeAbMenuClick(Context context, String label) {
		b_2.a(context, "home_ab_menu_click", label);
	}

	public static void logHomeFindItemClick(Context context, String label) {
		b_2.a(context, "home_find_item_click", label);
	}

	/**
	 * Maps the flag to one of two fixed labels under the same event name: true gives "unlock" and
	 * false gives "lock".
	 */
	public static void logHomeFindMysteryClick(Context context, boolean b) {
		if (b) {
			b_2.a(context, "home_find_mystery_click", "unlock");
		} else {
			b_2.a(context, "home_find_mystery_click", "lock");
		}
	}

	public static void logGameCenterOpen(Context context) {
		b_2.a(context, "GameCenterActivity_open");
	}

	public static void logMhdOpen(Context context) {
		b_2.a(context, "mhd_open");
	}

	public static void logMhdListItemClick(Context context) {
		b_2.a(context, "mhd_list_item_click");
	}

	public static void logMhdDownloadClick(Context context) {
		b_2.a(context, "mhd_download_click");
	}

	/**
	 * Joins the two parts with an underscore into one label; first "a" and second "b" give "a_b".
	 * A null part shows up as the text "null", because Java string concatenation converts it.
	 */
	public static void logBookRankListItem(Context context, String first,
			String second) {
		b_2.a(context, "book_rank_list_item", first + "_" + second);
	}

	/**
	 * Uses the same underscore label format as logBookRankListItem, under the tab-click event
	 * name.
	 */
	public static void logBookRankTabClick(Context context, String first,
			String second) {
		b_2.a(context, "book_rank_tab_click", first + "_" + second);
	}

	public static void logMysteryAppDownload(Context context, String label) {
		b_2.a(context, "mystery_app_download", label);
	}

	public static void logGameCenterAppDownload(Context context, String label) {
		b_2.a(context, "game_center_app_download", label);
	}

	public static void logGamePastedItemClick(Context context, String label) {
		b_2.a(context, "game_pasted_item_click", label);
	}

	public static void logGameDetailOpened(Context context, String label) {
		b_2.a(context, "game_detail_opened", label);
	}

	public static void logSplashAdClick(Context context, String label) {
		b_2.a(context, "splash_ad_click", label);
	}

	/**
	 * Looks up the platform name with ShareUtil.getPlatformName, then picks the event by
	 * shareType: 1 is book info, 2 is post detail and 3 is book list. A null platform name, or any
	 * other shareType such as 0 or 4, sends nothing.
	 */
	public static void logSharePlatform(Context context, int platformType, int shareType) {
		final String platform = ShareUtil.getPlatformName(platformType);
		if (platform != null) {
			if (shareType == 1) {
				b_2.a(context, "share_book_info_platform", platform);
			} else if (shareType == 2) {
				b_2.a(context, "share_post_detail_platform", platform);
			} else if (shareType == 3) {
				b_2.a(context, "share_book_list_platform", platform);
			}
		}
	}

	public static void logBookCategoryMajorClick(Context context, String label) {
		b_2.a(context, "book_category_major_click", label);
	}

	public static void logBookCategoryMinorClick(Context context, String label) {
		b_2.a(context, "book_category_minor_click", label);
	}

	public static void logBookCategoryTabClick(Context context, String label) {
		b_2.a(context, "book_category_tab_click", label);
	}

	public static void logBookCategoryFilterClick(Context context) {
		b_2.a(context, "book_category_filter_click");
	}

	/**
	 * Only the exact string "1" counts as true; "true", " 1" or null give false.
	 */
	public static boolean isGameCenterEditPostAlways(Context context) {
		return "1".equals(getConfigValue(context, "game_center_edit_post_always"));
	}

	public static void logChapterLoadError(Context context, String label) {
		b_2.a(context, "chapter_load_error", label);
	}

	/**
	 * Starts from true. The next line compares two different literals, so its negated test is
	 * always true and the version and channel checks decide the result.
	 */
	public static boolean isHomeGameCenterEnabled(Context context) {
		boolean b = true;
		if (!"com.sollalix.zhuishushenqitest".equals("com.freereader.mianfeitao")) {
			final String channel = UserManager.getChannel(context);
			// The toggle is a version threshold read from config, with 0 passed to c.parseInt as
			// the fallback argument. The feature is on only while UserManager.getVersionCode is
			// below the threshold. Example: toggle 120 with version 118 gives true; version 120
			// gives false.
			final int toggle = c.parseInt(
					getConfigValue(context, "home_game_center_toggle"), 0);
			if (UserManager.getVersionCode(context) < toggle) {
				b = true;
			} else {
				b = false;
			}
			// These store channels additionally require the user-side check
			if ("Anzhi".equals(channel) || "Taobao".equals(channel) || "Uc".equals(channel)
					|| "Zhihuiyun".equals(channel) || "Tencent".equals(channel)) {
				// For the listed channels, a false version result stays false, and a true one also
				// needs UserManager.isChannelEnabled. All other channels keep the version result
				// alone.
				if (!b || !UserManager.isChannelEnabled(context)) {
					b = false;
				}
			}
		}
		return b;
	}

	// The config value is a comma-separated list of channels
	public static boolean isGameCenterEnabledForChannel(Context context) {
		// b is false, so a channel found in the list returns false. A null or empty value, or no
		// matching entry, falls through to true.
		final boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"game_center_disabled_at_channel");
		if (configValue != null && configValue.length() > 0) {
			// String.split keeps spaces and case, so the entry " abc" or "ABC" does not match
			// channel "abc". Entries must match the channel exactly.
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return b;
				}
			}
		}
		return true;
	}

	/**
	 * Reverse sense of the enabled-for-channel checks: returns true only when the channel appears
	 * in sms_pay_disabled_at_channel, and false for a null or empty list.
	 */
	public static boolean isSmsPayDisabledForChannel(Context context) {
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"sms_pay_disabled_at_channel");
		boolean b;
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					b = true;
					return b;
				}
			}
		}
		b = false;
		return b;
	}

	/**
	 * Returns false when the channel is listed under good_evaluation_close_at_channel, and true
	 * otherwise, including when the value is null or empty.
	 */
	public static boolean isGoodEvaluationEnabledForChannel(Context context) {
		final boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"good_evaluation_close_at_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return b;
				}
			}
		}
		return true;
	}

	public static boolean isOneYuanOpen(Context context) {
		return "1".equals(getConfigValue(context, "one_yuan_open"));
	}

	public static boolean isQingGanOpen(Context context) {
		return "1".equals(getConfigValue(context, "qing_gan_open"));
	}

	/**
	 * Only the value "1" turns this on. The comparison below tests two different literals, so it
	 * never changes b.
	 */
	public static boolean isFunCenterOpen(Context context) {
		boolean b = "1".equals(getConfigValue(context, "fun_center_open"));
		if ("com.sollalix.zhuishushenqitest".equals("com.freereader.mianfeitao")) {
			b = true;
		}
		return b;
	}

	/**
	 * Follows the listed-means-false rule of isGameCenterEnabledForChannel, keyed on
	 * fun_center_disabled_channel.
	 */
	public static boolean isFunCenterEnabledForChannel(Context context) {
		boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"fun_center_disabled_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return b;
				}
			}
		}
		return true;
	}

	public static boolean isRemoveAdShown(Context context) {
		return "1".equals(getConfigValue(context, "show_remove_ad"));
	}

	/**
	 * Follows the listed-means-false rule, keyed on one_yuan_disabled_channel; an empty list
	 * enables every channel.
	 */
	public static boolean isOneYuanEnabledForChannel(Context context) {
		boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"one_yuan_disabled_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return b;
				}
			}
		}
		return true;
	}

	/**
	 * Follows the listed-means-false rule, keyed on qing_gan_disabled_channel.
	 */
	public static boolean isQingGanEnabledForChannel(Context context) {
		boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"qing_gan_disabled_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return b;
				}
			}
		}
		return true;
	}

	/**
	 * Listed-means-true: returns true only when the channel appears in switch_secret_to_random,
	 * and false for a null or empty list.
	 */
	public static boolean isSecretToRandomForChannel(Context context) {
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"switch_secret_to_random");
		boolean b;
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					b = true;
					return b;
				}
			}
		}
		b = false;
		return b;
	}

	/**
	 * General form of the "1" checks above; isSwitchOn further down delegates here.
	 */
	public static boolean isConfigOn(Context context, String key) {
		return "1".equals(getConfigValue(context, key));
	}

	/**
	 * The fixed address is used whenever c.isEmpty accepts the configured value. Otherwise the
	 * configured value is returned unchanged.
	 */
	public static String getVipUserAddUrl(Context context, String key) {
		String s;
		if (c.isEmpty(s = getConfigValue(context, key))) {
			s = ("http://203.0.113.6:7778/MiGuGameVip/zssqc/useradd");
		}
		return s;
	}

	/**
	 * Uses the same fallback rule as getVipUserAddUrl: the fixed image address replaces the
	 * configured value whenever c.isEmpty accepts it.
	 */
	public static String getMiguImageUrl(Context context, String key) {
		String url;
		if (c.isEmpty(url = getConfigValue(context, key))) {
			url = ("http://statics.bookapp.example/activities/20170601/migu.png");
		}
		return url;
	}

	/**
	 * Counts every value except exactly "0" as on, null included, which is the opposite default
	 * from isConfigOn. isConfigNotZeroAlt applies the same test.
	 */
	public static boolean isConfigNotZero(Context context, String key) {
		return !"0".equals(getConfigValue(context, key));
	}

	/**
	 * Only the types "ramble" and "android-feedback" send an event, each under its own name with
	 * no label. Other types, null included, send nothing.
	 */
	public static void logDiscussListOpened(Context context, String type) {
		if ("ramble".equals(type)) {
			b_2.a(context, "DiscussListActivity_Opened");
		} else if ("android-feedback".equals(type)) {
			b_2.a(context, "CommonPostListActivity_Feedback_Opened");
		}
	}

	/**
	 * Same version-threshold rule as isHomeGameCenterEnabled, without the channel step. With the
	 * fallback threshold of 0, a version code of 0 or above gives false.
	 */
	public static boolean isHomeLuckyGameEnabled(Context context) {
		final int toggle = c.parseInt(
				getConfigValue(context, "home_lucky_game_toggle"), 0);
		return UserManager.getVersionCode(context) < toggle;
	}

	/**
	 * Listed-means-true: returns true only when the channel appears in home_lucky_game_channel.
	 */
	public static boolean isHomeLuckyGameForChannel(Context context) {
		boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"home_lucky_game_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					b = true;
					return b;
				}
			}
		}
		b = false;
		return b;
	}

	public static boolean isUaToggleOn(Context context) {
		return "1".equals(getConfigValue(context, "ua-toggle"));
	}

	public static boolean isShelfAdThirdEnabled(Context context) {
		return "1".equals(getConfigValue(context, "shelf_ad_third_enable"));
	}

	/**
	 * The six shelf ad helpers pair two ad sources with confirm, download and show steps, one
	 * fixed event name each.
	 */
	public static void logAdBaiduShelfConfirm(Context context, String label) {
		b_2.a(context, "ad_baidu_shelf_confirm", label);
	}

	public static void logAdBaiduShelfDownload(Context context, String label) {
		b_2.a(context, "ad_baidu_shelf_download", label);
	}

	public static void logAdBaiduShelfShow(Context context, String label) {
		b_2.a(context, "ad_baidu_shelf_show", label);
	}

	public static void logAdGdtShelfConfirm(Context context, String label) {
		b_2.a(context, "ad_gdt_shelf_confirm", label);
	}

	public static void logAdGdtShelfDownload(Context context, String label) {
		b_2.a(context, "ad_gdt_shelf_download", label);
	}

	public static void logAdGdtShelfShow(Context context, String label) {
		b_2.a(context, "ad_gdt_shelf_show", label);
	}

	/**
	 * This fixed name shares the "zssq_ad_click_" prefix with logZssqAdClick, so an advert whose
	 * position is "Ydx" would produce the same event name.
	 */
	public static void logZssqAdClickYdx(Context context, String label) {
		b_2.a(context, "zssq_ad_click_Ydx", label);
	}

	public static void logZssqAdMiidiDownload(Context context, String label) {
		b_2.a(context, "zssq_ad_miidi_download", label);
	}

	public static void logZssqAdYdxShow(Context context, String label) {
		b_2.a(context, "zssq_ad_ydx_show", label);
	}

	public static void logZssqAdYdxDisplay(Context context, String label) {
		b_2.a(context, "zssq_ad_ydx_display", label);
	}

	public static void logGameCenterLayoutPromotion(Context context,
			String label) {
		b_2.a(context, "game_center_layout_promotion", label);
	}

	public static void logGameCenterLayoutBanner(Context context, String label) {
		b_2.a(context, "game_center_layout_banner", label);
	}

	public static void logPostOfficialOpen(Context context, String label) {
		b_2.a(context, "post_official_open", label);
	}

	/**
	 * The label is the link type's name, a hyphen, then the link label; type name "book" and label
	 * "x" give "book-x". insideLink and its getType() result must both be non-null, or the call
	 * throws NullPointerException.
	 */
	public static void logPostOfficialLinkClick(Context context,
			InsideLink insideLink) {
		b_2.a(context, "post_official_link_click",
				insideLink.getType().getName() + "-" + insideLink.getLabel());
	}

	/**
	 * Stores the current epoch milliseconds as the start mark that logNightThemePeriod reads
	 * later.
	 */
	public static void saveNightThemeStart(Context context) {
		c.putPreference(context, "start_night_theme", new Date().getTime());
	}

	// Reports the elapsed minutes since the stored start time, then resets it
	public static void logNightThemePeriod(Context context) {
		final long start = c.getPreference(context, "start_night_theme", 0L);
		final long time = new Date().getTime();
		// A start of 0 means no mark was set, so nothing is sent; the time > start test also skips
		// the send when the clock has moved backwards. Minutes are truncated: 150000 ms elapsed
		// gives 150 s, then 2 minutes.
		if (start > 0L && time > start) {
			b_2.a(context, "night_theme_period", null,
					(int) ((time - start) / 1000L / 60L));
		}
		// The reset runs whether or not an event was sent, so a second call with no new start mark
		// sends nothing.
		c.putPreference(context, "start_night_theme", 0L);
	}

	/**
	 * Same measure-and-reset steps as logNightThemePeriod, on the start_auto_read_time mark and
	 * the auto_read_period event.
	 */
	public static void logAutoReadPeriod(Context context) {
		final long start = c.getPreference(context, "start_auto_read_time", 0L);
		final long time = new Date().getTime();
		if (start > 0L && time > start) {
			b_2.a(context, "auto_read_period", null,
					(int) ((time - start) / 1000L / 60L));
		}
		c.putPreference(context, "start_auto_read_time", 0L);
	}

	/**
	 * Returns true only when show_new_ads is exactly "1" and the channel is absent from
	 * show_new_ads_disabled_channel. Every other path reaches the false at the end.
	 */
	public static boolean isNewAdsEnabled(Context context) {
		boolean enabled = true;
		if (isConfigOn(context, "show_new_ads")) {
			final String channel = UserManager.getChannel(context);
			final String configValue = getConfigValue(context,
					"show_new_ads_disabled_channel");
			// notDisabled starts true and is cleared only when a list entry equals the channel.
			// The loop stops at the first match or after the last entry, and a null or empty list
			// leaves notDisabled true.
			boolean notDisabled = enabled;
			if (configValue != null) {
				notDisabled = enabled;
				if (configValue.length() > 0) {
					final String[] split = configValue.split(",");
					int n = 0;
					while (true) {
						notDisabled = enabled;
						if (n >= split.length) {
							break;
						}
						if (split[n].equals(channel)) {
							notDisabled = false;
							break;
						} else {
							++n;
						}
					}
				}
			}
			if (notDisabled) {
				return enabled;
			}
		}
		enabled = false;
		return enabled;
	}

	public static boolean isConfigNotZeroAlt(Context context, String key) {
		return !"0".equals(getConfigValue(context, key));
	}

	/**
	 * Listed-means-true: a listed channel returns true, while a null or empty list, or no match,
	 * returns false.
	 */
	public static boolean isAllAdsHiddenForChannel(Context context) {
		final boolean b = false;
		final String channel = UserManager.getChannel(context);
		final String configValue = getConfigValue(context,
				"hide_all_ads_channel");
		if (configValue != null && configValue.length() > 0) {
			for (final String s : configValue.split(",")) {
				if (s.equals(channel)) {
					return true;
				}
			}
		}
		return b;
	}

	public static void logHotKeyWordClick(Context context, String label) {
		b_2.a(context, "HOT_KEY_WORD_CLICK", label);
	}

	public static void logDaKangAdClick(Context context, String label) {
		b_2.a(context, "da_kang_ad_click", label);
	}

	/**
	 * Takes no label from the caller; the fixed label "CHANGE" is sent every time.
	 */
	public static void logHotKeyWordChangeClick(Context context) {
		b_2.a(context, "HOT_KEY_WORD_CHANGE_CLICK", "CHANGE");
	}

	/**
	 * Returns 0.0f when the value does not parse, for example null or non-numeric text.
	 * Float.parseFloat trims surrounding whitespace and accepts exponent forms such as "1e-1".
	 */
	public static float getConfigFloat(Context context, String key) {
		final String configValue = getConfigValue(context, key);
		float value = 0.0f;
		try {
			value = Float.parseFloat(configValue);
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * Reads four config values and builds a task only when every one is non-null and non-empty;
	 * otherwise it returns null, which callers must handle. Values made only of spaces pass this
	 * check.
	 */
	public static AppDownloadTask buildAppDownloadTask(Context context) {
		final String appName = getConfigValue(context, "app_name");
		final String apkUrl = getConfigValue(context, "app_apk_url");
		final String iconUrl = getConfigValue(context, "app_icon_url");
		final String packageName = getConfigValue(context, "app_package_name");
		if (isBlank(appName) || isBlank(apkUrl)
				|| isBlank(iconUrl) || isBlank(packageName)) {
			return null;
		}
		return new AppDownloadTask(context, appName,
				apkUrl, iconUrl, packageName);
	}

	/**
	 * Only null and the empty string count as blank; a string of spaces does not.
	 */
	private static boolean isBlank(String configValue) {
		return configValue == null || "".equals(configValue);
	}

	/**
	 * Same measure-and-reset steps as logNightThemePeriod, on the tts_start_time mark, sent as
	 * tts_speaking_period.
	 */
	public static void logTtsSpeakingPeriod(Context context) {
		final long start = c.getPreference(context, "tts_start_time", 0L);
		final long time = new Date().getTime();
		if (start > 0L && time > start) {
			b_2.a(context, "tts_speaking_period", null,
					(int) ((time - start) / 1000L / 60L));
		}
		c.putPreference(context, "tts_start_time", 0L);
	}

	/**
	 * The start mark written here and the event name sent by logCartoonReaderPeriod are the same
	 * string, cartoon_reader_time.
	 */
	public static void saveCartoonReaderStart(Context context) {
		c.putPreference(context, "cartoon_reader_time", new Date().getTime());
	}

	/**
	 * Sends the whole minutes elapsed since saveCartoonReaderStart, then writes 0 to the mark
	 * whether or not it sent.
	 */
	public static void logCartoonReaderPeriod(Context context) {
		final long start = c.getPreference(context, "cartoon_reader_time", 0L);
		final long time = new Date().getTime();
		if (start > 0L && time > start) {
			b_2.a(context, "cartoon_reader_time", null,
					(int) ((time - start) / 1000L / 60L));
		}
		c.putPreference(context, "cartoon_reader_time", 0L);
	}

	public static void logCartoonReaderAddShelf(Context context) {
		b_2.a(context, "cartoon_reader_add_shelf");
	}

	// The config holds "shown:skipped"; a stored counter cycles through the sum
	// and the ad is shown for the first "shown" steps of each cycle.
	public static boolean shouldShowAdByRatioCounter(Context context, String position) {
		// The key comes from getRatioConfigKey. Example: "2:3" gives shown 2 and total 5. Stored
		// index values 0 and 1 return true, 2, 3 and 4 return false, and the index written back
		// wraps from 4 to 0.
		final String configValue = getConfigValue(context,
				getRatioConfigKey(position));
		int shown = 0;
		int total;
		try {
			// A null value, a missing colon or non-numeric parts throw inside the try. That sets
			// total to 0, so the random rate decides instead.
			final String[] split = configValue.split(":");
			shown = Integer.parseInt(split[0]);
			total = Integer.parseInt(split[1]) + shown;
		} catch (Exception ex) {
			total = 0;
		}
		// A total of 0 or less, such as "0:0" or "1:-3", also falls through to shouldShowAdByRate.
		if (total > 0) {
			// Taking % total on read keeps an old index in range after the ratio shrinks: a stored
			// 7 with total 5 becomes 2.
			final int n = c.getPreference(context,
					getRatioConfigKey(position) + "_index", 0) % total;
			// The index moves forward on every call, so each call uses up one step of the cycle
			// whether or not the ad is shown.
			c.putPreference(context, getRatioConfigKey(position) + "_index",
					(n + 1) % total);
			return n < shown;
		}
		return shouldShowAdByRate(context, position);
	}

	/**
	 * Picks a rate key by position, parses it as a probability and returns true with that chance.
	 * "bookshelf9" and "top" share one key, "page" and "book" share another, and any other
	 * position uses an empty key.
	 */
	private static boolean shouldShowAdByRate(Context context, String s) {
		final String key = "";
		String s2 = null;
		switch (s) {
			default: {
				s2 = key;
				break;
			}
			case "bookshelf9": {
				s2 = "rate_zssq_advert_bookshelf_top";
				break;
			}
			case "bookshelf": {
				s2 = "rate_zssq_advert_bookshelf_five";
				break;
			}
			case "page":
			case "book": {
				s2 = "rate_zssq_advert_reader_bookinfo";
				break;
			}
			case "top": {
				s2 = "rate_zssq_advert_bookshelf_top";
				break;
			}
		}
		final String configValue = getConfigValue(context, s2);
		float rate;
		try {
			rate = Float.parseFloat(configValue);
		} catch (Exception ex) {
			// A value that does not parse as a float returns true, so the ad is shown.
			return true;
		}
		// Math.random() returns a value in [0, 1): rate 0.3 gives true about 30% of the time, a
		// rate of 1 or more always gives true, and 0 or less never does.
		return Math.random() < rate;
	}

	/**
	 * Maps a position to its ratio config key. "top" and unmatched positions such as "bookshelf9"
	 * map to the same key, and a null position throws NullPointerException from the string switch.
	 */
	private static String getRatioConfigKey(String s) {
		String s2 = null;
		switch (s) {
			default: {
				s2 = "ratio_zssq_advert_bookshelf_top";
				break;
			}
			case "bookshelf": {
				s2 = "ratio_zssq_advert_bookshelf_five";
				break;
			}
			case "page": {
				s2 = "ratio_zssq_advert_reader_midi_ydx";
				break;
			}
			case "book": {
				s2 = "ratio_zssq_advert_bookinfo";
				break;
			}
			case "top": {
				s2 = "ratio_zssq_advert_bookshelf_top";
				break;
			}
		}
		return s2;
	}

	/**
	 * Falls back to 5 both when the value does not parse and when it is 0 or negative: "8" gives
	 * 8, while "0" or "-2" gives 5.
	 */
	public static int getAdvertChapterParam(Context context) {
		final String configValue = getConfigValue(context, "advert_chapter_param");
		int value;
		try {
			value = Integer.parseInt(configValue);
		} catch (Exception ex) {
			value = 5;
		}
		if (value <= 0) {
			value = 5;
		}
		return value;
	}

	/**
	 * Falls back to 1 only on a parse failure; "0" or negative values are returned as they are.
	 */
	public static int getWeixinSpreadParam(Context context) {
		final String configValue = getConfigValue(context, "weixin_spread_param");
		int value;
		try {
			value = Integer.parseInt(configValue);
		} catch (Exception ex) {
			value = 1;
		}
		return value;
	}

	/**
	 * The config holds seconds and the result is milliseconds: "120" gives 120000. Any failure
	 * falls back to 1800000 ms, which is 30 minutes. The multiplication is not checked, so values
	 * above Long.MAX_VALUE / 1000 wrap around.
	 */
	public static long getReadPacketTotalTimer(Context context) {
		try {
			return Long.parseLong(getConfigValue(context, "read_packet_total_timer_count")) * 1000L;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 1800000L;
		}
	}

	/**
	 * Same seconds-to-milliseconds rule, with a fallback of 50000 ms, which is 50 seconds.
	 */
	public static long getReadPacketTurnpageTimer(Context context) {
		try {
			return Long.parseLong(getConfigValue(context,
					"read_packet_turnpage_timer_count")) * 1000L;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 50000L;
		}
	}

	/**
	 * Increments the stored count on every call before returning. The first three calls (counts 0,
	 * 1 and 2) return true and every later call returns false, so calling this without showing the
	 * dialog still uses up one of the three.
	 */
	public static boolean shouldShowSendVoucherDialog(final Context context) {
		final String send_voucher_dialog_time = "send_voucher_dialog_time";
		final int count = c.getPreference(context, send_voucher_dialog_time, 0);
		c.putPreference(context, send_voucher_dialog_time, count + 1);
		return count < 3;
	}

	public static void logActiveUserLoginStatus(Context context, String label) {
		b_2.a(context, "active_user_login_status", label);
	}

	public static void logNewChapterErrorLegalLog(Context context,
			String label) {
		b_2.a(context, "new_chapter_error_legal_log", label);
	}

	public static void logNewChapterErrorCopyLog(Context context, String label) {
		b_2.a(context, "new_chapter_error_copy_log", label);
	}

	public static void logNewChapterErrorCopyCode(Context context,
			String label) {
		b_2.a(context, "new_chapter_error_copy_code", label);
	}

	public static void logNewChapterErrorLegalCode(Context context,
			String label) {
		b_2.a(context, "new_chapter_error_legal_code", label);
	}

	public static void logSendVoucherShowed(Context context, String label) {
		b_2.a(context, "send_voucher_showed", label);
	}

	public static void logSendVoucherSucceeded(Context context, String label) {
		b_2.a(context, "send_voucher_successed", label);
	}

	public static void logNewAutoBuyFail(Context context, String label) {
		b_2.a(context, "new_auto_buy_fail", label);
	}

	public static void logHFiveClick(Context context, String label) {
		b_2.a(context, "h_five_click", label);
	}

	public static void logH5DetailJumpClick(Context context, String label) {
		b_2.a(context, "h5_detail_jump_click", label);
	}

	/**
	 * Any value except exactly "0" counts as on, so the switch is on unless the key holds exactly
	 * "0".
	 */
	public static boolean isYdxDisplayOn(Context context) {
		return !"0".equals(getConfigValue(context, "ydx_display_switch"));
	}

	/**
	 * Same not-"0" rule as isYdxDisplayOn, applied to reader_monthly_ad_switch.
	 */
	public static boolean isReaderMonthlyAdOn(Context context) {
		return !"0".equals(getConfigValue(context, "reader_monthly_ad_switch"));
	}

	public static void logNewOpenMonthCollectClick(Context context,
			String label) {
		b_2.a(context, "new_open_month_collect_click", label);
	}

	public static void logNewConfirmPayMonthTypeClick(Context context,
			String label) {
		b_2.a(context, "new_confirm_pay_month_type_click", label);
	}

	/**
	 * Reads adtxt_filter through the application instance rather than a caller's context and
	 * parses it as JSON into FilterOfAdText. Any parse exception leaves the result null, which
	 * callers must handle.
	 */
	public static FilterOfAdText getAdTextFilter() {
		final String configValue = getConfigValue(MyApplication.getInstance(),
				"adtxt_filter");
		FilterOfAdText filterOfAdText = null;
		try {
			Gson gson = new Gson();
			filterOfAdText = (!(gson instanceof Gson)
					? gson.fromJson(configValue, FilterOfAdText.class)
					: NBSGsonInstrumentation.fromJson(gson, configValue,
							FilterOfAdText.class));
		} catch (Exception ex) {
		}
		return filterOfAdText;
	}

	// Reloads the remote config when it was never synced or has expired,
	// then reads the value through the in-memory cache.
	public static String getConfigValue(Context context, String key) {
		final String lastSyncTime = AppConfig.lastSyncTime;
		// An empty or null lastSyncTime calls AppConfig.start. "".equalsIgnoreCase(null) is false,
		// so the null test after it is still reached.
		if ("".equalsIgnoreCase(lastSyncTime) || lastSyncTime == null) {
			AppConfig.start(context);
		} else if (System.currentTimeMillis() - Long.valueOf(lastSyncTime) > AppConstants.CONFIG_REFRESH_INTERVAL) {
			AppConfig.start(context);
		}
		String url;
		// A key missing from AppConfig.configMap is looked up through c.getPreferenceValue with ""
		// as the default argument. The result is stored in the map, so later calls for that key
		// read the map and skip the lookup.
		if (AppConfig.configMap.containsKey(key)) {
			url = AppConfig.configMap.get(key);
		} else {
			url = (String) c.getPreferenceValue(context, key, (Object) "");
			AppConfig.configMap.put(key, url);
		}
		return url;
	}

	public static String getInviteFriendsUrl(Context context) {
		String s = ("https://h5.bookapp.example/public/invitev1/invite.html");
		try {
			// The value has the form "v1:v2" of two integers. A v1 of 1 picks the v1 page;
			// otherwise a v2 of 1 picks the v2 page. Otherwise nextInt(10) + 1 gives 1 to 10, and
			// 6 to 10 pick v1, an even split. Example: "0:1" always gives v2.
			final String[] split = getConfigValue(context, "invite_friends_ways").split(":");
			final int v1Switch = Integer.parseInt(split[0]);
			final int v2Switch = Integer.parseInt(split[1]);
			if (v1Switch == 1) {
				s = ("https://h5.bookapp.example/public/invitev1/invite.html");
			} else if (v2Switch == 1) {
				s = ("https://h5.bookapp.example/public/invitev2/invite.html");
			} else if (new Random().nextInt(10) + 1 > 5) {
				s = ("https://h5.bookapp.example/public/invitev1/invite.html");
			} else {
				s = ("https://h5.bookapp.example/public/invitev2/invite.html");
			}
		} catch (Exception ex) {
		}
		return s;
	}

	public static String getH5BaseUrl() {
		return "https://h5.bookapp.example";
	}

	public static void logCollectBookFromEndPage(Context context, String label) {
		b_2.a(context, "collectBookFromEndPage", label);
	}

	public static void logFromEndPageToBookDetail(Context context, String label) {
		b_2.a(context, "FromEndPageToBookDetail", label);
	}

	/**
	 * Maps n from 1 to 6 onto a fixed event name; any other n leaves the name empty and nothing is
	 * sent. The name for n = 3 is the same one logNewDaKangReadAdFullScreenClick sends.
	 */
	public static void logDaKangAdClickByType(Context context, int n,
			String label) {
		String s = "";
		if (n == 1) {
			s = ("dakang_new_splash_ad_click");
		} else if (n == 2) {
			s = ("dakang_read_banner_ad_click");
		} else if (n == 3) {
			s = ("new_dakang_read_ad_full_screen_click");
		} else if (n == 4) {
			s = ("dakang_book_shelf_ad_click");
		} else if (n == 5) {
			s = ("dakang_book_info_ad_click");
		} else if (n == 6) {
			s = ("dakang_reader_tail_ad_click");
		}
		if (!"".equals(s)) {
			b_2.a(context, s, label);
		}
	}

	public static void logAdOpenVipClick(Context context, String label) {
		b_2.a(context, "ad_open_vip_click", label);
	}

	public static void logFreeReadAdOpenVipClick(Context context, String label) {
		b_2.a(context, "free_readad_open_vip_click", label);
	}

	/**
	 * Also writes the label to the Android log at info level under the tag SplashAd.
	 */
	public static void logAdSplashSkipWithTime(Context context, String label) {
		b_2.a(context, "ad_splash_skip_with_time", label);
		Log.i("SplashAd", "skip========== " + label);
	}

	/**
	 * Returns the parsed value unchanged, in whatever unit the config uses, or 5 on a parse
	 * failure; 0 or negative values pass through.
	 */
	public static long getSplashCountDownTime(Context context) {
		final String configValue = getConfigValue(context, "ad_splash_count_down_time");
		long value;
		try {
			value = Long.parseLong(configValue);
		} catch (Exception ex) {
			value = 5L;
		}
		return value;
	}

	public static void logReadFreeDaKangClick(Context context, String label) {
		b_2.a(context, "read_free_dakang_click", label);
	}

	public static void logReadFreeYdxClick(Context context, String label) {
		b_2.a(context, "read_free_ydx_click", label);
	}

	public static void logReadFreeToutiaoClick(Context context, String label) {
		b_2.a(context, "read_free_toutiao_click", label);
	}

	public static void logNewYdxReadAdFullScreenClick(Context context,
			String label) {
		b_2.a(context, "new_ydx_read_ad_full_screen_click", label);
	}

	public static void logNewToutiaoReadAdFullScreenClick(Context context,
			String label) {
		b_2.a(context, "new_toutiao_read_ad_full_screen_click", label);
	}

	public static void logNewDaKangReadAdFullScreenClick(Context context,
			String label) {
		b_2.a(context, "new_dakang_read_ad_full_screen_click", label);
	}

	public static void logReadBannerToutiaoClick(Context context, String label) {
		b_2.a(context, "read_banner_toutiao_click", label);
	}

	public static void logThemeWeekRedBagDlgShow(Context context) {
		b_2.a(context, "theme_week_red_bag_dlg_show");
	}

	public static void logVipOverTimeClick(Context context, String label) {
		b_2.a(context, "vip_over_time_click", label);
	}

	public static void logHomeFindLotteryClick(Context context) {
		b_2.a(context, "home_find_lottery_click");
	}

	/**
	 * Alias for getConfigValue, with the same refresh and caching steps.
	 */
	public static String getOnlineConfig(Context context, String key) {
		return getConfigValue(context, key);
	}

	public static boolean isSwitchOn(Context context, String key) {
		return isConfigOn(context, key);
	}

	public static String getUserGroup(Context context) {
		return getConfigValue(context, "user_group");
	}

	/**
	 * A null key returns the AppConfig.configMap field itself, the same map getConfigValue reads
	 * and fills. Any other key returns that key's value, with the application instance as the
	 * context.
	 */
	public static Object getParams(String key) {
		return key == null ? AppConfig.configMap : getConfigValue(MyApplication.getInstance(), key);
	}

	/**
	 * The argument becomes the event name, not a label, and the two-argument b_2.a form is called.
	 */
	public static void logEvent(Context context, String label) {
		b_2.a(context, label);
	}

	/**
	 * The methods from here to logDaKangAdEvent only forward to earlier helpers, so they send
	 * those helpers' event names.
	 */
	public static void logAvatarClick(Context context, String label) {
		logRevMyAvaterEvent(context, label);
	}

	public static void logFeedbackView(Context context, String label) {
		logRevFeedBackEvent(context, label);
	}

	public static void logIdCopy(Context context, String label) {
		logRevMyIdCopyEvent(context, label);
	}

	public static void logMessageClick(Context context, String label) {
		logRevMessageClickEvent(context, label);
	}

	public static void logShelfBatchManage(Context context, String label) {
		logRevBookShelfBatchManageClick(context, label);
	}

	public static void logCartoonDownloadEvent(Context context, String label) {
		logCartoonDownBar(context, label);
	}

	public static void logCartoonDownloadStartEvent(Context context, String label) {
		logCartoonStartDown(context, label);
	}

	public static void logDaKangAdEvent(Context context, String label) {
		logDaKangAdClick(context, label);
	}

	public static void logMyPageClick(Context context, String label) {
		b_2.a(context, "my_page_click", label);
	}

	public static void logMyTabClick(Context context, String label) {
		b_2.a(context, "my_tab_click", label);
	}

	public static void logOpenMonthly(Context context, String label) {
		b_2.a(context, "open_monthly", label);
	}

	public static void logHomeTopicClick(Context context, String label) {
		b_2.a(context, "home_topic_click", label);
	}

	public static void logTweetTopicClick(Context context, String label) {
		b_2.a(context, "tweet_topic_click", label);
	}

	public static void logFirstChargeTripleDialogShow(Context context, String label) {
		b_2.a(context, "first_charge_triple_dialog_show", label);
	}

	public static void logGameListItemClick(Context context, String label) {
		b_2.a(context, "game_list_item_click", label);
	}

	public static void logToutiaoAdEvent(Context context, String label) {
		b_2.a(context, "toutiao_ad_event", label);
	}

	public static void logCommentEntryClick(Context context) {
		b_2.a(context, "reader_comment_entry_click");
	}

	public static void logPostSuccess(Context context) {
		b_2.a(context, "short_comment_post_success");
	}

	public static void logTtsTimerEnd(Context context) {
		b_2.a(context, "tts_timer_end");
	}

	/**
	 * The event name ends with the int: type 3 gives "reader_ad_event_3", so each type is counted
	 * as a separate event.
	 */
	public static void trackAdEvent(Context context, int type, String label) {
		b_2.a(context, "reader_ad_event_" + type, label);
	}

	/**
	 * The six track helpers that follow pair an ad source with chapter or reader placement, one
	 * fixed event name each.
	 */
	public static void trackDaKangChapterAd(Context context, String label) {
		b_2.a(context, "dakang_chapter_ad", label);
	}

	public static void trackDaKangReaderAd(Context context, String label) {
		b_2.a(context, "dakang_reader_ad", label);
	}

	public static void trackToutiaoChapterAd(Context context, String label) {
		b_2.a(context, "toutiao_chapter_ad", label);
	}

	public static void trackToutiaoReaderAd(Context context, String label) {
		b_2.a(context, "toutiao_reader_ad", label);
	}

	public static void trackYdxChapterAd(Context context, String label) {
		b_2.a(context, "ydx_chapter_ad", label);
	}

	public static void trackYdxReaderAd(Context context, String label) {
		b_2.a(context, "ydx_reader_ad", label);
	}
}
