/*
 * Adapter for the chapter list in the table-of-contents dialog. It combines the chapter array with
 * purchased-chapter orders, cached chapter links, the user's membership and the reading position.
 * From these it sets each row's number and title, colour, cache icon and lock icon. Purchases and
 * the read index are read once in the constructor, so later changes show only in a new adapter.
 * setChapters must be called before rows appear, because getCount reports zero until then.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.util.HashMap;
import java.util.LinkedList;

public final class TocListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private UserMembership membership;

    private BookShelfManager bookSession;

    private TocSelector tocLoader;

    private ChapterLink[] chapters;

    /**
     * Keyed by chapter order. A VIP chapter counts as unlocked only when its order is a key here.
     */
    private HashMap<Integer, String> purchasedOrders;

    /**
     * Index of the row drawn in the selected colour.
     */
    private int currentIndex;

    private final int normalColor = Color.parseColor("#616166");

    private final int selectedColor = Color.parseColor("#2F7AF4");

    private final int lockedColor = Color.parseColor("#B7B7BD");

    /**
     * Links of chapters already downloaded. Null means no row shows the cache icon.
     */
    private LinkedList<String> cachedChapterLinks;

    public TocListAdapter(LayoutInflater inflater, UserMembership membership, BookShelfManager bookSession,
                          TocSelector tocLoader, LinkedList<String> cachedChapterLinks) {
        purchasedOrders = new HashMap<>();
        currentIndex = -1;
        this.inflater = inflater;
        this.membership = membership;
        this.bookSession = bookSession;
        this.tocLoader = tocLoader;
        this.cachedChapterLinks = cachedChapterLinks;

        // Replaces the empty map created above with the stored purchases for this book.
        purchasedOrders = FormatUtil.getPurchasedChapters(bookSession.getBookId());
        // Needs the TocSelector to have a selected TOC when the book is on the shelf.
        currentIndex = getReadChapterIndex();
    }

    @Override
    public final int getCount() {
        return chapters == null ? 0 : chapters.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TocItemHolder holder;
        // Standard view-holder reuse: inflate and look up the three views once, then recover them
        // from the tag on recycled rows.
        if (convertView == null) {
            holder = new TocItemHolder();
            convertView = inflater.inflate(R.layout.new_book_info_toc_list_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_2);
            holder.cacheIcon = (ImageView) convertView.findViewById(R.id.iv_chapter_cache_2);
            holder.readableIcon = (ImageView) convertView.findViewById(R.id.iv_readable_2);

            convertView.setTag(holder);
        } else {
            holder = (TocItemHolder) convertView.getTag();
        }

        ChapterLink chapterLink = chapters[position];
        // A null entry leaves the recycled row's previous content in place.
        if (chapterLink != null) {
            // Rows are numbered from one, so position 0 shows "1. " followed by the chapter title.
            StringBuilder displayTitle = new StringBuilder().append(position + 1).append(". ")
                    .append(chapterLink.getTitle());
            holder.titleView.setText(displayTitle.toString());
            // Every row's cache icon is set here; the current row also gets the selected color.
            String link = chapterLink.getLink();
            boolean isCached = cachedChapterLinks != null
                    && cachedChapterLinks.contains(link);

            // The cache icon needs both a downloaded link and an unlocked chapter. A cached but
            // unpurchased VIP chapter hides it.
            if (isCached && isChapterUnlocked(chapterLink)) {
                holder.cacheIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cacheIcon.setVisibility(View.GONE);
            }
            if (position == currentIndex) {
                holder.titleView.setTextColor(selectedColor);
            } else {
                holder.titleView.setTextColor(normalColor);
            }

            // An active new-user promo, or a monthly subscription on a book that allows monthly
            // reading, hides the lock icon on every row.
            if (membership.hasNewUserPromo
                    || (membership.hasMonthlySubscription && tocLoader.getBookInfo().isAllowMonthly())) {
                holder.readableIcon.setVisibility(View.GONE);
                if (position == currentIndex) {
                    holder.titleView.setTextColor(selectedColor);
                } else {
                    holder.titleView.setTextColor(normalColor);
                }
            } else {
                // Otherwise locking depends on the chapter. For example, a VIP chapter with order
                // 12 that is not in purchasedOrders shows the lock icon and, unless it is the
                // current row, the locked colour.
                boolean isAccessible = isChapterUnlocked(chapterLink);

                if (!isAccessible) {
                    holder.readableIcon.setVisibility(View.VISIBLE);

                    if (position == currentIndex) {
                        holder.titleView.setTextColor(selectedColor);
                    } else {
                        holder.titleView.setTextColor(lockedColor);
                    }
                } else {
                    holder.readableIcon.setVisibility(View.GONE);
                    if (position == currentIndex) {
                        holder.titleView.setTextColor(selectedColor);
                    } else {
                        holder.titleView.setTextColor(normalColor);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Returns 0 when no record exists. Shelved books read the chapter index saved for the selected
     * TOC; other books read the last chapter of their read history.
     */
    public final int getReadChapterIndex() {
        int readIndex = 0;
        if (bookSession.isOnShelf()) {
            TocReadRecord tocRead = TocReadRecord.get(tocLoader.getSelectedToc().get_id());
            if (tocRead != null) {
                readIndex = tocRead.getChapterIndex();
            }
        } else {
            if (FormatUtil.hasReadHistory(bookSession.getBookId())) {
                // The instance is fetched before the static getHistory call, which is only made
                // after hasReadHistory confirms a history exists.
                ReadHistoryDao.getInstance();
                readIndex = ReadHistoryDao.getHistory(bookSession.getBookId()).getLast_Chapter();
            }
        }
        return readIndex;
    }

    /**
     * Non-VIP chapters are always unlocked, whatever the purchase map holds.
     */
    private boolean isChapterUnlocked(ChapterLink chapter) {
        return !chapter.isVip() || (purchasedOrders != null
                && purchasedOrders.containsKey(chapter.getOrder()));
    }

    /**
     * The array is stored by reference, and notifyDataSetChanged makes the list redraw with the
     * new count.
     */
    public final void setChapters(ChapterLink[] chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    static final class TocItemHolder {
        TextView titleView;
        ImageView cacheIcon;
        ImageView readableIcon;

        TocItemHolder() {
        }
    }


}
