/*
 * Fragment version of BaseLoadingActivity: onCreateView inflates activity_base_loading, puts the
 * layout from getLayoutId into its content container, and keeps the four state views. The show*
 * methods make exactly one of those views visible. The fields are set only in onCreateView, so
 * show* must not be called before the view exists.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.R;

/**
 * A page whose content is loaded: it shows a loading, empty or error state in place of the
 * content of getLayoutId(), and the error state reloads on a tap.
 */
public abstract class BaseLoadingFragment extends Fragment {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View contentView;

    protected abstract int getLayoutId();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned root to the container itself.
        View root = inflater.inflate(R.layout.activity_base_loading, container, false);
        loadingView = root.findViewById(R.id.pb_loading);
        emptyView = root.findViewById(R.id.load_empty);
        errorView = root.findViewById(R.id.load_error);
        contentView = root.findViewById(R.id.content_container);
        // The subclass layout is built into the content container as soon as the view is created,
        // so its views exist before onCreateView returns.
        inflater.inflate(getLayoutId(), (ViewGroup) contentView, true);
        // A tap on the error state calls loadData again.
        errorView.setOnClickListener(view -> loadData());
        return root;
    }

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
        // Exactly one of the four views is VISIBLE and the rest are GONE.
        for (View view : new View[]{loadingView, emptyView, errorView, contentView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
