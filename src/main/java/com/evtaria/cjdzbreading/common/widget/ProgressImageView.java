/*
 * An image view used as a progress indicator: start shows the view and runs its drawable's
 * animation, and stop halts that animation and hides the view again.
 */
package com.evtaria.cjdzbreading.common.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * This view relies on AppCompatImageView exposing
 * getDrawable and setVisibility.
 */
public class ProgressImageView extends AppCompatImageView {
    private Animation animation;
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Precondition: the current drawable must implement Animatable or the cast throws. The
     * isRunning check lets start be called again while already spinning.
     */
    public void start(){
        setVisibility(VISIBLE);
        Animatable animatable = (Animatable)getDrawable();
        if (!animatable.isRunning()){
            animatable.start();
        }
    }

    public void stop(){
        Animatable animatable = (Animatable)getDrawable();
        if (animatable.isRunning()){
            animatable.stop();
        }
        // GONE rather than INVISIBLE, so the stopped indicator takes no space in the layout.
        setVisibility(GONE);
    }
}
