/*
 * Only wires navigation: it sets the layout and title, then gives each of the three post entries
 * its own click listener holding this activity; nothing is loaded here.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;

/**
 * The My tab's "my posts": the user's topics, book-help questions and book lists.
 */
public class MyPostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);
        setCustomTitle("我的帖子");
        findViewById(R.id.my_post_topic).setOnClickListener(new MyPostTopicClickListener(this));
        findViewById(R.id.my_post_book_help).setOnClickListener(new MyPostBookHelpClickListener(this));
        findViewById(R.id.my_post_ugc).setOnClickListener(new MyPostUgcClickListener(this));
    }
}
