/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served in a support-library
 * release: the callback that gets the picker's custom layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
