/*
 * Builds the share-book bottom sheet. createDialog inflates dialog_share_book, keeps each row,
 * icon and label in fields, puts the layout in a BottomSheet and attaches one listener per row.
 * Each row listener holds this object and the sheet. On click it reads the package-private
 * callback, reports a channel code from 0 to 5 and dismisses the sheet; cancel only dismisses.
 * When the host is a ReaderActivity, the background, divider, icons and text colours are then
 * switched to match the reader's night or day setting. The view fields stay null until
 * createDialog has run.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.ReaderResourceIds;
import com.sollalix.zhuishushenqi.ui.ShareDialog.ShareChannelListener;

public final class ShareBookDialog
{
  private Activity activity;
  /**
   * Package-private so the ShareBook*ClickListener classes can read it when clicked. If it is
   * null, every row only dismisses the sheet.
   */
  ShareChannelListener callback;
  private TextView cancelButton;
  private View cancelLine;
  private LinearLayout container;
  private LinearLayout copyLayout;
  private ImageView copyIcon;
  private TextView copyText;
  private LinearLayout sinaLayout;
  private ImageView sinaIcon;
  private TextView sinaText;
  private LinearLayout qqLayout;
  private ImageView qqIcon;
  private TextView qqText;
  private LinearLayout qqZoneLayout;
  private ImageView qqZoneIcon;
  private TextView qqZoneText;
  private LinearLayout wechatLayout;
  private ImageView wechatIcon;
  private TextView wechatText;
  private LinearLayout wechatMomentLayout;
  private ImageView momentIcon;
  private TextView momentText;
  
  /**
   * Only stores its arguments; all views are created later, on each createDialog call.
   */
  public ShareBookDialog(Activity paramActivity, ShareChannelListener paramShareChannelListener)
  {
    this.activity = paramActivity;
    this.callback = paramShareChannelListener;
  }
  
  /**
   * Each call inflates a fresh layout and overwrites every view field, so the fields always
   * describe the most recently created sheet. The returned Dialog is the BottomSheet itself.
   */
  public final Dialog createDialog() {
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    // A null parent with attachToRoot false returns the inflated root unattached, so the
    // BottomSheet can take it as its content.
    View layout = inflater.inflate(R.layout.dialog_share_book, null, false);
    this.container = ((LinearLayout)layout.findViewById(R.id.container));
    this.wechatMomentLayout = ((LinearLayout)layout.findViewById(R.id.share_book_wechat_moment));
    this.wechatLayout = ((LinearLayout)layout.findViewById(R.id.share_book_wechat));
    this.qqLayout = ((LinearLayout)layout.findViewById(R.id.share_book_qq));
    this.sinaLayout = ((LinearLayout)layout.findViewById(R.id.share_book_sina));
    this.qqZoneLayout = ((LinearLayout)layout.findViewById(R.id.share_book_qq_zone));
    this.copyLayout = ((LinearLayout)layout.findViewById(R.id.share_book_copy));
    this.cancelButton = ((TextView)layout.findViewById(R.id.cancel));
    
    // Kept as a plain View because only its background colour is changed.
    this.cancelLine = layout.findViewById(R.id.cancel_line);
    
    this.momentIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_wechat_moment));
    this.momentText = ((TextView)layout.findViewById(R.id.tv_share_book_wechat_moment));
    this.wechatIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_wechat));
    this.wechatText = ((TextView)layout.findViewById(R.id.tv_share_book_wechat));
    this.qqIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_qq));
    this.qqText = ((TextView)layout.findViewById(R.id.tv_share_book_qq));
    this.sinaIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_sina));
    this.sinaText = ((TextView)layout.findViewById(R.id.tv_share_book_sina));
    this.qqZoneIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_qq_zone));
    this.qqZoneText = ((TextView)layout.findViewById(R.id.tv_share_book_qq_zone));
    this.copyIcon = ((ImageView)layout.findViewById(R.id.iv_share_book_copy));
    this.copyText = ((TextView)layout.findViewById(R.id.tv_share_book_copy));
    // The sheet exists before the listeners are made because each listener keeps a reference to it
    // and dismisses it on click.
    BottomSheet dialog = new BottomSheet.Builder(this.activity).a().a(layout).c();
    this.wechatMomentLayout.setOnClickListener(new ShareBookMomentClickListener(this, dialog));

    this.wechatLayout.setOnClickListener(new ShareBookWechatClickListener(this, dialog));

    this.qqLayout.setOnClickListener(new ShareBookQqClickListener(this, dialog));

    this.sinaLayout.setOnClickListener(new ShareBookSinaClickListener(this, dialog));

    this.qqZoneLayout.setOnClickListener(new ShareBookQzoneClickListener(this, dialog));

    this.copyLayout.setOnClickListener(new ShareBookCopyClickListener(this, dialog));

    this.cancelButton.setOnClickListener(new ShareBookCancelClickListener(this, dialog));
    // Inside the reader the dialog follows the reader's day/night theme
    if (this.activity != null && this.activity instanceof ReaderActivity) {
      // Night mode is read once, when the sheet is built. If the reader changes theme while the
      // sheet is open, these colours are not updated.
      boolean isNightMode = ((ReaderActivity)this.activity).readerConfig.isNightMode();

      // In night mode every icon is swapped for its night_reader_share drawable. Every label and
      // the cancel text take ReaderResourceIds.nightTextColor from resources.
      if (isNightMode) {
    	  this.container.setBackgroundResource(ReaderResourceIds.nightDialogBackground);
        this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_yj));
        this.momentIcon.setImageResource(R.drawable.night_reader_share_moments_50_50);
        this.momentText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.wechatIcon.setImageResource(R.drawable.night_reader_share_wechat_50_50);
        this.wechatText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.qqIcon.setImageResource(R.drawable.night_reader_share_qq_50_50);
        this.qqText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.sinaIcon.setImageResource(R.drawable.night_reader_share_weibo_50_50);
        this.sinaText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.qqZoneIcon.setImageResource(R.drawable.night_reader_share_qqzone_50_50);
        this.qqZoneText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
        this.copyIcon.setImageResource(R.drawable.night_reader_share_copy_50_50);
        this.copyText.setTextColor(this.activity.getResources().getColor(ReaderResourceIds.nightTextColor));
      } else {
    	  // In day mode the labels and cancel text use the literal #222222 instead of a resource,
    	  // and the divider uses line_color_df. Outside ReaderActivity neither branch runs, so the
    	  // layout's own styling stays.
    	  this.container.setBackgroundResource(ReaderResourceIds.dayDialogBackground);
        this.cancelButton.setTextColor(Color.parseColor("#222222"));
        this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(R.color.line_color_df));
        this.momentIcon.setImageResource(R.drawable.share_wechat_moment);
        this.momentText.setTextColor(Color.parseColor("#222222"));
        this.wechatIcon.setImageResource(R.drawable.ic_share_weixin);
        this.wechatText.setTextColor(Color.parseColor("#222222"));
        this.qqIcon.setImageResource(R.drawable.ic_share_qq);
        this.qqText.setTextColor(Color.parseColor("#222222"));
        this.sinaIcon.setImageResource(R.drawable.ic_share_sina);
        this.sinaText.setTextColor(Color.parseColor("#222222"));
        this.qqZoneIcon.setImageResource(R.drawable.ic_share_qq);
        this.qqZoneText.setTextColor(Color.parseColor("#222222"));
        this.copyIcon.setImageResource(R.drawable.ic_share_copy);
        this.copyText.setTextColor(Color.parseColor("#222222"));
      }
    }

    // The same sheet type is returned whether or not any theming ran.
    return dialog;
  }
}
