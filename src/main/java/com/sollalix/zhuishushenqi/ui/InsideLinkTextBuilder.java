/*
 * Turns inline link markup in the text into clickable spans. parseLinks records each markup's
 * InsideLink and offsets, and stripMarkup then swaps the text for one that keeps only the labels
 * and moves the offsets onto it. applySpans attaches a ClickableLinkSpan to each range, and the
 * parent's parsing runs last, on the stripped text. stripMarkup must run before applySpans because
 * it replaces the spannable, which would drop any spans already set.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.text.SpannableString;

import com.sollalix.zhuishushenqi.span.ClickableLinkSpan;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.util.SpanHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InsideLinkTextBuilder extends SpanTextBuilder {
    private SpanHelper.InsideLinkConstants spanFactory;

    public InsideLinkTextBuilder(Context context, String text, boolean flag) {
        super(context, text, flag);
    }

    @Override
    protected final void parseLinks() {
        this.spanFactory = new SpanHelper.InsideLinkConstants();
        ArrayList<LinkRange> ranges = new ArrayList<>();
        String source = this.spannable.toString();
        // The lazy match keeps adjacent markups such as "[[a:b c]] [[d:e f]]" as two matches
        // rather than one.
        Matcher linkMatcher = Pattern.compile("\\[\\[.+?\\]\\]").matcher(source);

        // markup has the form [[type:target label]]
        while (linkMatcher.find()) {
            InsideLinkTextBuilder.LinkRange range = new InsideLinkTextBuilder.LinkRange((byte) 0);
            String markup = linkMatcher.group(0);
            if (markup == null || markup.length() < 4) {
                throw new IllegalArgumentException(markup + " must have length above 4");
            }

            // For "[[book:42 My Title]]" group 1 is "book", group 2 is "42" and group 3 is "My
            // Title". Markup without the colon or the space throws.
            Matcher partsMatcher = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$").matcher(markup);
            if (!partsMatcher.find()) {
                throw new IllegalArgumentException(markup + " is in wrong format");
            }

            InsideLink link = InsideLinkFactory.create(partsMatcher.group(1), partsMatcher.group(2), partsMatcher.group(3));
            range.setLink(link);
            range.setStart(linkMatcher.start(0));
            range.setEnd(linkMatcher.end(0));
            ranges.add(range);
        }

        this.stripMarkup(ranges);
        if (ranges.size() > 0) {
            this.applySpans(ranges);
        }

        super.parseLinks();
    }

    // Replaces each markup with its label and shifts the ranges accordingly.
    private void stripMarkup(List<InsideLinkTextBuilder.LinkRange> ranges) {
        int shift = 0;

        InsideLinkTextBuilder.LinkRange range;
        int removed;
        // find returns matches left to right, so shift holds the characters removed before the
        // current markup. Example: "ab[[b:1 Hi]]cd" has its markup at 2..12; with label "Hi",
        // removed is 8, start stays 2, shift becomes 8 and end becomes 4, which is "Hi" in
        // "abHicd". This holds only while the label's length equals the text the replaceAll below
        // keeps.
        for (Iterator iterator = ranges.iterator(); iterator.hasNext(); range.setEnd(range.getEnd() - shift)) {
            range = (InsideLinkTextBuilder.LinkRange) iterator.next();
            removed = range.getEnd() - range.getStart() - range.getLink().getLabel().length();
            range.setStart(range.getStart() - shift);
            shift += removed;
        }

        String stripped = this.spannable.toString().replaceAll("\\[\\[.+? (.+?)\\]\\]", "$1");
        this.spannable = new SpannableString(stripped);
    }

    private void applySpans(List<InsideLinkTextBuilder.LinkRange> ranges) {
        InsideLinkTextBuilder.LinkRange range;
        ClickableLinkSpan span;
        // The span is set in the loop's update clause, after the body creates it. 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        for (Iterator iterator = ranges.iterator(); iterator.hasNext(); this.spannable.setSpan(span, range.getStart(), range.getEnd(), 17)) {
            range = (InsideLinkTextBuilder.LinkRange) iterator.next();
            span = new ClickableLinkSpan(this.context, range.getLink());
        }

    }

    final class LinkRange {

        private int start;
        private int end;
        private InsideLink link;

        private LinkRange() {
        }

        LinkRange(byte unused) {
            this();
        }

        public final InsideLink getLink() {
            return this.link;
        }

        public final void setLink(InsideLink link) {
            this.link = link;
        }

        public final int getStart() {
            return this.start;
        }

        public final void setStart(int start) {
            this.start = start;
        }

        public final int getEnd() {
            return this.end;
        }

        public final void setEnd(int end) {
            this.end = end;
        }
    }
}
