/*
 * Animates two filled waves. A Runnable posted every 16 ms while the view is attached moves a
 * shared phase and redraws. onDraw draws both waves from that phase, the second half a wavelength
 * ahead and lower. Detaching removes the pending frame, which ends the loop.
 */
package com.obroria.dzb.weex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 录音的波浪：two Bezier waves across the middle of the view, moving while the view is shown.
 */
public class BezierWaveView extends View {
    private static final long FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Phase steps by 0.05 and wraps at 1, so a wave moves one wavelength every 20 frames,
            // about 320 ms.
            phase = (phase + 0.05f) % 1f;
            invalidate();
            // The Runnable posts itself again, so the single post made on attach keeps the loop
            // running until removeCallbacks.
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public BezierWaveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(nextFrame, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, Color.argb(0x66, 0x1E, 0x88, 0xE5), phase, getHeight() / 6f);
        // Half a phase ahead and with a smaller amplitude, so the two waves do not line up.
        drawWave(canvas, Color.argb(0xAA, 0x1E, 0x88, 0xE5), (phase + 0.5f) % 1f, getHeight() / 8f);
    }

    /** One wave: a run of half-wavelength Bezier arcs, shifted by the phase, filled down to the bottom. */
    private void drawWave(Canvas canvas, int color, float phase, float amplitude) {
        float waveLength = getWidth() / 2f;
        float middle = getHeight() / 2f;
        path.reset();
        // Starts up to one wavelength left of the view, so the shifted wave always covers the left
        // edge: width 400 gives waveLength 200, and phase 0.5 makes x start at -100.
        float x = -waveLength + phase * waveLength;
        path.moveTo(x, middle);
        // Each step adds a half-wavelength arc whose control point alternates above and below the
        // middle, until the path passes the right edge.
        for (int i = 0; x < getWidth(); i++) {
            float half = waveLength / 2;
            path.quadTo(x + half / 2, middle + (i % 2 == 0 ? -amplitude : amplitude), x + half, middle);
            x += half;
        }
        path.lineTo(x, getHeight());
        // The path returns along the bottom to the starting side, so the fill covers everything
        // under the wave.
        path.lineTo(-waveLength, getHeight());
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
