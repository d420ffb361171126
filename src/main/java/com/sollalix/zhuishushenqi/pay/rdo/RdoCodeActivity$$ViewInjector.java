/*
 * Binds and clears the five views of RdoCodeActivity: ButterKnife.inject calls inject, which looks
 * each view up by id and casts it, with findRequiredView failing on a missing id and naming the
 * field in its message, and reset sets the same fields back to null.
 */
package com.sollalix.zhuishushenqi.pay.rdo;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class RdoCodeActivity$$ViewInjector implements butterknife.ButterKnife.Injector<RdoCodeActivity> {
  public void inject(ButterKnife.Finder finder, RdoCodeActivity target, Object source) {
    target.mAppNameText = (TextView)finder.findRequiredView(source, R.id.sms_verify_appname, "field 'mAppNameText'");
    target.mGoodsText = (TextView)finder.findRequiredView(source, R.id.sms_verify_goods, "field 'mGoodsText'");
    target.mPriceText = (TextView)finder.findRequiredView(source, R.id.sms_verify_price, "field 'mPriceText'");
    target.mPhoneText = (TextView)finder.findRequiredView(source, R.id.sms_verify_phone, "field 'mPhoneText'");
    target.mSendCodeBtn = (Button)finder.findRequiredView(source, R.id.sms_verify_sendcode, "field 'mSendCodeBtn'");
  }

  public void reset(RdoCodeActivity target) {
    target.mAppNameText = null;
    target.mGoodsText = null;
    target.mPriceText = null;
    target.mPhoneText = null;
    target.mSendCodeBtn = null;
  }
}
