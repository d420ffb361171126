/*
 * A pull-to-refresh header for PtrFrameLayout that switches between three layouts: pull, release
 * and refreshing. As the user drags, onUIPositionChange compares the current offset with the
 * refresh offset and shows either the pull or the release layout. When the refresh begins, the
 * refreshing layout appears with a random line from a string array and a frame animation starts.
 * When it completes, all layouts are hidden and the animation stops. The refreshing flag keeps
 * each start paired with one stop.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Random;

public class BookCityRefreshHeader extends FrameLayout implements in.srain.cube.views.ptr.PtrUIHandler {
    //拉的进度条
    private LinearLayout pullLayout;
    //释放页面进度条
    private LinearLayout releaseLayout;
    //正在刷新
    private LinearLayout refreshingLayout;
    //刷新图片
    private ImageView refreshingImage;
    private TextView refreshingText;

    private String[] refreshTexts;
    private AnimationDrawable animation;
    /**
     * The flag mirrors whether this header started the animation, so stopAnimation stops it only
     * once.
     */
    private boolean refreshing = false;

    /**
     * The constructors chain down to the three-argument form, which inflates and binds the views.
     */
    public BookCityRefreshHeader(Context context) {
        this(context, null);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated directly into this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.bookcity_refresh_header, this);
        pullLayout = (LinearLayout) findViewById(R.id.pull_to_refresh);
        releaseLayout = (LinearLayout) findViewById(R.id.release_to_refresh);
        refreshingLayout = (LinearLayout) findViewById(R.id.refreshing);
        refreshingImage = (ImageView) findViewById(R.id.refreshing_img);
        refreshingText = (TextView) findViewById(R.id.refreshing_text);
        refreshingImage.setImageResource(R.drawable.shelf_animation);
        // The cast requires shelf_animation to be an animation-list drawable; any other drawable
        // throws here.
        this.animation = (AnimationDrawable)refreshingImage.getDrawable();
        this.refreshTexts = getResources().getStringArray(R.array.refresh_text_array);
    }

    //停止动画
    private void stopAnimation()
    {
        // Nothing happens when no refresh animation is running.
        if(refreshing) {
            refreshing = false;
            animation.stop();
        }
    }

    /**
     * Reset needs no action, because onUIRefreshComplete already hides everything.
     */
    @Override
    public final void onUIReset(PtrFrameLayout frame) {

    }

    /**
     * No preparation is done; the layouts are switched in onUIPositionChange.
     */
    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {

    }


    //正在刷新
    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        // The pull and release layouts are hidden, and only the refreshing layout is shown.
        pullLayout.setVisibility(View.GONE);
        releaseLayout.setVisibility(View.GONE);
        refreshingLayout.setVisibility(View.VISIBLE);
        try {
            Random e = new Random();
            // nextInt(99) returns 0 to 98. An array shorter than 99 can throw, which is caught and
            // leaves the previous text, and entries beyond index 98 are never chosen.
            int r = e.nextInt(99);
            this.refreshingText.setText(this.refreshTexts[r]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The animation is stopped before it is started, so a header that was already refreshing
        // begins again from the first frame.
        stopAnimation();
        if (!refreshing) {
            refreshing = true;
            animation.start();
        }
    }

    //全部隐藏并停止动画
    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        pullLayout.setVisibility(View.GONE);
        releaseLayout.setVisibility(View.GONE);
        refreshingLayout.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
        // The layouts change only for status 2; any other status leaves the current layout in
        // place.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        // The pull layout is shown below the refresh offset whether or not the finger is down.
        if (currentPos < mOffsetToRefresh)
        {
            if (status == 2) {
                pullLayout.setVisibility(View.VISIBLE);
                releaseLayout.setVisibility(View.GONE);
                refreshingLayout.setVisibility(View.GONE);
            }

        }
        else if (currentPos > mOffsetToRefresh)
        {
            // Above the offset, the release layout appears only while the finger is down. A
            // position exactly equal to the offset changes nothing.
            if (isUnderTouch && status == 2) {
                pullLayout.setVisibility(View.GONE);
                releaseLayout.setVisibility(View.VISIBLE);
                refreshingLayout.setVisibility(View.GONE);
            }
        }
    }
}
