// Stand-in for the comics reader SDK: the comic view, showing a chapter's pictures top to bottom in order.
package com.lianyou.comicsreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lianyou.comicsreader.bean.ChapterBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ComicReaderView extends ListView implements AbsListView.OnScrollListener {
    private ChapterBean chapter;
    private int page = -1;
    private OnPageListener pageListener;
    private final PictureAdapter adapter = new PictureAdapter();

    public ComicReaderView(Context context) {
        this(context, null);
    }

    public ComicReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
        setOnScrollListener(this);
    }

    public void setChapter(ChapterBean chapter, int page) {
        this.chapter = chapter;
        this.page = -1;
        adapter.notifyDataSetChanged();
        setSelection(Math.max(0, Math.min(page, chapter.totalPager - 1)));
    }

    public void setOnPageListener(OnPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || chapter == null || pageListener == null || getChildCount() == 0) {
            return;
        }
        if (getLastVisiblePosition() == adapter.getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
            pageListener.onChapterEnd(chapter);
        } else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
            pageListener.onChapterStart(chapter);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (chapter != null && totalItemCount > 0 && firstVisibleItem != page) {
            page = firstVisibleItem;
            if (pageListener != null) {
                pageListener.onPageChanged(chapter, page);
            }
        }
    }

    public interface OnPageListener {
        void onPageChanged(ChapterBean chapter, int page);

        void onChapterStart(ChapterBean chapter);

        void onChapterEnd(ChapterBean chapter);
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chapter == null || chapter.pictures == null ? 0 : chapter.pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return chapter.pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ImageLoader.getInstance().displayImage(chapter.pictures.get(position), imageView);
            return imageView;
        }
    }
}
