/*
 * Draws a download ring and a state icon. startAnimProgress animates current toward the target
 * through setCurrent, which clamps and redraws. setDrawBitmap picks the icon by matching the state
 * text against DownModel state numbers. onDraw sizes everything from the smaller side of the view,
 * so the ring stays round in a view that is not square.
 */
package com.obroria.dzb.weex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.obroria.dzb.weex.R;
import com.obroria.dzb.weex.mydownload.DownModel;

/**
 * 下载进度圆环：a ring filled clockwise from the top by the download progress, with the picture of
 * the download state (DownModel states, given as text) in its middle.
 */
public class CircleProgressView extends View {
    private static final int TRACK_COLOR = Color.parseColor("#DDDDDD");
    private static final int PROGRESS_COLOR = Color.parseColor("#43A047");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 100;
    private int current;
    private Bitmap stateBitmap;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Sets the maximum and moves the ring to the progress in a short animation. */
    public void startAnimProgress(int progress, int max) {
        // The new maximum is set before the animation starts, so every animated value is clamped
        // against it.
        this.max = max;
        if (animator != null) {
            // A running animation is cancelled so two animators do not both drive current; the new
            // one starts from wherever the ring is now.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(current, progress);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setCurrent((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    public void setCurrent(int current) {
        // Clamped to 0..max: with max 100, 120 draws as 100 and -5 draws as 0.
        this.current = Math.max(0, Math.min(current, max));
        invalidate();
    }

    /** The picture for a download state: to download, downloading (tap pauses), failed, done. */
    public void setDrawBitmap(String state) {
        int res = 0;
        // A null state is replaced so the switch on a string does not throw; it then matches no
        // case and clears the icon.
        switch (state == null ? "" : state) {
            // The constants are ints, so each case label is a state number as text, the form in
            // which the page passes states.
            case "" + DownModel.DOWN_NO:
            case "" + DownModel.DOWN_WAIT:
            case "" + DownModel.DOWN_STOP:
                res = R.drawable.icon_download;
                break;
            case "" + DownModel.DOWN_RUNNING:
                res = R.drawable.icon_pause;
                break;
            case "" + DownModel.DOWN_ERROR:
                res = R.drawable.icon_error;
                break;
            case "" + DownModel.DOWN_COMPLETE:
                res = R.drawable.icon_done;
                break;
            default:
                break;
        }
        // An unknown state leaves res at 0 and clears the icon instead of keeping the picture of
        // the last state.
        stateBitmap = res == 0 ? null : BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the side, and the ring is inset by half the stroke so the
        // stroke stays inside the view.
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        ring.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setColor(TRACK_COLOR);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(PROGRESS_COLOR);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: current 25 of max 100
        // sweeps 90 degrees.
        canvas.drawArc(ring, -90, 360f * current / max, false, paint);
        if (stateBitmap != null) {
            // The icon fills the middle half: for a 200-pixel side, side is 100 and the icon spans
            // 50..150 on both axes.
            float side = size / 2;
            canvas.drawBitmap(stateBitmap, null, new RectF(side / 2, side / 2, side * 1.5f, side * 1.5f), null);
        }
    }
}
