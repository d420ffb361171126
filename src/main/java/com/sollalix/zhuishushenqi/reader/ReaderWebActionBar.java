/*
 * Top bar for the reader's web mode. After inflation it binds the title, topic, read-mode and
 * chapter-link views. It routes their clicks through one shared ActionBarClickListener2 to the
 * listener given to setOnBtnClickListener. The chapter-link row is shown only when a non-empty
 * link is set.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public class ReaderWebActionBar
  extends RelativeLayout
{
  private TextView titleView;
  private TextView chapterUrlView;
  private View topicView;
  private View topicCountView;
  private View readModeView;
  com.umeng.update.a_2 listener;
  
  /**
   * Forwards a button code to the listener; with no listener set, the click is dropped.
   */
  static void notifyButtonClick(ReaderWebActionBar bar, int button)
  {
    if (bar.listener != null) {
      bar.listener.a(button);
    }
  }
  
  public ReaderWebActionBar(Context context)
  {
    super(context);
  }
  
  public ReaderWebActionBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ReaderWebActionBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onFinishInflate()
  {
    // The views must exist in the inflated layout, since the click listeners are attached to them
    // without null checks.
    super.onFinishInflate();
    titleView = ((TextView)findViewById(R.id.reader_oper_top_title));
    topicView = findViewById(R.id.reader_ab_topic);
    topicCountView = findViewById(R.id.reader_ab_topic_count);
    readModeView = findViewById(R.id.reader_ab_read_mode);
    chapterUrlView = ((TextView)findViewById(R.id.reader_ab_chapter_url));
    View backView = findViewById(R.id.reader_oper_back);
    ActionBarClickListener2 clickListener = new ActionBarClickListener2(this);
    topicView.setOnClickListener(clickListener);
    readModeView.setOnClickListener(clickListener);
    findViewById(R.id.reader_ab_chapter_url_view).setOnClickListener(clickListener);
    backView.setOnClickListener(clickListener);
  }
  
  public void setOnBtnClickListener(com.umeng.update.a_2 clickListener)
  {
    listener = clickListener;
  }
  
  public void setTitle(String title)
  {
    titleView.setText(title);
  }
  
  public void setTopicCount(String count) {}
  
  public final void hideTopicCount(boolean show)
  {
    topicCountView.setVisibility(View.INVISIBLE);
  }
  
  public void setChapterLink(String link)
  {
    // A null or empty link hides the whole link row with GONE so it takes no space; any other text
    // shows the row with that text.
    if ((link == null) || ("".equals(link)))
    {
      setChapterLinkVisible(false);
      return;
    }
    setChapterLinkVisible(true);
    chapterUrlView.setText(link);
  }
  
  private void setChapterLinkVisible(boolean visible)
  {
    findViewById(R.id.reader_ab_chapter_url_view).setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
