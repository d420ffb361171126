/*
 * Text view that turns book tokens in a string into tappable book titles. setLinkifyText walks the
 * content with BOOK_TOKEN, copies the text between matches as is, and replaces each match with a
 * bracketed title whose click span calls openBook. openBook opens the book page with extras saying
 * whether the asker and the answerer are the same user, using the names from
 * setQuestionUserAndAnswerUser, so that call should come before a link is tapped.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.ExposureManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyTextView extends TextView {
    /**
     * Group 1 is the id, up to the first comma or brace; group 2 is the optional title; anything
     * else before the closing braces is dropped.
     */
    private static final Pattern BOOK_TOKEN = Pattern.compile("\\{\\{type:book,id:([^,}]+)(?:,title:([^,}]*))?[^}]*\\}\\}");
    private String questionUser;
    private String answerUser;

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuestionUserAndAnswerUser(String questionUser, String answerUser) {
        this.questionUser = questionUser;
        this.answerUser = answerUser;
    }

    public void setLinkifyText(String content, boolean plainText, boolean showAll) {
        // The short form passes null for the question title and the three tracking values.
        setLinkifyText(content, plainText, showAll, null, null, null, null);
    }

    // Book tokens {{type:book,id:X,title:T,...}} become "《T》" links to the book page ("《书籍》" without a title); plainText shows them unlinked,
    // showAll lifts the three-line limit.
    public void setLinkifyText(String content, boolean plainText, boolean showAll, final String questionTitle,
                               final String keyword, final String source, final String from) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A null content is matched as empty, so nothing is found and the text set is empty.
        Matcher matcher = BOOK_TOKEN.matcher(content == null ? "" : content);
        int last = 0;
        while (matcher.find()) {
            // Example: "see {{type:book,id:42,title:X}} now" becomes "see 《X》 now", with the span
            // covering only 《X》.
            text.append(content, last, matcher.start());
            int start = text.length();
            text.append("《" + (matcher.group(2) != null ? matcher.group(2) : "书籍") + "》");
            if (!plainText) {
                final String bookId = matcher.group(1);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openBook(bookId, questionTitle, keyword, source, from);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        if (content != null) {
            text.append(content, last, content.length());
        }
        setText(text);
        // LinkMovementMethod is what lets the spans receive taps; for plain text the movement
        // method is left as it was.
        if (!plainText) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Passing showAll as true does not lift a line limit set by an earlier call.
        if (!showAll) {
            setMaxLines(3);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void openBook(String bookId, String questionTitle, String keyword, String source, String from) {
        Intent intent = NewBookInfoActivity.createIntent(getContext(), bookId);
        // The flag needs both names non-null and equal; the second extra is always its opposite.
        boolean byQuestionUser = questionUser != null && questionUser.equals(answerUser);
        intent.putExtra("is_question_user", byQuestionUser);
        intent.putExtra("is_no_question_or_answer_user", !byQuestionUser);
        ExposureManager.putExposureExtras(intent, source, keyword, from, "-1", "-1", questionTitle);
        getContext().startActivity(intent);
    }
}
