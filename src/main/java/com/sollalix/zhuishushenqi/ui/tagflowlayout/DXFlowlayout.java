/*
 * Each visible child is first measured with its margins. The same row-wrapping pass then runs
 * twice: in onMeasure to get the total height and the widest row, and in onLayout to place the
 * children. usedWidth links the two steps; flow writes it and onMeasure reads it, so flow must run
 * first. Subclasses can change child measuring through measureTag and add gaps through spacing and
 * rowSpacing. checkLayoutParams makes the ViewGroup convert any other params to MarginLayoutParams
 * when a child is added, and the cast in flow relies on this.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// Lays the children out left to right and wraps to a new row when one does not fit.
public class DXFlowlayout extends ViewGroup {
    /**
     * The widest row end seen by the last flow pass, including the spacing after each row's last
     * child. It is reset at the start of each pass.
     */
    private int usedWidth;

    public DXFlowlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                measureTag(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            }
        }
        // The height comes from a pass that places nothing, using the width inside the padding. If
        // the spec size is 0, every child after the first starts a new row.
        int height = flow(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), false);
        // An EXACTLY width is used as given. Otherwise the width is the widest row plus padding;
        // resolveSize is applied only to the height, so this can exceed an AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // Runs through the measured children row by row, placing them when place is set; returns the rows' height.
    private int flow(int maxWidth, boolean place) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a child, so a child wider than maxWidth still
            // gets a row of its own. Example: with maxWidth 300 and children 120 and 200 wide, the
            // first sits at x 0 and x becomes 120; 120 + 200 > 300, so the second starts a new
            // row.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + rowSpacing(child);
                x = 0;
                rowHeight = 0;
            }
            if (place) {
                // Margins shift only the position; the bounds use the child's measured size.
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w + spacing(child);
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Earlier rows were added to y when the row wrapped, so only the last row's height is
        // added here. With no visible children the result is 0.
        return y + rowHeight;
    }

    protected void measureTag(View child, int widthMeasureSpec, int heightMeasureSpec) {
        // With zero used width and height, each child is measured against the full parent spec
        // minus padding and its own margins.
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    // The room after a child in its row, and above a child that starts a new row.
    protected int spacing(View child) {
        return 0;
    }

    protected int rowSpacing(View child) {
        return 0;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this check are converted by generateLayoutParams(LayoutParams) when the
     * child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
