/*
 * Linear layout that gives access to its input and send button by looking up send_content and
 * commit among its children on each call.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;

public class SendView extends LinearLayout {

    public SendView(Context context) {
        super(context);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        // Returns null until a child with that id has been added, for example by inflating a
        // layout into it.
        return (EditText) findViewById(R.id.send_content);
    }

    public android.view.View getSendButton() {
        return findViewById(R.id.commit);
    }
}
