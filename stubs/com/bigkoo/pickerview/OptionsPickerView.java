/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served in a support-library
 * release: a one-column options picker. The Builder's layout is inflated into a panel at the
 * bottom of a dimmed overlay that show() adds to the activity's content view and dismiss()
 * removes; the layout must hold a WheelView, which shows the items. returnData() reports the
 * wheel's row to the OnOptionsSelectListener; a tap on the overlay dismisses it when outside
 * cancel is on.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Builder builder;
    private final FrameLayout rootView;
    private final View contentView;
    private final WheelView wheel;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        rootView = new FrameLayout(builder.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> {
            if (builder.outSideCancelable) {
                dismiss();
            }
        });
        // Builder.layoutRes stays 0 unless setLayoutRes is called, and then this inflate fails;
        // the library instead falls back to its own built-in options layout.
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, rootView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentView, params);
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        wheel = findWheel(contentView);
        if (wheel == null) {
            throw new IllegalStateException("the picker layout holds no WheelView");
        }
        wheel.setTextSize(builder.contentTextSize);
        wheel.setDividerColor(builder.dividerColor);
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    private static WheelView findWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setPicker(List<T> options) {
        wheel.setItems(options);
        wheel.setCurrentItem(Math.min(builder.option1, wheel.getMaxValue()));
    }

    public void show() {
        if (rootView.getParent() == null) {
            ViewGroup content = ((Activity) builder.context).getWindow().getDecorView().findViewById(android.R.id.content);
            content.addView(rootView);
        }
    }

    /**
     * Removes the overlay at once, without the exit animation the library plays before it removes
     * the picker.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, contentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private boolean outSideCancelable = true;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
