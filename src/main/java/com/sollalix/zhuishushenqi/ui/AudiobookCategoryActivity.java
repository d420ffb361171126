/*
 * Shows the audiobook categories as five swipeable pages under a tab strip and records usage
 * events. onCreate sets the layout, status bar colour and title and initialises the audio player
 * manager. setupTabs then wires a TabLayout to a ViewPager whose AudiobookPagerAdapter creates one
 * AudioBookListFragment per page index. An event is logged once on creation and again by
 * TabPageChangeListener each time a page is selected, always with the same event and screen codes
 * plus a label chosen by page index.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.ReaderViewPager;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.ui.user.AudioBookListFragment;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AudiobookCategoryActivity extends BaseActivity
{
  TabLayout tabLayout;
  private String[] tabTitles;
  private ViewPager viewPager;
  private AudiobookPagerAdapter pagerAdapter;

  public AudiobookCategoryActivity()
  {
    new ArrayList();
    String[] noticeTitles = {
      "是否打开喜马拉雅FM下载页？", 
      "是否下载酷我听书APP？"
    };
    String[] noticeUrls = {
      "http://m.ximalaya.com/download/channel/alex-014", 
      "http://apk.shouji.koowo.com/pa_mbox/shouji/android/tingshu/KwTingshu_ZhuiShuShenQi.apk" };
    String[] noticePrefKeys = { 
      "audio_xmly_url_confirm",
      "audio_kuwo_url_confirm" };
  }

  /**
   * Builds an explicit intent with no extras for starting this screen.
   */
  public static Intent createIntent(Context paramContext)
  {
    return new IntentBuilder().target(paramContext, AudiobookCategoryActivity.class).build();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_audiobook_category);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setCustomTitle(getResources().getString(R.string.audiobooks));
    AudioPlayerManager.init();
    new ArrayList();
    new ArrayList();
    findViewById(R.id.content_category);
    findViewById(R.id.content_loading_pb);
    findViewById(R.id.content_load_error);
    // Must be assigned before setupTabs runs, because setupTabs sets the adapter and page listener
    // on it.
    viewPager = ((ViewPager)findViewById(R.id.audiobook_viewpager));
    setupTabs();
    // The creation event carries a fixed label under param1, while page selections later send
    // their label under param2.
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("param1", "都市言情");
    UserManager.logEvent(this, "H8", UserManager.getUserId(), "S1", localHashMap);
  }

  private void setupTabs() {
    tabLayout = ((TabLayout)findViewById(R.id.audiobook_tabs));
    // Queues a DownloadManager2 runnable on the tab strip, so it runs later on the main thread
    // rather than inside onCreate.
    tabLayout.post(new DownloadManager2(this));
    // The titles array must hold at least five entries, because the adapter reports five pages and
    // getPageTitle indexes this array directly.
    tabTitles = getResources().getStringArray(R.array.audiobook_category_tab_titles);
    for (int i = 0; i < tabTitles.length; i++) {
      tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
    }
    pagerAdapter = new AudiobookPagerAdapter(getSupportFragmentManager());
    // A limit of five keeps all five pages alive once they are created, so swiping back does not
    // rebuild their fragments.
    viewPager.setOffscreenPageLimit(5);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new TabPageChangeListener());
    // Links tabs and pages both ways, and the tab labels are taken from the adapter's
    // getPageTitle.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);
  }

  /**
   * Supplies the five category pages; count, titles, tags and fragments all use the same page
   * position, 0 to 4.
   */
  final class AudiobookPagerAdapter extends ZssqFragmentPagerAdapter
  {
    /**
     * Tags returned by getPageTag, one per page in page order.
     */
    private String[] categoryTags = { "都市生活", "古言宫斗", "玄幻奇幻", "恐怖悬疑", "文学名著" };

    private AudiobookCategoryActivity activity = AudiobookCategoryActivity.this;
    public AudiobookPagerAdapter(FragmentManager paramFragmentManager) {
      super(paramFragmentManager);
    }

    @Override
    public final CharSequence getPageTitle(int paramInt)
    {
      return activity.tabTitles[paramInt];
    }

    @Override
    public final int getCount()
    {
      // Fixed at five to match categoryTags; the length of tabTitles is not consulted.
      return 5;
    }

    @Override
    protected final String getPageTag(int paramInt)
    {
      return categoryTags[paramInt];
    }

    @Override
    public final Fragment getItem(int paramInt)
    {
      // Each page gets a new fragment that is told only its index, so page 2 receives 2.
      return AudioBookListFragment.newInstance(paramInt);
    }
  }

  /**
   * Only page selection does any work; the two scroll callbacks are empty.
   */
  final class TabPageChangeListener
    implements ViewPager.OnPageChangeListener, ReaderViewPager.PageChangeCallback
  {
	private AudiobookCategoryActivity activity = AudiobookCategoryActivity.this;
	  
    private TabPageChangeListener()
    {
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt)
    {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
    }

    @Override
    public final void onPageSelected(int paramInt)
    {
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      // Maps the page index to a label under param2; for an index outside 0 to 4 no label is put,
      // and the event is logged with an empty map.
      switch (paramInt) {
      case 0:
    	  localHashMap.put("param2", "都市言情");
      	  break;
      case 1:
    	  localHashMap.put("param2", "人文历史");
      	  break;
      case 2:
    	  localHashMap.put("param2", "玄幻仙侠");
      	  break;
      case 3:
    	  localHashMap.put("param2", "科幻惊悚");
      	  break;
      case 4:
    	  localHashMap.put("param2", " 出版 ");
      }
      UserManager.logEvent(activity, "H8", UserManager.getUserId(), "S1", localHashMap);
    }
  }
}
