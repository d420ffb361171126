/*
 * Shows a dialog anchored to the bottom of the screen, holding a tip drag view for adding and
 * reordering book-city tabs. While the dialog lives it is registered on the event bus. Its view is
 * filled with add and drag tip data, plus an order callback and a completion callback that both
 * receive this dialog. When destroyed, it posts a refresh event carrying whether the sequence
 * changed.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BookCityRefreshEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.model.TipDataModel;
import com.sollalix.zhuishushenqi.view.EasyTipDragView;

@NBSInstrumented
public class BookCitySequenceDialog extends DialogFragment
  implements View.OnClickListener
{
  private EasyTipDragView tipDragView;
  /**
   * Starts false, is set through markSequenceChanged, and is read once in onDestroy, where it
   * becomes the refresh event's payload.
   */
  boolean sequenceChanged;

  // Marks the tab order as changed; the flag argument is ignored.
  static boolean markSequenceChanged(BookCitySequenceDialog paramDialog, boolean paramBoolean)
  {
    // The flag can only be turned on here, never back off, so one change during the dialog's life
    // marks the whole session as changed.
    paramDialog.sequenceChanged = true;
    return true;
  }

  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    NBSEventTraceEngine.onClickEventExit();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getActivity().getApplicationContext();
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView1 = null;
    try
    {
      localView1 = paramLayoutInflater.inflate(R.layout.bookcity_sequence_dialog_rl, paramViewGroup, false);
      this.tipDragView = ((EasyTipDragView)localView1.findViewById(R.id.easy_tip_drag_view));
      this.tipDragView.setAddData(TipDataModel.getAddTips(getActivity()));
      this.tipDragView.setDragData(TipDataModel.getDragTips(getActivity()));
      this.tipDragView.setDataResultCallback(new BookCityOrderListener(this));
      this.tipDragView.setOnCompleteCallback(new BookCityDismissListener(this));
      this.tipDragView.setVisibility(View.VISIBLE);
      // Feature 1 is Window.FEATURE_NO_TITLE, which removes the title bar before the window is
      // sized.
      getDialog().requestWindowFeature(1);
      Window localWindow = getDialog().getWindow();
      View localView2 = localWindow.getDecorView();
      localView2.setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
      localLayoutParams.width = -1;
      // Width -1 is MATCH_PARENT. Height is four fifths of the second value from getScreenSize,
      // e.g. 1920 gives 1536. Gravity 80 is Gravity.BOTTOM.
      localLayoutParams.height = (4 * com.arcsoft.hpay100.b.c.getScreenSize(getActivity())[1] / 5);
      localLayoutParams.gravity = 80;
      localLayoutParams.windowAnimations = R.style.SequenceDialogAnimation;
      localWindow.setAttributes(localLayoutParams);
      // A ColorDrawable with no color is transparent, so only the inflated layout shows.
      localWindow.setBackgroundDrawable(new ColorDrawable());
      return localView1;
    }
    catch (Exception localException)
    {
      // A failure anywhere in inflation or window setup is only printed; the method then returns
      // null, and the dialog gets no content view.
      localException.printStackTrace();
    }
    return null;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The event is posted before unregistering and carries whatever sequenceChanged holds at
    // destruction.
    EventBus.getDefault().post(new BookCityRefreshEvent(this.sequenceChanged));
    EventBus.getDefault().unregister(this);
  }
}
