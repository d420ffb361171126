/*
 * Builds one row of the welfare task list and runs the actions its task can trigger. The full
 * constructor inflates the row layout and binds views through ButterKnife. It registers on
 * EventBus, loads the icon and fills the name, reward and content. It then sets the status button
 * to one of three states. The static helpers take the item and an activity. Most start the item's
 * stored intent, and the others share, open WeChat, or copy text. TaskRequestTask claims a task
 * reward in the background and reports the result. SendVourTask sends the daily-share voucher
 * request and records its success.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.SupportClickEvent;
import com.sollalix.zhuishushenqi.model.ShareBean;
import com.sollalix.zhuishushenqi.model.UserTask;
import com.sollalix.zhuishushenqi.model.mixtoc.ShareSendVourBean;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.HashMap;

public class WelfareTaskItem extends LinearLayout
{
  Activity activity;
  /**
   * Target for most of the static openers. Some check it for null first and others do not.
   */
  Intent intent;

  @InjectView(R.id.iv_can_click)
  ImageView mClickArror;

  @InjectView(R.id.tv_task_coin)
  TextView mTaskCoin;

  @InjectView(R.id.tv_task_center_content)
  TextView mTaskContent;

  @InjectView(R.id.tv_task_experience)
  TextView mTaskExperience;

  @InjectView(R.id.iv_task_ico)
  ImageView mTaskIcon;

  @InjectView(R.id.tv_task_name)
  TextView mTaskName;

  @InjectView(R.id.bt_task_center_status)
  TextView mTaskStatus;
  /**
   * Runs delayed work for this item, such as the WeChat launch in followOnWeChat.
   */
  Handler handler = new TaskHandler(this);

  /**
   * A null intent opens nothing, and a failed start is printed.
   */
  static void openInviteFriends(WelfareTaskItem item, Activity activity)
  {
    try {
      if (item.intent != null) {
        activity.startActivity(item.intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null task id or token sends nothing. Otherwise the request goes out with no extra, as the
   * params {taskId, token, null}.
   */
  static void claimTaskReward(WelfareTaskItem item, String taskId, String token)
  {
    if (taskId != null && token != null) {
      item.new TaskRequestTask().start(new String[] { taskId, token, null });
    }
  }

  /**
   * Same as claimTaskReward, but the third param carries extra to receiveTaskReward.
   */
  static void claimTaskRewardWithExtra(WelfareTaskItem item, String taskId, String token, String extra)
  {
    if (taskId != null && token != null) {
      item.new TaskRequestTask().start(new String[] { taskId, token, extra });
    }
  }

  /**
   * Submits the "fl-support" task, posts a SupportClickEvent, then starts the intent for result
   * with request code 2. A throw at any step, such as a missing account, skips the remaining
   * steps.
   */
  static void openSupportPage(WelfareTaskItem item, Activity activity)
  {
    try {
      UserManager.submitTask(UserManager.getAccount().getToken(), "fl-support");
      EventBus.getDefault().post(new SupportClickEvent());
      activity.startActivityForResult(item.intent, 2);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openBindPhone(WelfareTaskItem item, Activity activity)
  {
    try {
      activity.startActivity(item.intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openShareBookPost(WelfareTaskItem item, Activity activity)
  {
    try {
      activity.startActivity(item.intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Opens WeChat after a short notice, when it is installed
  static void followOnWeChat(WelfareTaskItem item, Activity activity)
  {
    try {
      // The launch intent is fetched twice. The toast and the delayed start happen only when the
      // second fetch is also non-null.
      if (activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent != null) {
          ToastUtil.showToastRes(activity, R.string.alarm_follow_to_weixin);
          // TaskStartRunnable gets the launch intent and runs on this item's handler 2000 ms
          // later.
          item.handler.postDelayed(new TaskStartRunnable(item, activity, launchIntent), 2000L);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // An empty link takes the link-less share
  static void shareDaily(WelfareTaskItem item, Activity activity)
  {
    try {
      ShareBean bean = MyApplication.getInstance().getShareBean();
      // A null share bean shares nothing.
      if (bean != null) {
        String title = bean.getTitle();
        String picture = bean.getPicture();
        String description = bean.getDescription();
        String link = bean.getLink();
        // Only an exactly empty link takes the link-less share. A null link does not equal "", so
        // it goes to shareLink.
        if ("".equals(link)) {
          ShareUtil.shareWithoutLink(activity, title, description, link, picture, new ShareDayBasicListener(activity));
          return;
        }
        ShareUtil.shareLink(activity, title, description, link, picture, new ShareDayListener(activity));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openQuizTask(WelfareTaskItem item, Activity activity)
  {
    try {
      if (item.intent != null) {
        activity.startActivity(item.intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openLottery(WelfareTaskItem item, Activity activity)
  {
    try {
      if (item.intent != null) {
        activity.startActivity(item.intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openCreditCardApplication(WelfareTaskItem item, Activity activity)
  {
    try {
      if (item.intent != null) {
        activity.startActivity(item.intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void openMoreWelfare(WelfareTaskItem item, Activity activity)
  {
    try {
      if (item.intent != null) {
        activity.startActivity(item.intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies a fixed text to the clipboard under the label "simple text". The item is not used.
   */
  static void copyAccountNameToClipboard(WelfareTaskItem item, Activity activity)
  {
    ((ClipboardManager) activity.getSystemService("clipboard"))
        .setPrimaryClip(ClipData.newPlainText("simple text", "示例书城"));
  }

  /**
   * Must be called with a non-null activity, since it serves as both the context and the stored
   * activity. rewarded matters only when finished is true.
   */
  public WelfareTaskItem(Activity activity, String iconPath, String taskName, int coin, int experience, boolean rewarded, boolean finished, String content, Intent intent, String actionText)
  {
    super(activity);
    // The whole setup sits in one try, so a failure partway leaves the row partly filled and only
    // prints the error.
    try {
      this.intent = intent;
      this.activity = activity;
      LayoutInflater.from(activity).inflate(R.layout.list_item_welfare_item, this);
      ButterKnife.inject(this);
      // Registers this view on the event bus. Nothing in the class unregisters it.
      EventBus.getDefault().register(this);
      // The image loader is configured and initialised on every construction before the icon is
      // shown.
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).build();
      ImageLoader imageLoader = ImageLoader.getInstance();
      imageLoader.init(config);
      imageLoader.displayImage("http://statics.bookapp.example/" + iconPath, this.mTaskIcon);

      this.mTaskName.setText(taskName);
      // A zero coin leaves the coin label as the layout set it. A coin of 20 shows "+20书券" and
      // makes the label visible.
      if (coin != 0) {
        this.mTaskCoin.setText("+" + coin + "书券");
        this.mTaskCoin.setVisibility(View.VISIBLE);
      }
      // Experience follows the same rule as coin, so 5 shows "+5经验".
      if (experience != 0) {
        this.mTaskExperience.setText("+" + experience + "经验");
        this.mTaskExperience.setVisibility(View.VISIBLE);
      }
      this.mTaskContent.setText(content);

      // A finished, rewarded task gets a white, unclickable "已完成" button. A finished, unrewarded
      // task gets a red "领奖励" button handled by TaskClickListener.
      if (finished) {
        if (rewarded) {
          this.mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_and_reward);
          this.mTaskStatus.setTextColor(Color.parseColor("#ffffff"));
          this.mTaskStatus.setText("已完成");
          this.mTaskStatus.setClickable(false);
        } else {
          this.mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_task);
          this.mTaskStatus.setTextColor(Color.parseColor("#D82626"));
          this.mTaskStatus.setText("领奖励");
          this.mTaskStatus.setClickable(true);
          this.mTaskStatus.setOnClickListener(new TaskClickListener(this, taskName, activity));
        }
      } else {
        // An unfinished task shows actionText in red, whatever rewarded says. Clicks go to
        // TaskRewardClickListener with a new empty map.
        this.mTaskStatus.setClickable(true);
        this.mTaskStatus.setBackgroundResource(R.drawable.task_center_do_task);
        this.mTaskStatus.setTextColor(Color.parseColor("#D82626"));
        this.mTaskStatus.setText(actionText);
        HashMap map = new HashMap();
        this.mTaskStatus.setOnClickListener(new TaskRewardClickListener(this, taskName, activity, map));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Used for inflation from XML. It neither inflates the row nor injects views, so the view fields
   * stay null.
   */
  public WelfareTaskItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Inner class so that onPostExecute can reach this item's activity.
   */
  final class TaskRequestTask extends BaseAsyncTask2
  {
    TaskRequestTask()
    {
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
      // The params are cast to String[]. The starters in this class always pass a String[] of
      // {taskId, token, extra}.
      return requestTaskReward((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      UserTask task = (UserTask)result;
      try {
        // The superclass's post-execute runs before the result is shown.
        super.onPostExecute(task);
        // An ok task shows its voucher and experience in the reward dialog; a refusal shows its code.
        if (task != null && task.isOk())
          DialogUtil.showTaskDoneDialog(WelfareTaskItem.this.activity, task.getVoucher(), task.getExp());
        else if (task != null)
          ToastUtil.showToast(WelfareTaskItem.this.activity, task.getCode());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Any exception from the API call yields null, and onPostExecute then shows nothing.
     */
    private UserTask requestTaskReward(String... params)
    {
      UserTask task;
      try {
        // getInstance is called before getApi, and its return value is not used.
        ApiClient.getInstance();
        task = ApiClient.getApi().receiveTaskReward(params[0], params[1], params[2]);
      } catch (Exception e) {
        e.printStackTrace();
        task = null;
      }
      return task;
    }
  }

  /**
   * Static nested, so it holds no reference to an item or activity and reports through the
   * application instance.
   */
  static final class SendVourTask extends BaseAsyncTask2
  {
    @Override
    protected final Object doInBackground(Object[] params)
    {
      return requestSendVoucher((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
      ShareSendVourBean bean = (ShareSendVourBean)result;
      super.onPostExecute(bean);
      // A null or not-ok response ends here without recording anything. Only an ok response logs
      // the daily-share success and records "sign_send_vour_success".
      if ((bean == null) || (!bean.isOk())) {
        return;
      }
      EventLogger.logRevWelfareShareDailyClick(MyApplication.getInstance(), "福利中心每日分享成功");
      com.umeng.a.b_2.a(MyApplication.getInstance(), "sign_send_vour_success");
    }

    /**
     * Only params[0] is sent. Just IOException is caught and turned into null, so other exceptions
     * leave doInBackground.
     */
    private static ShareSendVourBean requestSendVoucher(String... params)
    {
      ShareSendVourBean bean;
      try {
        ApiClient.getInstance();
        bean = ApiClient.getApi().shareSendVoucher(params[0]);
      } catch (IOException e) {
        e.printStackTrace();
        bean = null;
      }
      return bean;
    }
  }
}
