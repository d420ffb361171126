package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

/**
 * A book-help post ("extraBookHelpId"): a post of the "help" block, shown as a post detail.
 */
public class BookHelpActivity extends PostDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Post_Id", getIntent().getStringExtra("extraBookHelpId"));
        getIntent().putExtra("post_type", "help");
        super.onCreate(savedInstanceState);
        setCustomActionBar("书荒互助", "更多", this);
    }
}
