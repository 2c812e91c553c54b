/*
 * Draws the image set on the view as a circle, with an optional ring whose width and colour come
 * from the roundedimageview attributes. Each way of setting an image turns it into a bitmap and
 * calls setup. setup builds a clamped BitmapShader, works out both radii from the current view
 * size and fits the bitmap through updateShaderMatrix. onSizeChanged reruns setup because the
 * radii and the matrix depend on the size, and onDraw only paints two circles with the prepared
 * paints.
 */
package com.evtaria.cjdzblistening.memodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtaria.cjdzblistening.loginmodule.R;

public class CircleImageView extends AppCompatImageView {
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public PaintFlagsDrawFilter drawFilter;

    private int borderWidth = 0;
    // 边框颜色
    private int borderColor = Color.WHITE;

    private Bitmap sourceBitmap;
    private BitmapShader bitmapShader;

    private int bitmapHeight;
    private int bitmapWidth;

    private float fillRadius;
    private float borderRadius;

    /**
     * viewReady is set only at the end of the constructor. The superclass constructor can set an
     * image before that, and Java runs this class's field initializers only after super returns,
     * so the paints and rectangles are not ready yet. In that case setup only sets setupPending,
     * and the constructor replays it. Neither flag has an initializer, so values written during
     * super survive.
     */
    private boolean viewReady;
    private boolean setupPending;

    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int MINUS_ONE = -1;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, ZERO);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview, defStyle, ZERO);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, ZERO);

        borderColor = typedArray.getColor(R.styleable.roundedimageview_border_color, Color.WHITE);
        typedArray.recycle();

        viewReady = true;

        if (setupPending) {
            setup();
            setupPending = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        // The fill circle is centred on the view with radius fillRadius, and the shader matrix
        // decides which part of the bitmap shows through it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, bitmapPaint);
        if (borderWidth > ZERO) {
            // With a 100x100 view and borderWidth 5, borderRadius is 47.5, so the 5-pixel stroke
            // covers radii 45 to 50: it meets the fill circle of radius 45 and the view edge
            // exactly.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        sourceBitmap = bitmap;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = drawableToBitmap(getDrawable());
        setup();
    }

    /**
     * Returns a BitmapDrawable's own bitmap as is, and otherwise draws the drawable into a new
     * ARGB_8888 bitmap of its intrinsic size. Returns null for a null drawable or when the bitmap
     * cannot be allocated.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= ZERO || drawable.getIntrinsicHeight() <= ZERO) {
                // A 1x1 bitmap is enough for a colour, or for a drawable of no size such as a plain
                // shape, since the CLAMP tiling stretches that pixel over the whole circle.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(ZERO, ZERO, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setup() {
        if (!viewReady) {
            setupPending = true;
            return;
        }

        // With no bitmap, for example after a failed conversion, setup stops here, so the paints
        // keep whatever shader an earlier call gave them.
        if (sourceBitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        viewRect.set(ZERO, ZERO, getWidth(), getHeight());

        // The stroke is centred on borderRadius with half of borderWidth on each side, so (side -
        // borderWidth) / 2 puts its outer edge on the shorter side of the view.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        // The fill area is the view inset by borderWidth on every side, so its width is the view
        // width minus twice the border.
        borderRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        fillRadius = Math.min(borderRect.height() / 2, borderRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Scales the bitmap uniformly so it covers borderRect and centres the overflow. Example: with
     * borderRect 90x90 and a 200x100 bitmap, 200*90 > 90*100, so the scale is 90/100 = 0.9. The
     * scaled width is then 180, and dx is (90-180)/2 = -45, cropping 45 pixels from each side.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = ZERO;
        float dy = ZERO;

        shaderMatrix.set(null);

        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        //图片位置调整
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}
