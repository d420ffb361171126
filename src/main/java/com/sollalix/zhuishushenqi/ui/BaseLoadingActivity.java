/*
 * Builds the screen from activity_base_loading and keeps its loading, empty, error and content
 * views. Subclasses put their own layout into the content container with setContentLayout and
 * implement loadData. Each show* call makes exactly one of the four views visible, and a tap on
 * the error view calls loadData again.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.R;

/**
 * A screen whose content is loaded: it shows a loading, empty or error state in place of the
 * content, and the error state reloads on a tap.
 */
public abstract class BaseLoadingActivity extends BaseActivity {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private ViewGroup contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the inherited setContentView to install the frame holding all four views; a
        // subclass's own layout must go in through setContentLayout.
        super.setContentView(R.layout.activity_base_loading);
        loadingView = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.load_empty);
        errorView = findViewById(R.id.load_error);
        contentView = (ViewGroup) findViewById(R.id.content_container);
        // A tap on the error state retries the load; loadData decides which state to show next.
        errorView.setOnClickListener(view -> loadData());
    }

    public void setContentLayout(int layoutId) {
        // Attaches the subclass layout inside the content container, so its views can then be
        // found with findViewById.
        LayoutInflater.from(this).inflate(layoutId, contentView, true);
    }

    protected abstract void loadData();

    public void showLoading() {
        showState(loadingView);
    }

    public void showContent() {
        showState(contentView);
    }

    public void showEmpty() {
        showState(emptyView);
    }

    public void showError() {
        showState(errorView);
    }

    private void showState(View shown) {
        // Hides all the others with GONE, so exactly one state takes up space at a time.
        for (View view : new View[]{loadingView, emptyView, errorView, contentView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
