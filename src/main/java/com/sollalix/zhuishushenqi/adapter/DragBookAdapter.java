/*
 * Keeps a grid's books in order and lets the user drag one to a new slot. The drag callbacks run
 * in order: onItemMoved swaps the touched book for the shared placeholder, each onItemSwapped
 * moves that placeholder to the hovered position, and onDragStart ends the drag by putting the
 * book where the placeholder sits and giving the list to the host if it moved. Before each move,
 * saveOldPositions records every visible child's top and left by item id, and animateReorder then
 * slides the children from those spots to their new ones on the next draw. replaceBooks is ignored
 * while a drag is running.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.sollalix.zhuishushenqi.model.BookCityBean;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityDragCallback;
import com.sollalix.zhuishushenqi.widget.DragDropGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DragBookAdapter extends BaseAdapter implements BookCityDragCallback
{
    protected DragHost host;

    protected Context context;

    // Stands in the list at the current drag position while a book is being dragged.
    public static BookCityBean placeholder = new BookCityItem();

    protected ArrayList<BookCityBean> books = null;
    /**
     * The book being dragged, held outside the list while the placeholder takes its slot.
     */
    private BookCityBean draggedBook = null;

    /**
     * The three positions start at -1, which isValidPosition rejects, so no move happens until
     * onItemMoved sets them.
     */
    private int dragStartPos = -1;

    private int dropPos = -1;

    private int dragPos = -1;

    private boolean dragCancelled = false;

    private boolean dragging = false;

    private boolean dragActive = false;

    /**
     * Exclusive bounds on onItemSwapped targets. With -1 and Integer.MAX_VALUE, every valid
     * position passes.
     */
    private int minPos = -1;

    private int maxPos = Integer.MAX_VALUE;

    /**
     * Screen tops of visible children keyed by item id. saveOldPositions fills it, and the
     * pre-draw pass in animateReorder reads it and then empties it.
     */
    final HashMap<Long, Integer> oldTops = new HashMap();

    final HashMap<Long, Integer> oldLefts = new HashMap();

    /**
     * Duration of each slide, in milliseconds.
     */
    int animDuration = 300;

    protected abstract BookCityBean getBookForView(View paramView);

    @Override
    public Object getItem(int position)
    {
        return getBook(position);
    }

    public DragBookAdapter(Context context, DragHost host)
    {
        this.host = host;
        this.context = context;
        this.books = new ArrayList();
    }

    /**
     * This is the only place either flag is written. dragging blocks replaceBooks, and dragActive
     * gates onItemSwapped.
     */
    private void setDragging(boolean dragging)
    {
        this.dragging = dragging;
        this.dragActive = dragging;
    }

    public final void replaceBooks(List<BookCityBean> newBooks)
    {
        if ((this.dragging) || (newBooks == null))
            return;

        this.books.clear();
        this.books.addAll(newBooks);

        notifyDataSetChanged();
        animateReorder(new long[0]);
    }

    @Override
    public int getCount()
    {
        return this.books == null ? 0 : this.books.size();
    }

    public final BookCityBean getBook(int position)
    {
        return this.books.get(position);
    }

    /**
     * Ids come from the books, and the placeholder takes the dragged book's id, so animateReorder
     * can match a moved view to its saved position.
     */
    @Override
    public long getItemId(int position)
    {
        return this.books.get(position).getId();
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return getCount() > 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    public final boolean isValidPosition(int position)
    {
        return (position >= 0) && (position < this.books.size());
    }

    /**
     * With books [A,B,C,D], B's placeholder at 1 and newPosition 3, the removal gives [A,C,D] and
     * the insertion gives [A,C,D,P]. newPosition was checked against the size before removal, so
     * it is never past the end afterwards.
     */
    private void moveDragItem(int newPosition)
    {
        if (this.draggedBook == null)
            return;

        if ((isValidPosition(this.dragPos)) && (isValidPosition(newPosition)))
        {
            // Positions are captured before the list changes, while the children still show the
            // old order.
            saveOldPositions();
            this.books.remove(this.dragPos);

            this.dragPos = newPosition;
            this.books.add(this.dragPos, placeholder);
            placeholder.setId(this.draggedBook.getId());

            animateReorder(new long[0]);
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemMoved(int sourcePos, int targetPos, View lastDragView)
    {
        setDragging(true);

        // The start position comes from the touched view's book, not from sourcePos. Because
        // dragPos equals it, moveDragItem removes the book and puts the placeholder in the same
        // slot.
        int itemPosition = this.books.indexOf(getBookForView(lastDragView));
        if (isValidPosition(itemPosition))
        {
            this.draggedBook = this.books.get(itemPosition);
            this.dragStartPos = itemPosition;
            this.dragPos = itemPosition;
            moveDragItem(itemPosition);
        }
    }

    @Override
    public final void onItemSwapped(int sourcePos, int targetPos, View lastMoveView)
    {
        if (lastMoveView == null)
            return;

        int moveId = this.books.indexOf(getBookForView(lastMoveView));
        // Ignored unless a drag is active and the hovered book is in a different valid slot
        // strictly between minPos and maxPos.
        if ((!this.dragActive) || (this.dragPos == moveId) || (!isValidPosition(moveId)) || (moveId <= this.minPos) || (moveId >= this.maxPos))
            return;

        moveDragItem(moveId);
    }

    @Override
    public final void onDragStart()
    {
        // Both drag flags are cleared before the early return, so later swaps are ignored and
        // replaceBooks works again either way.
        setDragging(false);

        if ((this.dragCancelled) || (this.draggedBook == null))
            return;

        // If the placeholder moved, the book replaces it there, so [A,C,D,P] becomes [A,C,D,B]
        // with dropPos 3. Otherwise the placeholder is removed and the book returns to
        // dragStartPos.
        if ((isValidPosition(this.dragPos)) && (this.dragPos != this.dragStartPos))
        {
            this.dropPos = this.dragPos;
            this.books.set(this.dropPos, this.draggedBook);
            saveOldPositions();

            notifyDataSetChanged();
        }
        else if (isValidPosition(this.dragStartPos))
        {
            this.books.remove(this.dragPos);
            this.books.add(this.dragStartPos, this.draggedBook);
            this.dropPos = this.dragStartPos;

            notifyDataSetChanged();
        }

        this.draggedBook = null;
        // The host gets the list only when the final slot differs from the start.
        if (this.dragStartPos != this.dragPos)
        {
            this.host.setBooks(this.books);
        }
    }

    // Animates visible children from their saved positions to their new ones on the next draw.
    private void animateReorder(final long[] excludeIds) {
        if (this.oldTops.isEmpty()) {
            return;
        }
        ViewTreeObserver observer = this.host.getGridView().getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing itself first makes this listener run only for the first frame after the
                // change.
                DragBookAdapter.this.host.getGridView().getViewTreeObserver().removeOnPreDrawListener(this);
                int firstPosition = DragBookAdapter.this.host.getGridView().getFirstVisiblePosition();
                for (int i = 0; i < DragBookAdapter.this.host.getGridView().getChildCount(); i++)
                {
                    View view = DragBookAdapter.this.host.getGridView().getChildAt(i);
                    int position = firstPosition + i;
                    long itemId = DragBookAdapter.this.getItemId(position);
                    Integer startTop = DragBookAdapter.this.oldTops.get(Long.valueOf(itemId));
                    Integer startLeft = DragBookAdapter.this.oldLefts.get(Long.valueOf(itemId));
                    int top = view.getTop();
                    int left = view.getLeft();
                    // Children with no saved top, or whose top is unchanged, are not animated.
                    if ((startTop == null) || (top == startTop.intValue()))
                        continue;

                    boolean skipAnimation = false;
                    for (long downloadChapterInfo : excludeIds)
                    {
                        if (itemId != downloadChapterInfo)
                            continue;

                        skipAnimation = true;
                        break;
                    }

                    if (skipAnimation) {
                        continue;
                    }

                    // Each translation runs from old minus new to 0. An old top of 200 and a new
                    // top of 400 give -200, so the view first appears where it was and slides
                    // down.
                    int deltaY = startTop.intValue();
                    int deltaX = 0;
                    if (startLeft != null) {
                        deltaX = startLeft.intValue();
                    }

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(new Animator[] { ObjectAnimator.ofFloat(view, "translationY", deltaY - top, 0.0F), ObjectAnimator.ofFloat(view, "translationX", deltaX - left, 0.0F) });

                    set.setDuration(DragBookAdapter.this.animDuration).start();
                }

                // After this clear, animateReorder does nothing until positions are saved again.
                DragBookAdapter.this.oldTops.clear();
                return true;
            }
        });
    }

    private void saveOldPositions()
    {
        int firstPosition = this.host.getGridView().getFirstVisiblePosition();
        for (int i = 0; i < this.host.getGridView().getChildCount(); i++)
        {
            View view = this.host.getGridView().getChildAt(i);
            int position = firstPosition + i;
            // Positions outside the list are skipped, because getItemId would throw on them.
            if (!isValidPosition(position))
                continue;
            long id = getItemId(position);
            this.oldTops.put(Long.valueOf(id), Integer.valueOf(view.getTop()));
            this.oldLefts.put(Long.valueOf(id), Integer.valueOf(view.getLeft()));
        }
    }

    /**
     * getGridView supplies the view whose children are measured and animated. setBooks receives
     * the reordered list after a drag that moved a book.
     */
    public static abstract interface DragHost
    {
        public abstract void setBooks(ArrayList<BookCityBean> paramArrayList);

        public abstract DragDropGirdView getGridView();
    }
}
