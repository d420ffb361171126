/*
 * Drives the reader's text-to-speech settings panel. It lets the user pick a cloud or a local
 * synthesis engine, lists the voicers for that engine, and holds a speed bar and four sleep-timer
 * buttons. init must run after the layout is inflated: it binds every child view, reads the last
 * engine and voicers from preferences and creates the Timer. Switching engines, or the window
 * becoming visible again, goes through onEngineChanged, which rebuilds the matching voicer list
 * from the stored speaker JSON. The static helpers let listener classes start and stop the
 * countdown, which ends by stopping playback through PlayChangeListener and hiding the panel.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.util.ResourceUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.ui.TTSPermissionSettingActivity;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.VoicerListAdapter;
import com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao;
import com.sollalix.zhuishushenqi.db.core.DatabaseManager;
import com.sollalix.zhuishushenqi.model.XunFeiVoicerBean;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerSetting;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerStorage;
import com.sollalix.zhuishushenqi.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class ReaderTtsSetWidget_2
  extends LinearLayout
{
  /**
   * Last chosen voicer names, static and so shared by every instance of the panel; init reloads
   * them, with the cloud one defaulting to "xiaoyan" and the local one to empty.
   */
  public static String cloudVoicer;
  public static String localVoicer;
  Timer timer;
  TimerTask timerTask;
  /**
   * Sleep-timer lengths in seconds, index-aligned with timeLabels and the four timeButtons; for
   * example, index 2 starts an 1800-second countdown.
   */
  int[] timeValues = { 300, 900, 1800, 3600 };
  /**
   * Fallback labels only; init replaces them with the localized strings in the same order.
   */
  String[] timeLabels = { "5分钟", "15分钟", "30分钟", "60分钟" };
  /**
   * Seconds left in the running timer, loaded from timeValues by startCountdown.
   */
  int countdown;
  /**
   * Index of the selected timer button, or -1 when none is selected; refreshTimeButtons highlights
   * this index, and stopCountdown resets it to -1 once the timer finishes.
   */
  int timeIndex = -1;
  boolean paused = false;
  PlayChangeListener playListener;
  LinearLayout voicerGroup;
  HorizontalListView localList;
  HorizontalListView cloudList;
  List<XunFeiVoicerBean> localVoicers = new ArrayList();
  List<XunFeiVoicerBean> cloudVoicers = new ArrayList();
  VoicerListAdapter localAdapter;
  VoicerListAdapter cloudAdapter;
  public RadioGroup engineGroup;
  private SeekBar speedBar;
  public RadioButton cloudRadio;
  public RadioButton localRadio;
  private TextView voicerTitle;
  private TextView speedTitle;
  private TextView timeTitle;
  private TextView slowText;
  private TextView fastText;
  private Button exitButton;
  private SpeechSynthesizer synthesizer;
  public SharedPreferences prefs;
  /**
   * Compared against "cloud" and "local": it decides which list the builders fill and which
   * parameter set applySpeechParams writes.
   */
  String engineType = "cloud";
  /**
   * JSON text of the user's speakers, with an "info" array of entries carrying name, nickname,
   * engineType, price, speakerId and ent; loadCurrentSpeakers refreshes it before each list build.
   */
  private String currentSpeakers = "";
  private boolean voicersLoaded = false;
  TextView[] timeButtons;
  Handler handler = new TtsTimeHandler(this);
  
  // Cancels the running countdown; when it has finished, stops playback and hides the panel.
  static void stopCountdown(ReaderTtsSetWidget_2 widget, int index, boolean finished)
  {
    if (widget.timerTask != null) {
      widget.timerTask.cancel();
    }
    // The range check lets callers pass -1 when no button is selected; otherwise that button gets
    // its plain label and normal background back.
    if ((index >= 0) && (index < widget.timeButtons.length))
    {
      widget.timeButtons[index].setText(widget.timeLabels[index]);
      widget.timeButtons[index].setBackgroundResource(R.drawable.tts_widget_text_bg);
    }
    if (finished)
    {
      // Clearing timeIndex makes the next refreshTimeButtons draw no button as selected.
      widget.timeIndex = -1;
      widget.playListener.onPauseChanged(true);
      widget.playListener.onStop();
      widget.setVisibility(View.GONE);
      if ("local".equals(widget.engineType)) {
        cloudVoicer = "";
      } else {
        localVoicer = "";
      }
      // Stores engineType under the key "lastEngineType", which init reads back as the starting
      // engine.
      com.arcsoft.hpay100.b.c.putPreference(widget.getContext(), "lastEngineType", widget.engineType);
      EventLogger.logTtsTimerEnd(widget.getContext());
    }
  }
  
  /**
   * Starts a sleep timer for button index, which is not range-checked against timeValues. Any
   * earlier task is cancelled first so only one countdown runs. A TtsCountdownTask is then
   * scheduled on the shared Timer with a one-second delay and a one-second period. Both timer and
   * playListener are dereferenced, so init and setOnPlayChangeListener must have run.
   */
  static void startCountdown(ReaderTtsSetWidget_2 widget, int index)
  {
    widget.paused = false;
    if (widget.timerTask != null) {
      widget.timerTask.cancel();
    }
    widget.countdown = widget.timeValues[index];
    widget.timerTask = new TtsCountdownTask(widget, index);
    widget.timer.schedule(widget.timerTask, 1000L, 1000L);
    widget.playListener.onCountdownStart();
  }
  
  /**
   * Opens the SpeakerSetting screen with the given tag as the "tag" extra; when the panel's window
   * becomes visible again, onWindowVisibilityChanged rebuilds the lists.
   */
  static void openSpeakerSetting(ReaderTtsSetWidget_2 widget, String tag)
  {
    Intent intent = new Intent(widget.getContext(), SpeakerSetting.class);
    intent.putExtra("tag", tag);
    widget.getContext().startActivity(intent);
  }
  
  public ReaderTtsSetWidget_2(Context context)
  {
    super(context);
  }
  
  public ReaderTtsSetWidget_2(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Must be called once after inflation and before any other method, because every later method
   * uses the views, prefs and timer bound here. The synthesizer passed in is the one
   * applySpeechParams configures.
   */
  public final void init(SpeechSynthesizer speechSynthesizer)
  {
    // Mode 0 is Context.MODE_PRIVATE; prefs has to be set before loadCurrentSpeakers, which falls
    // back to it.
    prefs = getContext().getSharedPreferences("speaker_preference", 0);
    MyApplication.getInstance().prepareSpeech();
    synthesizer = speechSynthesizer;
    engineType = com.arcsoft.hpay100.b.c.getPreference(getContext(), "lastEngineType", "cloud");
    localVoicer = com.arcsoft.hpay100.b.c.getPreference(getContext(), "lastLocalVoicer", "");
    cloudVoicer = com.arcsoft.hpay100.b.c.getPreference(getContext(), "lastCloudVoicer", "xiaoyan");
    loadCurrentSpeakers();
    // Localized labels keep the four-entry order of timeValues, so label i and value i still
    // describe the same button.
    timeLabels = new String[] { getContext().getString(R.string.tts_speech_time_5), getContext().getString(R.string.tts_speech_time_15), getContext().getString(R.string.tts_speech_time_30), getContext().getString(R.string.tts_speech_time_60) };
    voicerGroup = ((LinearLayout)findViewById(R.id.ll_tts_voicer_group));
    cloudList = ((HorizontalListView)findViewById(R.id.speaker_list_cloud));
    localList = ((HorizontalListView)findViewById(R.id.speaker_list_local));
    engineGroup = ((RadioGroup)findViewById(R.id.tts_rediogroup));
    cloudRadio = ((RadioButton)findViewById(R.id.tts_radioCloud));
    localRadio = ((RadioButton)findViewById(R.id.tts_radioLocal));
    voicerTitle = ((TextView)findViewById(R.id.voicer_title));
    speedTitle = ((TextView)findViewById(R.id.speed_title));
    timeTitle = ((TextView)findViewById(R.id.time_title));
    slowText = ((TextView)findViewById(R.id.slow_text));
    fastText = ((TextView)findViewById(R.id.fast_text));
    engineGroup.setOnCheckedChangeListener(new TtsModeChangeListener(this));
    // One button per timeValues entry; each click listener is given its own index.
    timeButtons = new TextView[4];
    timeButtons[0] = ((TextView)findViewById(R.id.tts_time1));
    timeButtons[1] = ((TextView)findViewById(R.id.tts_time2));
    timeButtons[2] = ((TextView)findViewById(R.id.tts_time3));
    timeButtons[3] = ((TextView)findViewById(R.id.tts_time4));
    for (int i = 0; i < timeButtons.length; i++) {
      timeButtons[i].setOnClickListener(new TimeButtonClickListener(this, i));
    }
    speedBar = ((SeekBar)findViewById(R.id.tts_voice_speed));
    // The speed bar starts at 50 when no speech_speed value is saved.
    speedBar.setProgress(com.arcsoft.hpay100.b.c.getPreference(getContext(), "speech_speed", 50));
    speedBar.setOnSeekBarChangeListener(new TtsSeekBarListener(this));
    exitButton = ((Button)findViewById(R.id.tts_exit));
    exitButton.setOnClickListener(new TtsResumeClickListener(this));
    findViewById(R.id.tts_permission_setting).setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), TTSPermissionSettingActivity.class)));
    // A repeated init cancels the old Timer, so its scheduled tasks stop before the replacement is
    // created.
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    setTheme();
  }
  
  /**
   * Fills currentSpeakers. For a logged-in user it reads the Current column of the first
   * XunFeiCurrent row. When that value is null or the table is empty, it saves the
   * "current_speaker" preference for the user id. Otherwise it reads the stored value back for
   * that id. Without a login the preference alone is used, and an empty string when it is unset.
   */
  private void loadCurrentSpeakers()
  {
    String current = null;
    if ((UserManager.isLoggedIn()) && (UserManager.getUserId() != null))
    {
      XunFeiCurrentDao.getInstance();
      Cursor cursor = DatabaseManager.getInstance().query("XunFeiCurrent", null, null, null, null, null, null, null);
      // Only the first row is examined, and the cursor is closed on both branches.
      if (cursor.moveToNext())
      {
        current = cursor.getString(cursor.getColumnIndex("Current"));
        cursor.close();
      }
      else
      {
        cursor.close();
      }
      if (current == null)
      {
        currentSpeakers = prefs.getString("current_speaker", "");
        XunFeiCurrentDao.getInstance();
        XunFeiCurrentDao.saveCurrent(UserManager.getUserId(), currentSpeakers);
      }
      else
      {
        XunFeiCurrentDao.getInstance();
        currentSpeakers = XunFeiCurrentDao.getCurrent(UserManager.getUserId());
      }
    }
    else
    {
      currentSpeakers = prefs.getString("current_speaker", "");
    }
  }
  
  /**
   * Rebuilds the cloud adapter and selects the entry named cloudVoicer. For example, [xiaoyan, 更多]
   * with cloudVoicer "xiaoyan" selects position 0. A name not in the list makes indexOf return -1
   * for both the adapter position and the list selection.
   */
  public final void refreshCloudVoicers()
  {
    cloudVoicers.clear();
    cloudVoicers = buildCloudVoicers();
    cloudAdapter = new VoicerListAdapter(getContext(), cloudVoicers);
    cloudList.setAdapter(cloudAdapter);
    ArrayList names = new ArrayList();
    Iterator iterator = cloudVoicers.iterator();
    while (iterator.hasNext()) {
      names.add(((XunFeiVoicerBean)iterator.next()).getName());
    }
    cloudAdapter.setSelectedPosition(names.indexOf(cloudVoicer));
    cloudAdapter.notifyDataSetChanged();
    cloudList.setSelection(names.indexOf(cloudVoicer));
    // The click listener is attached again on every rebuild, so it always sees the current list.
    cloudList.setOnItemClickListener(new CloudVoicerClickListener(this));
  }
  
  /**
   * Same rebuild as refreshCloudVoicers for the local list, with the selection driven by
   * localVoicer.
   */
  public final void refreshLocalVoicers()
  {
    localVoicers.clear();
    localVoicers = buildLocalVoicers();
    localAdapter = new VoicerListAdapter(getContext(), localVoicers);
    localList.setAdapter(localAdapter);
    ArrayList names = new ArrayList();
    Iterator iterator = localVoicers.iterator();
    while (iterator.hasNext()) {
      names.add(((XunFeiVoicerBean)iterator.next()).getName());
    }
    localAdapter.setSelectedPosition(names.indexOf(localVoicer));
    localAdapter.notifyDataSetChanged();
    localList.setSelection(names.indexOf(localVoicer));
    localList.setOnItemClickListener(new LocalVoicerClickListener(this));
  }
  
  /**
   * Refills cloudVoicers in place and returns that same list. With no stored speakers, it holds
   * the "xiaoyan" default and the "更多" add entry. Otherwise it keeps the "info" entries whose
   * engineType is cloud, except "common", and only while the panel's engineType is cloud. For
   * example, one cloud entry named xiaofeng gives [xiaofeng, xiaoyan, 更多].
   */
  private List<XunFeiVoicerBean> buildCloudVoicers()
  {
    loadCurrentSpeakers();
    if (TextUtils.isEmpty(currentSpeakers))
    {
      cloudVoicers.clear();
      cloudVoicers.add(new XunFeiVoicerBean("xiaoyan", "王老师", "cloud"));
      cloudVoicers.add(new XunFeiVoicerBean("更多", "+添加", "cloud"));
    }
    else
    {
      cloudVoicers.clear();
      try
      {
        JSONArray speakers = NBSJSONObjectInstrumentation.init(currentSpeakers).optJSONArray("info");
        if (speakers != null)
        {
          if (UserManager.isLoggedIn())
          {
            for (int i = 0; i < speakers.length(); i++)
            {
              String nickname = speakers.getJSONObject(i).optString("nickname");
              String name = speakers.getJSONObject(i).optString("name");
              String type = speakers.getJSONObject(i).optString("engineType");
              XunFeiVoicerBean bean = new XunFeiVoicerBean(name, nickname, type);
              if ((!bean.getName().equals("common")) && ("cloud".equals(engineType)) && ("cloud".equals(bean.getEngineType()))) {
                cloudVoicers.add(bean);
              }
            }
          }
          else
          {
            // Without a login only free voicers are listed.
            for (int i = 0; i < speakers.length(); i++)
            {
              String nickname = speakers.getJSONObject(i).optString("nickname");
              String name = speakers.getJSONObject(i).optString("name");
              String type = speakers.getJSONObject(i).optString("engineType");
              // Integer.parseInt throws NumberFormatException for a missing or non-numeric price,
              // and only JSONException is caught below.
              int price = Integer.parseInt(speakers.getJSONObject(i).optString("price"));
              XunFeiVoicerBean bean = new XunFeiVoicerBean(name, nickname, type);
              bean.setPrice(price);
              if ((!bean.getName().equals("common")) && (bean.getPrice() == 0) && ("cloud".equals(engineType)) && ("cloud".equals(bean.getEngineType()))) {
                cloudVoicers.add(bean);
              }
            }
          }
        }
      }
      catch (JSONException exception)
      {
        // A parse failure keeps the entries added so far, and the defaults below are still
        // appended.
        exception.printStackTrace();
      }
      ArrayList names = new ArrayList();
      Iterator iterator = cloudVoicers.iterator();
      while (iterator.hasNext()) {
        names.add(((XunFeiVoicerBean)iterator.next()).getName());
      }
      // xiaoyan is added only when the stored entries lack it, so a stored xiaoyan is not added a
      // second time.
      if (!names.contains("xiaoyan")) {
        cloudVoicers.add(new XunFeiVoicerBean("xiaoyan", "王老师", "cloud"));
      }
      // The add entry is always appended last, after every voicer.
      cloudVoicers.add(new XunFeiVoicerBean("更多", "+添加", "cloud"));
    }
    return cloudVoicers;
  }
  
  /**
   * Same scheme as buildCloudVoicers for local entries, but with no default voicer. An empty store
   * yields only the add entry, and in both branches that entry carries the "cloud" engine type.
   */
  private List<XunFeiVoicerBean> buildLocalVoicers()
  {
    loadCurrentSpeakers();
    if (TextUtils.isEmpty(currentSpeakers))
    {
      localVoicers.clear();
      localVoicers.add(new XunFeiVoicerBean("更多", "+添加", "cloud"));
    }
    else
    {
      localVoicers.clear();
      try
      {
        JSONArray speakers = NBSJSONObjectInstrumentation.init(currentSpeakers).optJSONArray("info");
        if (speakers != null)
        {
          if (UserManager.isLoggedIn())
          {
            for (int i = 0; i < speakers.length(); i++)
            {
              String nickname = speakers.getJSONObject(i).optString("nickname");
              String name = speakers.getJSONObject(i).optString("name");
              String type = speakers.getJSONObject(i).optString("engineType");
              XunFeiVoicerBean bean = new XunFeiVoicerBean(name, nickname, type);
              if ((!bean.getName().equals("common")) && ("local".equals(engineType)) && ("local".equals(bean.getEngineType()))) {
                localVoicers.add(bean);
              }
            }
          }
          else
          {
            // Without a login only free voicers are listed.
            for (int i = 0; i < speakers.length(); i++)
            {
              String nickname = speakers.getJSONObject(i).optString("nickname");
              int price = Integer.parseInt(speakers.getJSONObject(i).optString("price"));
              String name = speakers.getJSONObject(i).optString("name");
              String type = speakers.getJSONObject(i).optString("engineType");
              XunFeiVoicerBean bean = new XunFeiVoicerBean(name, nickname, type);
              bean.setPrice(price);
              if ((!bean.getName().equals("common")) && (bean.getPrice() == 0) && ("local".equals(engineType)) && ("local".equals(bean.getEngineType()))) {
                localVoicers.add(bean);
              }
            }
          }
        }
      }
      catch (JSONException exception)
      {
        exception.printStackTrace();
      }
      // Appended last even when parsing failed, so the list never ends up empty.
      localVoicers.add(new XunFeiVoicerBean("更多", "+添加", "cloud"));
    }
    return localVoicers;
  }
  
  /**
   * Restyles all four timer buttons for the night_mode setting. The button at timeIndex gets the
   * selected background and a fixed red text colour, dark red at night, and its text is left
   * unchanged. Every other button gets its label back along with the normal colours. The loop ends
   * through the return once i reaches the array length.
   */
  final void refreshTimeButtons()
  {
    for (int i = 0;; i++)
    {
      if (i >= timeButtons.length) {
        return;
      }
      if (i == timeIndex)
      {
        timeButtons[i].setTextColor(getContext().getResources().getColor(R.color.text_white_FF));
        TextView button = timeButtons[i];
        try
        {
          if (com.arcsoft.hpay100.b.c.getPreference(getContext(), "night_mode", false))
          {
            button.setBackgroundResource(ReaderResourceIds.timeButtonSelectedBgNight);
            button.setTextColor(Color.parseColor("#520B0B"));
          }
          else
          {
            button.setBackgroundResource(ReaderResourceIds.timeButtonSelectedBg);
            button.setTextColor(Color.parseColor("#EE4745"));
          }
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
      }
      else
      {
        timeButtons[i].setText(timeLabels[i]);
        TextView button = timeButtons[i];
        try
        {
          if (com.arcsoft.hpay100.b.c.getPreference(getContext(), "night_mode", false))
          {
            button.setBackgroundResource(ReaderResourceIds.timeButtonBgNight);
            button.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
          }
          else
          {
            button.setBackgroundResource(ReaderResourceIds.timeButtonBg);
            button.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
          }
        }
        catch (android.content.res.Resources.NotFoundException exception)
        {
          exception.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Acts on the current engine and voicers according to action. 1 only pauses through the
   * listener. 2 clears the pause flag, reapplies parameters and resumes. 3 only reapplies
   * parameters, and any other value does nothing. Without a listener, the parameters are applied
   * whatever the action; without a synthesizer, nothing happens.
   */
  public void setSpeechVoice(String voicer, int action)
  {
    if (synthesizer != null)
    {
      if (playListener != null)
      {
        switch (action)
        {
        case 1:
          playListener.onPause();
          break;
        case 2:
          playListener.onPauseChanged(false);
          applySpeechParams();
          playListener.onResume();
          break;
        case 3:
          applySpeechParams();
          break;
        default:
          break;
        }
      }
      else
      {
        applySpeechParams();
      }
    }
  }
  
  /**
   * Rewrites the synthesizer settings. Cloud sends cloudVoicer by name plus its ent. Local sends
   * the resource path, language "1", the voicer's speakerId and ent. For a logged-in user with an
   * account, auth_id is set to the user id. Speed takes the "speed_preference" string when
   * present, else speech_speed, default 50. Pitch and volume default to "50".
   */
  private void applySpeechParams()
  {
    synthesizer.setParameter("params", null);
    if (engineType.equals("cloud"))
    {
      synthesizer.setParameter("engine_type", "cloud");
      synthesizer.setParameter("voice_name", cloudVoicer);
      synthesizer.setParameter("ent", findSpeakerEnt(cloudVoicer));
    }
    else
    {
      synthesizer.setParameter("engine_type", "local");
      synthesizer.setParameter("tts_res_path", buildResourcePath());
      synthesizer.setParameter("voice_lang", "1");
      synthesizer.setParameter("voice_id", findSpeakerId(localVoicer));
      synthesizer.setParameter("ent", findSpeakerEnt(localVoicer));
    }
    if ((UserManager.isLoggedIn()) && (UserManager.getAccount() != null)) {
      synthesizer.setParameter("auth_id", UserManager.getUserId());
    }
    int speed = com.arcsoft.hpay100.b.c.getPreference(getContext(), "speech_speed", 50);
    synthesizer.setParameter("speed", prefs.getString("speed_preference", "" + speed));
    synthesizer.setParameter("pitch", prefs.getString("pitch_preference", "50"));
    synthesizer.setParameter("volume", prefs.getString("volume_preference", "50"));
    synthesizer.setParameter("stream_type", prefs.getString("stream_preference", "3"));
    synthesizer.setParameter("request_audio_focus", "false");
  }
  
  /**
   * Returns the speakerId of the local entry named voicerName. The stored speaker JSON comes from
   * the database for a logged-in user and from the preference otherwise. For example,
   * {name:"xiaofeng", engineType:"local", speakerId:"3"} looked up as "xiaofeng" gives "3", while
   * the same entry typed cloud gives "0". "0" is also returned when nothing is stored or the JSON
   * fails to parse.
   */
  public final String findSpeakerId(String voicerName)
  {
    String speakers;
    if ((UserManager.isLoggedIn()) && (UserManager.getUserId() != null))
    {
      XunFeiCurrentDao.getInstance();
      speakers = XunFeiCurrentDao.getCurrent(UserManager.getUserId());
    }
    else
    {
      speakers = prefs.getString("current_speaker", "");
    }
    if (TextUtils.isEmpty(speakers)) {
      return "0";
    }
    try
    {
      JSONArray speakerArray = NBSJSONObjectInstrumentation.init(speakers).optJSONArray("info");
      if (speakerArray != null)
      {
        for (int i = 0; i < speakerArray.length(); i++)
        {
          String name = speakerArray.getJSONObject(i).optString("name");
          if (("local".equals(speakerArray.getJSONObject(i).optString("engineType"))) && (name.equals(voicerName))) {
            return speakerArray.getJSONObject(i).optString("speakerId");
          }
        }
      }
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
    return "0";
  }
  
  /**
   * Same lookup restricted to cloud entries, returning their "ent" value. It falls back to an
   * empty string where findSpeakerId falls back to "0".
   */
  public final String findSpeakerEnt(String voicerName)
  {
    String speakers;
    if ((UserManager.isLoggedIn()) && (UserManager.getUserId() != null))
    {
      XunFeiCurrentDao.getInstance();
      speakers = XunFeiCurrentDao.getCurrent(UserManager.getUserId());
    }
    else
    {
      speakers = prefs.getString("current_speaker", "");
    }
    if (TextUtils.isEmpty(speakers)) {
      return "";
    }
    try
    {
      JSONArray speakerArray = NBSJSONObjectInstrumentation.init(speakers).optJSONArray("info");
      if (speakerArray != null)
      {
        for (int i = 0; i < speakerArray.length(); i++)
        {
          String name = speakerArray.getJSONObject(i).optString("name");
          if (("cloud".equals(speakerArray.getJSONObject(i).optString("engineType"))) && (name.equals(voicerName))) {
            return speakerArray.getJSONObject(i).optString("ent");
          }
        }
      }
    }
    catch (JSONException exception)
    {
      exception.printStackTrace();
    }
    return "";
  }
  
  /**
   * Joins two resource paths with ";": common.jet and <localVoicer>.jet, each passed through
   * ResourceUtil.generateResourcePath. They come from SpeakerStorage.xunFeiLocalDir when the check
   * on that directory succeeds, else from SpeakerStorage.iflytekDir. The directory strings are
   * concatenated directly with the file names, so they must end with a separator.
   */
  public final String buildResourcePath()
  {
    StringBuffer buffer = new StringBuffer();
    if (com.arcsoft.hpay100.b.c.fileExists(SpeakerStorage.xunFeiLocalDir)) {
      return buffer.append(ResourceUtil.generateResourcePath(getContext(), ResourceUtil.RESOURCE_TYPE.path, SpeakerStorage.xunFeiLocalDir + "common.jet")).append(";").append(ResourceUtil.generateResourcePath(getContext(), ResourceUtil.RESOURCE_TYPE.path, SpeakerStorage.xunFeiLocalDir + localVoicer + ".jet")).toString();
    }
    return buffer.append(ResourceUtil.generateResourcePath(getContext(), ResourceUtil.RESOURCE_TYPE.path, SpeakerStorage.iflytekDir + "common.jet")).append(";").append(ResourceUtil.generateResourcePath(getContext(), ResourceUtil.RESOURCE_TYPE.path, SpeakerStorage.iflytekDir + localVoicer + ".jet")).toString();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning true consumes every touch, so taps on the panel's empty areas do not fall through
    // to the views behind it.
    return true;
  }
  
  @Override
  protected void onWindowVisibilityChanged(int visibility)
  {
    super.onWindowVisibilityChanged(visibility);
    // Back from the voice screen, the lists show the voices chosen there.
    if ((visibility == 0) && (getVisibility() == 0) && (engineGroup != null)) {
      onEngineChanged(engineGroup.getCheckedRadioButtonId());
    }
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The timer is released on detach, so it is created again once init has run.
    if ((timer == null) && (timeButtons != null)) {
      timer = new Timer();
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    // Cancelling the Timer also ends any running countdown task. onAttachedToWindow creates a new
    // Timer but does not restart the countdown.
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
    super.onDetachedFromWindow();
  }
  
  /**
   * The listener receives the pause, resume, stop and countdown-start calls made by setSpeechVoice
   * and the static countdown helpers.
   */
  public void setOnPlayChangeListener(PlayChangeListener listener)
  {
    playListener = listener;
  }
  
  /**
   * Shows the panel, restyles the timer buttons and rebuilds the list for the checked radio id.
   * Any other id, such as the -1 RadioGroup reports when none is checked, only shows the panel.
   */
  public final void onEngineChanged(int engineId)
  {
    setVisibility(View.VISIBLE);
    refreshTimeButtons();
    switch (engineId)
    {
    case R.id.tts_radioLocal:
      refreshLocalVoicers();
      break;
    case R.id.tts_radioCloud:
      refreshCloudVoicers();
      break;
    default:
      break;
    }
  }
  
  public final boolean isPaused()
  {
    return paused;
  }
  
  public void setPause(boolean pause)
  {
    paused = pause;
  }
  
  /**
   * Applies night or day colours and drawables to the panel and its controls, based on the
   * "night_mode" flag, which defaults to day. A missing resource stops the restyling part-way,
   * leaving the views already changed in the new theme.
   */
  public void setTheme()
  {
    try
    {
      if (com.arcsoft.hpay100.b.c.getPreference(getContext(), "night_mode", false))
      {
        setBackgroundColor(getResources().getColor(ReaderResourceIds.bgColorNight));
        cloudRadio.setBackgroundResource(ReaderResourceIds.cloudRadioBgNight);
        localRadio.setBackgroundResource(ReaderResourceIds.localRadioBgNight);
        cloudRadio.setTextColor(getResources().getColorStateList(ReaderResourceIds.radioTextColorNight));
        localRadio.setTextColor(getResources().getColorStateList(ReaderResourceIds.radioTextColorNight));
        voicerTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        speedTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        timeTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        exitButton.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        speedBar.setProgressDrawable(getResources().getDrawable(ReaderResourceIds.seekProgressNight));
        speedBar.setThumb(getResources().getDrawable(ReaderResourceIds.seekThumbNight));
        slowText.setBackgroundResource(R.drawable.night_reader_icon_tortoise);
        fastText.setBackgroundResource(R.drawable.night_reader_icon_rabbit);
        slowText.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        fastText.setTextColor(getResources().getColor(ReaderResourceIds.textColorNight));
        return;
      }
      setBackgroundColor(getResources().getColor(ReaderResourceIds.bgColor));
      cloudRadio.setBackgroundResource(ReaderResourceIds.cloudRadioBg);
      localRadio.setBackgroundResource(ReaderResourceIds.localRadioBg);
      cloudRadio.setTextColor(getResources().getColorStateList(ReaderResourceIds.radioTextColor));
      localRadio.setTextColor(getResources().getColorStateList(ReaderResourceIds.radioTextColor));
      voicerTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      speedTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      timeTitle.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      exitButton.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      speedBar.setProgressDrawable(getResources().getDrawable(ReaderResourceIds.seekProgress));
      speedBar.setThumb(getResources().getDrawable(ReaderResourceIds.seekThumb));
      slowText.setBackgroundResource(R.drawable.reader_icon_tortoise);
      fastText.setBackgroundResource(R.drawable.reader_icon_rabbit);
      slowText.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      fastText.setTextColor(getResources().getColor(ReaderResourceIds.textColor));
      return;
    }
    catch (android.content.res.Resources.NotFoundException exception)
    {
      exception.printStackTrace();
    }
  }
  
  /**
   * Callbacks through which the panel drives playback. onPause, onResume and onPauseChanged come
   * from setSpeechVoice and stopCountdown, stopCountdown also calls onStop, and startCountdown
   * calls onCountdownStart.
   */
  public static abstract interface PlayChangeListener
  {
    public abstract void onPause();
    
    public abstract void onPauseChanged(boolean paused);
    
    public abstract void onResume();
    
    public abstract void onSpeedChanged(int speed);
    
    public abstract void onCountdownStart();
    
    public abstract void onStop();
  }
}
