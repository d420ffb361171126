/*
 * Inserts a picture into the editor text as a token string drawn through an ImageSpan, with a
 * newline on each side, and moves the cursor past it.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

public class PictureAndTextEditText extends BookAndTextEditText {

    public PictureAndTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The picture is kept in the text as a {{type:image,url:PATH}} token shown by an image span, on its own line.
    public void insertPicture(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        SpannableString token = new SpannableString("{{type:image,url:" + path + "}}");
        // The span covers the whole token, so the bitmap is drawn in place of its characters. The
        // exclusive edges keep text typed next to it outside the span.
        token.setSpan(new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE), 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        int start = getSelectionStart();
        text.insert(start, "\n");
        text.insert(start + 1, token);
        text.insert(start + 1 + token.length(), "\n");
        // Example: with the cursor at 5 and a 30-character token, the newlines land at 5 and 36
        // and the cursor ends at 37.
        setSelection(start + 2 + token.length());
    }
}
