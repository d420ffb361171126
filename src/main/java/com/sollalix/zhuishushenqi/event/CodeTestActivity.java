/*
 * Builds its layout in code: a text field holding the current API base URL and a confirm button
 * below it. Tapping the button hands the trimmed text to ApiService as the new default and closes
 * the screen.
 */
package com.sollalix.zhuishushenqi.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * The developers' switch reached by searching "coder:switch": it points the app's server calls at
 * another base address.
 */
public class CodeTestActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCustomTitle("coder:switch");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText baseUrl = new EditText(this);
        // The field is prefilled with the address in use, so confirming without editing keeps it.
        baseUrl.setText(ApiService.getBaseUrl());
        Button apply = new Button(this);
        apply.setText("确定");
        apply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Surrounding spaces are trimmed before the text is passed on; an empty field is
                // passed as an empty string.
                ApiService.setDefaultApi(baseUrl.getText().toString().trim());
                // Closing right after the switch returns the user to the previous screen with the
                // new address set.
                finish();
            }
        });
        layout.addView(baseUrl);
        layout.addView(apply);
        setContentView(layout);
    }
}
