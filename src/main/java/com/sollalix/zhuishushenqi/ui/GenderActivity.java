/*
 * Asks a new user to pick a gender, records the choice and moves on to UserPreferenceActivity.
 * onCreate logs a view event and gets the user attribute object: first from the application
 * instance, then from the stored copy, then as a new object. A click on either gender layout does
 * several things. It sets the sex and highlights that side. It logs an event with param1 set to 1
 * for male or 0 for female. It stores the attribute on the application and replaces this screen
 * with the next one. onDestroy saves the attribute so the choice persists after the activity
 * closes.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

@NBSInstrumented
public class GenderActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * A static flag that is true from onCreate until onDestroy, so other classes can read it
     * without a reference to this activity.
     */
    public static boolean isShowing;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private NewUserAttribute userAttribute;

    private TextView maleText, femaleText;
    private View maleLine, femaleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_select);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        if (!(getSupportActionBar() == null)) {
            getSupportActionBar().hide();
        }

        femaleLayout = (RelativeLayout) findViewById(R.id.gender_female);
        maleLayout = (RelativeLayout) findViewById(R.id.gender_male);
        maleText = (TextView) findViewById(R.id.tv_male_login_text);
        femaleText = (TextView) findViewById(R.id.tv_female_login_text);
        maleLine = findViewById(R.id.line_male_login);
        femaleLine = findViewById(R.id.line_female_login);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        HashMap<String, String> map = new HashMap<String, String>();
        UserManager.logEvent(this, "",
                UserManager.getUserId(), null, map);
        isShowing = true;
        userAttribute = MyApplication.getInstance().getNewUserAttribute();
        // Tries the in-memory attribute, then the object saved under new_user_attribute, then a
        // fresh instance, so userAttribute is never null after onCreate.
        if (userAttribute == null) {
            userAttribute = (NewUserAttribute) MyApplication.getInstance().loadObject(
                    "new_user_attribute");
        }
        if (userAttribute == null) {
            userAttribute = new NewUserAttribute();
        }
    }

    /**
     * The intent is built before the switch so both gender cases share the same navigation. The
     * highlight is set just before the screen finishes.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vid = v.getId();
        Intent intent = new Intent(this, UserPreferenceActivity.class);
        HashMap<String, String> map = new HashMap<String, String>();
        switch (vid) {
            case R.id.gender_male:
                map.put("param1", "1");
                userAttribute.setSex("male");
                maleText.setTextColor(Color.parseColor("#222222"));
                maleLine.setBackgroundColor(Color.parseColor("#FFDFDFDF"));
                break;
            case R.id.gender_female:
                map.put("param1", "0");
                userAttribute.setSex("female");
                femaleText.setTextColor(Color.parseColor("#222222"));
                femaleLine.setBackgroundColor(Color.parseColor("#FFDFDFDF"));
                break;
        }
        UserManager.logEvent(this, "",
                UserManager.getUserId(), null, map);
        if (userAttribute != null) {
            MyApplication.getInstance().setNewUserAttribute(userAttribute);
        }
        startActivity(intent);
        this.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Consumes the back key so the screen can only be left by choosing a gender; other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves under the same key that onCreate reads, so a later launch starts with the choice
     * already set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        if (userAttribute != null) {
            MyApplication.getInstance().saveObject(userAttribute,
                    "new_user_attribute");
        }
    }

}
