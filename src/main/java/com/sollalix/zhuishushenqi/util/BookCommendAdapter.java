/*
 * PagerAdapter that builds each page in code when asked, with no recycling. instantiateItem
 * creates and adds a fresh vertical layout and returns that view as the page key, and destroyItem
 * removes it again.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.ui.bookinfo.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.List;

// One page per recommended book: its cover over its title; a tap opens the book page.
public class BookCommendAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Kept by reference, so if the caller changes the list, the pager must be told through
     * notifyDataSetChanged before getCount matches it.
     */
    private final List<BookRankDetail> books;

    public BookCommendAdapter(Activity activity, List<BookRankDetail> books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BookRankDetail book = books.get(position);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        CoverView cover = new CoverView(activity);
        cover.setImageUrl(book.getFullCover(), R.drawable.cover_default);
        // A height of 0 with weight 1 makes the cover fill whatever height the title leaves.
        page.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(book.getTitle());
        page.addView(title);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // book is final and captured per page, so a tap opens the book this page was built
                // for, whichever page is current.
                activity.startActivity(NewBookInfoActivity.createIntent(activity, book.get_id()));
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
