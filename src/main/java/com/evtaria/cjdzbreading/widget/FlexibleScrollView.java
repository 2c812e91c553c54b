/*
 * Scroll view that, once its content sits at the top or bottom edge, turns further dragging into a
 * translation of the whole view at half the finger distance, then animates back to rest when the
 * finger lifts. topDownY and bottomDownY record the finger position where each edge was first
 * reached within a gesture, and both are cleared on lift or cancel. Scroll changes go to an
 * optional listener after ScrollView has handled them.
 */
package com.evtaria.cjdzbreading.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑到顶部或底部时带回弹效果的scrollview
 */

public class FlexibleScrollView extends ScrollView {
    private ScrollViewListener scrollListener = null;
    private ObjectAnimator translationAnimator;
    /**
     * A value of 0 means no anchor has been recorded yet for the current gesture.
     */
    private int topDownY;
    private int bottomDownY;

    public FlexibleScrollView(Context context) {
        this(context, null);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() != 0) {
                    //执行动画回弹
                    translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
                    // The return takes 300 ms. translationAnimator is kept so that a new drag past
                    // an edge can cancel it part-way.
                    translationAnimator.setDuration(300);
                    translationAnimator.start();
                }
                // Clearing both anchors makes the next gesture record fresh ones at the point
                // where it reaches an edge.
                bottomDownY = 0;
                topDownY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (getScrollY() <= 0) {//当第一次滑到顶部的时候，执行过度滚动效果开始
                    if (topDownY == 0) {
                        topDownY = (int) ev.getY();
                    }
                    if (ev.getY() > topDownY) {//向下滚动，则执行过度滚动
                        // Example: with anchor 200 and the finger at 300, translationY becomes 50.
                        // Returning true skips super, so the content does not scroll meanwhile.
                        setTranslationY((ev.getY() - topDownY) / 2);
                        return true;
                    } else {
                        //向上滚动则取消过渡动画，交由super去做
                        if (translationAnimator != null && translationAnimator.isRunning()) {
                            translationAnimator.cancel();
                        }
                    }
                }
                // True when the child's bottom is within view, so getChildAt(0) must return a
                // child. For content shorter than the view, both edge checks hold: a downward drag
                // returns in the top branch, and an upward one falls through to here.
                if (getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
                    if (bottomDownY == 0) {
                        bottomDownY = (int) ev.getY();
                    }
                    if (ev.getY() - bottomDownY < 0) {//向上滚动，则执行过度滚动
                        setTranslationY((ev.getY() - bottomDownY) / 2);
                        return true;
                    } else {
                        //向下滚动则取消过渡动画，交由super去做
                        if (translationAnimator != null && translationAnimator.isRunning()) {
                            translationAnimator.cancel();
                        }
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }


    public interface ScrollViewListener {
        void onScrolled(FlexibleScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
