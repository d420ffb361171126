/*
 * Inflates a bottom panel with five text views and fills them through setViewData. Title, page and
 * chapter text go in as given, the content is shown with a red highlight over its leading
 * characters, and the footer comes from a static field of c.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public class CartoonBottomView extends LinearLayout {
	private TextView titleText;
	private TextView contentText;
	private TextView pageText;
	private TextView chapterText;
	private TextView footerText;

	public CartoonBottomView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(
				R.layout.cartoon_bottom_view_layout, this);
		titleText = (TextView) findViewById(R.id.cartoon_tv_show1);
		contentText = (TextView) findViewById(R.id.cartoon_tv_show2);
		pageText = (TextView) findViewById(R.id.cartoon_tv_show3);
		chapterText = (TextView) findViewById(R.id.cartoon_tv_show4);
		footerText = (TextView) findViewById(R.id.cartoon_tv_show5);
	}

	public void setViewData(String title, String content, String pageInfo,
			String chapterInfo, int highlightEnd) {
		titleText.setText(title);
		pageText.setText(pageInfo);
		chapterText.setText(chapterInfo);

		SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(
				content);
		spannablestringbuilder
				.setSpan(new ForegroundColorSpan(-65536), 0, highlightEnd, 33);
		contentText.setText(spannablestringbuilder);

		// A null footer field is shown as empty text.
		footerText.setText(com.arcsoft.hpay100.b.c.cartoonFooterText == null ? "" : com.arcsoft.hpay100.b.c.cartoonFooterText);
	}

}
