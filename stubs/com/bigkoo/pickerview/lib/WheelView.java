/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served in a support-library
 * release: the wheel a picker's layout holds, here a NumberPicker showing the items' texts, with
 * the content text size (dp) and the colour of the lines around the selected row.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
    }

    public void setItems(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? null : texts);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setTextSize(float dp) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float row = getHeight() / 3f;
        canvas.drawLine(0, row, getWidth(), row, dividerPaint);
        canvas.drawLine(0, row * 2, getWidth(), row * 2, dividerPaint);
    }
}
