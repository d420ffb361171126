/*
 * Header of a post detail page, inflated from post_detail_header. setPost fills the title, an
 * author line with nickname and level, the creation time as yyyy-MM-dd HH:mm or empty for null,
 * and the content, whose inside links are built by InsideLinkTextBuilder and made tappable.
 * getExtraContainer returns the layout's post_header_extra area for further views.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.ui.InsideLinkTextBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PostHeader extends LinearLayout {

    public PostHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.post_detail_header, this, true);
    }

    public PostHeader(Context context, AttributeSet attrs) {
        // Attributes are ignored; the one-argument constructor does the inflation.
        this(context);
    }

    public void setPost(String title, Author author, Date created, String content, View.OnClickListener authorListener) {
        ((TextView) findViewById(R.id.post_header_title)).setText(title);
        TextView authorView = (TextView) findViewById(R.id.post_header_author);
        // With no author the author view keeps its old text and gets no click listener.
        if (author != null) {
            // Example: nickname Reader at level 5 shows "Reader  lv.5".
            authorView.setText(author.getNickname() + "  lv." + author.getLv());
            authorView.setOnClickListener(authorListener);
        }
        ((TextView) findViewById(R.id.post_header_time)).setText(created == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(created));
        TextView contentView = (TextView) findViewById(R.id.post_header_content);
        contentView.setText(new InsideLinkTextBuilder(getContext(), content, false).build());
        // Without the movement method the built links would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public LinearLayout getExtraContainer() {
        return (LinearLayout) findViewById(R.id.post_header_extra);
    }
}
