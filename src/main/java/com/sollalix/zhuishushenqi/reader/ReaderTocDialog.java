/*
 * Hosts ReaderTocFragment in a translucent, title-less dialog over the reader. When the host is a
 * ReaderActivity, it installs the activity's touch listener, sized to the screen width, and tells
 * the activity on dismiss that the TOC is hidden.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.R;

/**
 * Shows ReaderTocFragment over the reader; a touch right of the list closes it.
 */
public class ReaderTocDialog extends DialogFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.reader_toc_dialog, container, false);
        if (getActivity() instanceof ReaderActivity)
            view.setOnTouchListener(((ReaderActivity) getActivity()).createTocTouchListener(getResources().getDisplayMetrics().widthPixels));
        // The fragment is added only while the container is empty, so a recreated dialog reuses
        // the restored fragment instead of stacking a second one.
        if (getChildFragmentManager().findFragmentById(R.id.reader_toc_container) == null)
            getChildFragmentManager().beginTransaction().add(R.id.reader_toc_container, new ReaderTocFragment()).commit();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Every dismissal clears the activity's TOC-visible flag, whatever closed the dialog.
        if (getActivity() instanceof ReaderActivity)
            ReaderActivity.setTocVisible((ReaderActivity) getActivity(), false);
    }
}
