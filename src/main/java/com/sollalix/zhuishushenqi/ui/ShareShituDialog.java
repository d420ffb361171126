/*
 * Builds a bottom sheet from dialog_share_shitu with an optional description line, five share rows
 * and a cancel text. shareType decides which rows stay visible: for "shitu" an online config
 * string decides, and for any other value a fixed set of rows is hidden. Each row listener
 * dismisses the sheet and then reports its code through the package-private callback: moment 2,
 * wechat 1, qq 3, code 6, face 7.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.ShareDialog.ShareChannelListener;
import com.sollalix.zhuishushenqi.util.EventLogger;

public final class ShareShituDialog
{
  private Activity activity;
  /**
   * Read by the ShareShitu*ClickListener classes; if it is null, taps only close the sheet.
   */
  ShareChannelListener callback;
  private String description;
  private TextView descText;
  private LinearLayout momentLayout;
  private LinearLayout wechatLayout;
  private LinearLayout qqLayout;
  private LinearLayout codeLayout;
  private LinearLayout faceLayout;
  private TextView cancelText;
  private String shareType;

  public ShareShituDialog(Activity paramActivity, String paramString1, String paramString2, ShareChannelListener paramShareChannelListener)
  {
    this.activity = paramActivity;
    this.description = paramString1;
    this.shareType = paramString2;
    this.callback = paramShareChannelListener;
  }

  public final Dialog createDialog()
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
    View localView = localLayoutInflater.inflate(R.layout.dialog_share_shitu, null, false);
    this.descText = ((TextView)localView.findViewById(R.id.desc));
    // A null or zero-length description hides the line instead of showing a blank one.
    if (!TextUtils.isEmpty(this.description))
    {
      this.descText.setVisibility(View.VISIBLE);
      this.descText.setText(this.description);
    }
    else
    {
      this.descText.setVisibility(View.GONE);
    }
    this.momentLayout = ((LinearLayout)localView.findViewById(R.id.share_wechat_moment));
    this.wechatLayout = ((LinearLayout)localView.findViewById(R.id.share_wechat));
    this.qqLayout = ((LinearLayout)localView.findViewById(R.id.share_QQ));
    this.codeLayout = ((LinearLayout)localView.findViewById(R.id.share_code));
    this.faceLayout = ((LinearLayout)localView.findViewById(R.id.share_face));
    this.cancelText = ((TextView)localView.findViewById(R.id.tv_cancel));
    // Fetched for every shareType but read only in the "shitu" branch.
    String str1 = EventLogger.getOnlineConfig(this.activity, "shitu_sharetype");
    if ("shitu".equals(this.shareType))
    {
      // If the config is missing or empty, all five rows keep the visibility set in the layout.
      if (!TextUtils.isEmpty(str1))
      {
        try
        {
          // '#'-separated "1" flags: moment, wechat, QQ, code, face
          String[] arrayOfString = str1.split("#");
          // split drops trailing empty pieces, so "1#0#1#1#" gives 4 parts and the whole config is
          // ignored. "1#0#1#1#0" shows moment, qq and code and hides wechat and face. Any parts
          // after the fifth are ignored.
          if (arrayOfString.length >= 5)
          {
            boolean bool1 = arrayOfString[0].equals("1");
            if (bool1)
              this.momentLayout.setVisibility(View.VISIBLE);
            else
              this.momentLayout.setVisibility(View.GONE);
            boolean bool2 = arrayOfString[1].equals("1");
            if (bool2)
              this.wechatLayout.setVisibility(View.VISIBLE);
            else
              this.wechatLayout.setVisibility(View.GONE);
            boolean bool3 = arrayOfString[2].equals("1");
            if (bool3)
              this.qqLayout.setVisibility(View.VISIBLE);
            else
              this.qqLayout.setVisibility(View.GONE);
            boolean bool4 = arrayOfString[3].equals("1");
            if (bool4)
              this.codeLayout.setVisibility(View.VISIBLE);
            else
              this.codeLayout.setVisibility(View.GONE);
            boolean bool5 = arrayOfString[4].equals("1");
            if (bool5)
              this.faceLayout.setVisibility(View.VISIBLE);
            else
              this.faceLayout.setVisibility(View.GONE);
          }
        }
        catch (Exception localException)
        {
          // An exception here is only printed. Rows already set keep their new visibility, and the
          // rest keep the layout default.
          localException.printStackTrace();
        }
      }
    }
    else if ("awaken".equals(this.shareType))
    {
      // awaken hides face, code and moment; wechat and qq keep their layout visibility.
      this.faceLayout.setVisibility(View.GONE);
      this.codeLayout.setVisibility(View.GONE);
      this.momentLayout.setVisibility(View.GONE);
    }
    else if ("blessingBag".equals(this.shareType))
    {
      // Hides the same rows as the final else, face and code, leaving moment, wechat and qq as
      // laid out.
      this.faceLayout.setVisibility(View.GONE);
      this.codeLayout.setVisibility(View.GONE);
    }
    else
    {
      this.codeLayout.setVisibility(View.GONE);
      this.faceLayout.setVisibility(View.GONE);
    }

    // Listeners are attached to every row, including hidden ones. A GONE row cannot be tapped, so
    // its code is never sent.
    BottomSheet dialog = new BottomSheet.Builder(this.activity).a(localView).a().c();
    this.momentLayout.setOnClickListener(new ShareShituMomentClickListener(this, dialog));
    this.wechatLayout.setOnClickListener(new ShareShituWechatClickListener(this, dialog));
    this.qqLayout.setOnClickListener(new ShareShituQqClickListener(this, dialog));
    this.codeLayout.setOnClickListener(new ShareShituCodeClickListener(this, dialog));
    this.faceLayout.setOnClickListener(new ShareShituFaceClickListener(this, dialog));
    this.cancelText.setOnClickListener(new ShareShituCancelClickListener(this, dialog));
    return dialog;
  }
}
