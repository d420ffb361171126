/*
 * Watches an EditText so callers learn when inline image spans are deleted and whether the text
 * already holds a book reference. The constructor registers the watcher itself. Both callbacks are
 * optional and set afterwards, and nothing is reported while they are null.
 */
package com.sollalix.zhuishushenqi.util;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;

public class EditTextHelper implements TextWatcher {
    private PictureCallback pictureCallback;
    private ViewVisibilityListener listener;

    public interface ViewVisibilityListener {
        void show();

        void hide();
    }

    public interface PictureCallback {
        void onPictureRemoved(String source);
    }

    public EditTextHelper(EditText editText) {
        editText.addTextChangedListener(this);
    }

    public void setPictureCallback(PictureCallback callback) {
        this.pictureCallback = callback;
    }

    public void setListener(ViewVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // count is the number of characters about to be replaced, so zero means a pure insertion,
        // which can remove no image.
        if (pictureCallback == null || count == 0 || !(s instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) s;
        // This runs before the edit, while the spans still exist. Only images lying wholly inside
        // [start, start+count) are reported, each with the text it covers as its source.
        for (ImageSpan span : spanned.getSpans(start, start + count, ImageSpan.class)) {
            if (spanned.getSpanStart(span) >= start && spanned.getSpanEnd(span) <= start + count) {
                pictureCallback.onPictureRemoved(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // The add-book entry is offered only while the text holds no book yet.
    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        if (s.toString().contains("{{type:book,")) {
            listener.hide();
        } else {
            listener.show();
        }
    }
}
