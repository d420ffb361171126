/*
 * Handles a click on a filter option in a post list's popup by clearing the essence-only flag,
 * setting the category to "all" and starting the activity's refresh view, then logging one
 * analytics event for the current section. The listener holds the owning CommonPostListActivity
 * and the popup that offered the option, and it writes the activity's fields directly. After the
 * reset, the section name selects an event code and the sort mode becomes the param2 value. Both
 * params go to UserManager.logEvent together with a user id read fresh for that call. A section
 * name that matches no branch, or a sort mode outside the three handled ones, keeps the reset but
 * logs nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * Package-private because it reads and writes non-private fields of CommonPostListActivity, which
 * only code in the same package can reach.
 */
final class PostFilterClickListener implements View.OnClickListener
{
  /**
   * Activity whose filter state (onlyEssence, category, label, refresh view) and logging fields
   * (sectionName, sortMode, userId, eventSource) this listener reads and overwrites on each click.
   */
  private CommonPostListActivity activity;
  /**
   * Popup holding the filter choices; it is closed before any state changes so it does not stay on
   * screen over the refreshing list.
   */
  private PopupWindow popupWindow;

  /**
   * Both references are stored as given and used on every click, so both must be non-null by the
   * time onClick runs.
   */
  PostFilterClickListener(CommonPostListActivity activity, PopupWindow popupWindow)
  {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  /**
   * Each click runs the reset steps in a fixed order, then enters at most one section branch,
   * because the section checks form an else-if chain.
   */
  @Override
  public final void onClick(View view)
  {
    // Sentinel for "no known sort mode"; it keeps -1 unless the sortMode switch matches, and the
    // second switch then falls to its default, so no event is sent.
    int i = -1;
    this.popupWindow.dismiss();
    // Set before the logging branches, so every onlyEssence check below reads false and param1 is
    // always "0". For example, a click in a matched section with sortMode "created" logs param2
    // "1" and param1 "0".
    this.activity.onlyEssence = false;
    // The visible filter label is reset along with the category so the header text matches the
    // "all" category assigned next.
    this.activity.filterLabel.setText("全部");
    this.activity.category = "all";
    // The refresh view is made visible before setRefreshing is called, and this step runs whatever
    // the section name is, even when no event is logged afterwards.
    this.activity.refreshView.setVisibility(View.VISIBLE);
    this.activity.refreshView.setRefreshing();
    // Each section logs its own event; param2 is the sort order, param1 the filter flag
    if ("综合讨论".equals(this.activity.sectionName))
    {
      // A fresh map per click, so no params left over from an earlier click reach logEvent.
      HashMap<String, String> params = new HashMap<String, String>();
      // Switching on a String calls equals on it, so sortMode must be non-null whenever the
      // section name matches; a null value throws NullPointerException here, after the reset has
      // already run.
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      // Any other sort mode leaves i at -1, which the next switch ignores.
      default:
        break;
      }
      // Each case builds the same two params and differs only in the param2 value.
      switch (i) {
      case 0:
        // "updated" gives param2 "0".
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        // The user id is read again on every logged click and written back into the activity, so
        // the event carries the current user, not a value cached earlier.
        this.activity.userId = UserManager.getUserId();
        // Event "Q41" belongs to this section; the same activity serves as the first argument and
        // supplies the user id and eventSource.
        UserManager.logEvent(this.activity, "Q41", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        // "created" gives param2 "1".
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q41", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        // "comment-count" maps to i = 2 but logs param2 "3", so the param2 value is not the same
        // as the switch index.
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q41", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("活动福利".equals(this.activity.sectionName))
    {
      // Each later branch repeats the same mapping (updated, created, comment-count to param2 "0",
      // "1", "3") and changes only the event code.
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      // The same -1 default applies here: with an unknown sort mode this section logs nothing.
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q423" for this section; param1 is "0", since onlyEssence was cleared at the start
        // of the click.
        UserManager.logEvent(this.activity, "Q423", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q423", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q423", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("原创写作".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q424" for this section, built with the same params and a freshly read user id.
        UserManager.logEvent(this.activity, "Q424", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q424", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q424", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("女生密语".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q425" for this section.
        UserManager.logEvent(this.activity, "Q425", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q425", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q425", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("电子竞技".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q426" for this section.
        UserManager.logEvent(this.activity, "Q426", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q426", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q426", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("二次元".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q427" for this section.
        UserManager.logEvent(this.activity, "Q427", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q427", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q427", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("网文江湖".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q428" for this section.
        UserManager.logEvent(this.activity, "Q428", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q428", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q428", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("大话历史".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q429" for this section.
        UserManager.logEvent(this.activity, "Q429", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q429", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q429", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("高能少年团".equals(this.activity.sectionName))
    {
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q430" for this section.
        UserManager.logEvent(this.activity, "Q430", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q430", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q430", this.activity.userId, this.activity.eventSource, params);
        break;
      default:
        break;
      }
    }
    else if ("青丘行".equals(this.activity.sectionName))
    {
      // Last branch of the chain. If the section name equals none of the ten literals, including
      // when it is null (the equals calls are made on the literals, so no exception is thrown),
      // the method ends after the reset without logging.
      HashMap<String, String> params = new HashMap<String, String>();
      switch (this.activity.sortMode) {
      case "updated":
        i = 0;
        break;
      case "created":
        i = 1;
        break;
      case "comment-count":
        i = 2;
        break;
      default:
        break;
      }
      switch (i) {
      case 0:
        params.put("param2", "0");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        // Event "Q431" for this section; like every branch, it calls logEvent at most once per
        // click.
        UserManager.logEvent(this.activity, "Q431", this.activity.userId, this.activity.eventSource, params);
        break;
      case 1:
        params.put("param2", "1");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q431", this.activity.userId, this.activity.eventSource, params);
        break;
      case 2:
        params.put("param2", "3");
        if (this.activity.onlyEssence)
        {
          params.put("param1", "1");
        }
        else
        {
          params.put("param1", "0");
        }
        this.activity.userId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q431", this.activity.userId, this.activity.eventSource, params);
        break;
      // With i still -1 the click ends here, and the popup, filter fields and refresh view keep
      // the state set at the top of the method.
      default:
        break;
      }
    }
  }
}
