/*
 * Circle indicator that adds nothing to BaseCircleIndicator beyond its context constructor.
 */
package com.obroria.dzb.weex.ui.view;

import android.content.Context;

public class CircleIndicator extends BaseCircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

}
