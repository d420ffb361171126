/*
 * Keeps the whole catalogue in speakers and filters it for the checked tab into two parallel
 * lists: shown holds the JSON and voicers the rows the adapter draws, so one list position indexes
 * both. Ownership of a paid voice is read from the user's stored speaker JSON, and the selected
 * row from the last voicer saved for each engine. Buying fills payInfo and then either asks Huawei
 * for charge types or shows the pay panel, whose Alipay button passes payInfo to AliPayManager.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.VoicerListAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.model.XunFeiVoicerBean;
import com.sollalix.zhuishushenqi.pay.alipay.AliPayManager;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.reader.ReaderTtsSetWidget_2;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voice screen: the server's cloud and local voices, one tab each. Tapping a voice makes it
 * the one the reader speaks with and keeps it in the user's speaker list (SpeakerStorage); a paid
 * voice not yet in the list is bought first. A logged-out user sees the free voices only. Extra
 * "tag": "local" opens the local tab, "manage" lets a long tap take a voice out of the list.
 */
public class SpeakerSetting extends BaseActivity
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
  TextView slidePanel;
  /**
   * Set by buy and read by startPayment; null until a paid voice is tapped.
   */
  XunFeiPayPlan payInfo;
  private String tag;
  private String engineType;
  private ListView listView;
  private TextView payTitle;
  private final List<JSONObject> speakers = new ArrayList<JSONObject>();
  private final List<JSONObject> shown = new ArrayList<JSONObject>();
  private final List<XunFeiVoicerBean> voicers = new ArrayList<XunFeiVoicerBean>();
  private VoicerListAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_speaker_setting);
    setCustomTitle("我的声音");
    tag = getIntent().getStringExtra("tag");
    slidePanel = (TextView) findViewById(R.id.speaker_slide_panel);
    // dpToPixels scales by display density, e.g. 100dp at density 3 is 300px.
    slidePanel.setTranslationY(-dpToPixels(this, 100));
    listView = (ListView) findViewById(R.id.speaker_list);
    payTitle = (TextView) findViewById(R.id.speaker_pay_title);
    adapter = new VoicerListAdapter(this, voicers);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    if ("manage".equals(tag))
      listView.setOnItemLongClickListener(this);
    findViewById(R.id.speaker_pay_alipay).setOnClickListener(this);
    findViewById(R.id.speaker_pay_cancel).setOnClickListener(this);
    RadioGroup tabs = (RadioGroup) findViewById(R.id.speaker_tabs);
    // The listener is set after the adapter exists and before check, so the initial tab sets
    // engineType through onCheckedChanged and refreshList has an adapter to update; speakers is
    // still empty at that point.
    tabs.setOnCheckedChangeListener(this);
    tabs.check("local".equals(tag) ? R.id.speaker_tab_local : R.id.speaker_tab_cloud);
    // Posted, so it runs on the UI thread after onCreate returns.
    slidePanel.post(new ShowSpeakerTaskRunnable(this));
  }

  static float dpToPixels(SpeakerSetting setting, int dp)
  {
    return dp * setting.getResources().getDisplayMetrics().density;
  }

  static void setViewVisibility(SpeakerSetting setting, int viewId, int visibility)
  {
    setting.findViewById(viewId).setVisibility(visibility);
  }

  /**
   * Starts paying for payInfo through Alipay or, when false, through Huawei.
   */
  static void startPayment(SpeakerSetting setting, boolean alipay)
  {
    if (alipay)
      new AliPayManager(setting).startPayTask(setting.payInfo);
    else
      HuaweiPayManager.getInstance().requestPay(setting, setting.payInfo);
  }

  final void handleChargeTypesFailure()
  {
    showTip("请选择支付方式");
  }

  private void showTip(String text)
  {
    slidePanel.setText(text);
    slidePanel.post(new SlideUpRunnable(this));
    slidePanel.postDelayed(new SlideDownRunnable(this), 2000L);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    engineType = checkedId == R.id.speaker_tab_local ? "local" : "cloud";
    refreshList();
  }

  private String currentSpeakers()
  {
    // A logged-in user's record from XunFeiCurrentDao comes first; with no user id or no record,
    // the local "current_speaker" preference is used, and that is empty when unset.
    if (UserManager.isLoggedIn() && UserManager.getUserId() != null)
    {
      XunFeiCurrentDao.getInstance();
      String current = XunFeiCurrentDao.getCurrent(UserManager.getUserId());
      if (current != null)
        return current;
    }
    return getSharedPreferences("speaker_preference", 0).getString("current_speaker", "");
  }

  private boolean isOwned(JSONObject speaker)
  {
    String current = currentSpeakers();
    if (TextUtils.isEmpty(current))
      return false;
    try
    {
      // The stored value is a JSON object whose "info" array lists owned voices; a voice matches
      // only on both name and engineType, so a cloud voice and a local voice with the same name
      // are distinct.
      JSONArray info = new JSONObject(current).optJSONArray("info");
      for (int i = 0; info != null && i < info.length(); i++)
      {
        JSONObject item = info.getJSONObject(i);
        if (item.optString("name").equals(speaker.optString("name")) && item.optString("engineType").equals(speaker.optString("engineType")))
          return true;
      }
    }
    catch (JSONException e)
    {
      // Stored JSON that cannot be parsed counts as owning nothing.
      e.printStackTrace();
    }
    return false;
  }

  private static int priceOf(JSONObject speaker)
  {
    try
    {
      // optString turns a numeric price into text, e.g. 3 becomes "3"; a missing price reads as
      // "0", and text that is not an integer, such as "1.5", also gives 0, so that voice counts as
      // free.
      return Integer.parseInt(speaker.optString("price", "0"));
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  private String currentVoicer()
  {
    // Keys and fallback arguments differ by engine: "lastLocalVoicer" with "" for local, and
    // "lastCloudVoicer" with "xiaoyan" for cloud.
    return com.arcsoft.hpay100.b.c.getPreference(this, "local".equals(engineType) ? "lastLocalVoicer" : "lastCloudVoicer", "local".equals(engineType) ? "" : "xiaoyan");
  }

  private void refreshList()
  {
    shown.clear();
    voicers.clear();
    int selected = -1;
    String current = currentVoicer();
    for (JSONObject speaker : speakers)
    {
      // Skips voices of the other tab, and paid voices while logged out; a voice with no
      // engineType matches neither tab.
      if (!engineType.equals(speaker.optString("engineType")) || (!UserManager.isLoggedIn() && priceOf(speaker) > 0))
        continue;
      // The index is taken before the row is added, so it points at this voice; with no match the
      // adapter gets -1.
      if (speaker.optString("name").equals(current))
        selected = voicers.size();
      shown.add(speaker);
      String nickname = speaker.optString("nickname");
      // For example, nickname "A" with price "3" and not owned shows as "A  ¥3".
      if (priceOf(speaker) > 0 && !isOwned(speaker))
        nickname = nickname + "  ¥" + priceOf(speaker);
      voicers.add(new XunFeiVoicerBean(speaker.optString("name"), nickname, engineType));
    }
    adapter.setSelectedPosition(selected);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    JSONObject speaker = shown.get(position);
    // A paid voice that is not owned goes to buy and is not set as the reading voice.
    if (priceOf(speaker) > 0 && !isOwned(speaker))
    {
      buy(speaker);
      return;
    }
    // When addSpeaker returns false, the voice is not set and nothing else changes.
    if (!SpeakerStorage.addSpeaker(speaker.toString(), this))
      return;
    String name = speaker.optString("name");
    if ("local".equals(engineType))
    {
      // The reader widget's static field and the saved preference both change, so the reader and
      // the next currentVoicer call see the same voice.
      ReaderTtsSetWidget_2.localVoicer = name;
      com.arcsoft.hpay100.b.c.putPreference(this, "lastLocalVoicer", name);
    }
    else
    {
      ReaderTtsSetWidget_2.cloudVoicer = name;
      com.arcsoft.hpay100.b.c.putPreference(this, "lastCloudVoicer", name);
    }
    com.arcsoft.hpay100.b.c.putPreference(this, "lastEngineType", engineType);
    // The refresh moves the selected row to the new voice.
    refreshList();
    showTip("已设为朗读声音：" + speaker.optString("nickname"));
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    JSONObject speaker = shown.get(position);
    if (SpeakerStorage.removeSpeaker(speaker.toString(), this))
    {
      refreshList();
      showTip("已移除：" + speaker.optString("nickname"));
    }
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }

  private void buy(JSONObject speaker)
  {
    // refreshList gives logged-out users no paid rows; a call made while logged out does nothing.
    if (!UserManager.isLoggedIn())
      return;
    JSONObject plan = new JSONObject();
    try
    {
      plan.put("packId", speaker.optString("packId"));
      plan.put("resId", speaker.optString("resId"));
      plan.put("price", speaker.optString("price"));
      plan.put("deviceId", UserManager.getDeviceId(this));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // The plan goes through JSON text so that JsonUtil maps the four fields onto XunFeiPayPlan; a
    // failed put keeps the fields set before it.
    payInfo = JsonUtil.fromJson(plan.toString(), XunFeiPayPlan.class);
    payTitle.setText(speaker.optString("nickname") + "  ¥" + priceOf(speaker));
    // HuaweiPayCallback takes over when Huawei's checks pass; otherwise the pay panel is shown.
    if (HuaweiPayManager.checkAllConditions(this))
      HuaweiPayManager.loadChargeTypes(this, new HuaweiPayCallback(this));
    else
      setViewVisibility(this, R.id.fm_xunfei_pay_container, View.VISIBLE);
  }

  @Override
  public void onClick(View view)
  {
    // Both panel buttons close the panel; only the Alipay one pays, so the cancel button just
    // hides it.
    setViewVisibility(this, R.id.fm_xunfei_pay_container, View.GONE);
    if (view.getId() == R.id.speaker_pay_alipay)
      startPayment(this, true);
  }

  /**
   * Fetches the voice catalogue; a failure is told in a toast from the worker thread.
   */
  final class ShowSpeakerTask extends BaseAsyncTask<Void, String>
  {
    ShowSpeakerTask(SpeakerSetting setting)
    {
      super(setting);
    }

    @Override
    public String runInBackground(Void... params)
    {
      try
      {
        return ApiClient.getApi().getTtsSpeakers();
      }
      catch (Exception e)
      {
        // runInBackground runs off the UI thread, so the toast is posted with runOnUiThread.
        runOnUiThread(new ShowToastRunnable(SpeakerSetting.this, "获取声音列表失败，请检查网络"));
        return null;
      }
    }

    @Override
    public void onResult(String result)
    {
      // On a failure or an empty reply, the previous list stays.
      if (TextUtils.isEmpty(result))
        return;
      speakers.clear();
      try
      {
        JSONArray info = new JSONObject(result).optJSONArray("info");
        // A JSON error partway through keeps the voices parsed before it.
        for (int i = 0; info != null && i < info.length(); i++)
          speakers.add(info.getJSONObject(i));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      refreshList();
    }
  }
}
