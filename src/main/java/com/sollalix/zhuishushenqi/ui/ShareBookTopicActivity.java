package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;

/**
 * The task page that asks the user to share a book post, with a way back to the home screen.
 */
public class ShareBookTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_book_topic);
        setCustomTitle(R.string.share_book_topic_title);
        findViewById(R.id.share_book_topic_home).setOnClickListener(new ShareBookTopicHomeClickListener(this));
    }
}
