/*
 * ConstraintLayout that claims each touch gesture for itself and its children. It stops its parent
 * from intercepting from the first down event, and it consumes any event its children leave.
 */
package com.evtaria.cjdzbreading.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestConstraintLayout extends ConstraintLayout {
    public NestConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public NestConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // getParent() must be non-null, which holds while the view is attached.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps unclaimed touches from passing on.
        return true;
    }
}
