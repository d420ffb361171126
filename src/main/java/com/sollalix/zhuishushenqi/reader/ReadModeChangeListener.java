/*
 * Relays a read mode change to the activity in a fixed order: prepare relayout, reset the page
 * view, apply the mode with true, clear the static ChapterInfo.initialized flag, then refresh the
 * layout.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReadModeChangeListener
        implements SettingWidget.OnReadModeChangeListener
{
    private ReaderActivity activity;

    ReadModeChangeListener(ReaderActivity paramReaderActivity)
    {
        this.activity = paramReaderActivity;
    }

    @Override
    public final void onReadModeChanged()
    {
        this.activity.prepareRelayout();
        this.activity.pageView.reset();
        ReaderActivity.applyReadMode(this.activity, true);
        ChapterInfo.initialized = false;
        ReaderActivity.refreshLayout(this.activity);
    }
}
