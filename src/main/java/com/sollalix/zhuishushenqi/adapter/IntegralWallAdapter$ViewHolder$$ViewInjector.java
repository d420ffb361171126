/*
 * Fills the nine view fields of IntegralWallAdapter.ViewHolder from a row view and clears them
 * again, for ButterKnife. inject looks up each annotated id in source through the Finder. reset
 * nulls the same fields so the holder stops referencing the row's views.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.view.FlikerProgressBar;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;

public class IntegralWallAdapter$ViewHolder$$ViewInjector implements butterknife.ButterKnife.Injector<IntegralWallAdapter.ViewHolder> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time and
   * names the field in the message. It does not leave the field null.
   */
  public void inject(ButterKnife.Finder finder, final IntegralWallAdapter.ViewHolder target, Object source) {
    target.apkCover = ((CoverLoadingView)finder.findRequiredView(source, R.id.cv_download_img, "field 'apkCover'"));
    target.nameTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_name, "field 'nameTv'"));
    target.introTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_intro, "field 'introTv'"));
    target.voucherTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_voucher, "field 'voucherTv'"));
    target.sizeTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_apk_size, "field 'sizeTv'"));
    target.downloadBtn = ((TextView)finder.findRequiredView(source, R.id.btn_download, "field 'downloadBtn'"));
    target.statusTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_task_status, "field 'statusTv'"));
    target.progressBar = ((FlikerProgressBar)finder.findRequiredView(source, R.id.progressbar_download, "field 'progressBar'"));
    target.explainTv = ((TextView)finder.findRequiredView(source, R.id.tv_download_explain, "field 'explainTv'"));
  }

  /**
   * Clears the same nine fields that inject sets.
   */
  public void reset(IntegralWallAdapter.ViewHolder target) {
    target.apkCover = null;
    target.nameTv = null;
    target.introTv = null;
    target.voucherTv = null;
    target.sizeTv = null;
    target.downloadBtn = null;
    target.statusTv = null;
    target.progressBar = null;
    target.explainTv = null;
  }
}
