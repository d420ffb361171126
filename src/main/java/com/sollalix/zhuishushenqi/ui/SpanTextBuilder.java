package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Builds a clickable text; subclasses add their own links in parseLinks. With linkWebUrls, web
 * addresses in the text become links too.
 */
public class SpanTextBuilder {
    protected Context context;
    protected SpannableString spannable;
    private boolean linkWebUrls;

    public SpanTextBuilder(Context context, String text, boolean linkWebUrls) {
        this.context = context;
        this.spannable = new SpannableString(text);
        this.linkWebUrls = linkWebUrls;
    }

    protected void parseLinks() {
        if (linkWebUrls) {
            Linkify.addLinks(spannable, Linkify.WEB_URLS);
        }
    }

    public SpannableString build() {
        parseLinks();
        return spannable;
    }
}
