/*
 * Tests the Weex components registered by tag. Each test builds a WXSDKInstance on a started
 * activity, creates a component with WXSDKEngine.createComponent, sets props with setComponentProp
 * and then inspects the host view. Native graphics mode lets the draw helper render host views
 * into real bitmaps, so pixel colours can be compared.
 */
package com.obroria.dzb.weex.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.obroria.dzb.weex.ui.widget.BezierWaveView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.evtaria.cjdzbreading.AppFixture.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The registered components, created by tag, host view made, props applied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        // A fresh started activity backs the instance in every test, so components from one test
        // never share a context with another.
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void progressViewDrawsProgressAndState() throws Exception {
        WXComponent component = WXSDKEngine.createComponent("progress-view", instance);
        // Progress is given as the int 0 here and as the string "100" below, so the component must
        // accept both forms.
        WXSDKEngine.setComponentProp(component, "progress", 0);
        WXSDKEngine.setComponentProp(component, "state", "11");
        // Progress 0 with state "11" is the running case; progress "100" with state "14" is the
        // finished one.
        Bitmap running = draw(component.getHostView());
        WXSDKEngine.setComponentProp(component, "progress", "100");
        WXSDKEngine.setComponentProp(component, "state", "14");
        Bitmap done = draw(component.getHostView());
        // The ring's left side is filled only at full progress; the middle shows the state picture.
        assertNotEquals(running.getPixel(3, 50), done.getPixel(3, 50));
        // The centre pixel shows the state picture: orange for state "11", green for state "14".
        assertEquals(Color.parseColor("#FB8C00"), running.getPixel(50, 50));
        assertEquals(Color.parseColor("#43A047"), done.getPixel(50, 50));
    }

    @Test
    public void gifViewsAnimate() throws Exception {
        WXComponent gif = WXSDKEngine.createComponent("gif-view", instance);
        // isRecord true gives the image a running AnimationDrawable; setting isplaying to false
        // then swaps in a drawable that does not animate.
        WXSDKEngine.setComponentProp(gif, "isRecord", true);
        assertTrue(((AnimationDrawable) ((ImageView) gif.getHostView()).getDrawable()).isRunning());
        WXSDKEngine.setComponentProp(gif, "isplaying", false);
        assertFalse(((ImageView) gif.getHostView()).getDrawable() instanceof AnimationDrawable);

        // play-gif runs its animation as soon as it is created, with no props set.
        WXComponent playing = WXSDKEngine.createComponent("play-gif", instance);
        assertTrue(((AnimationDrawable) ((ImageView) playing.getHostView()).getDrawable()).isRunning());
    }

    @Test
    public void waveViewDrawsWaveBelowTheMiddle() throws Exception {
        WXComponent wave = WXSDKEngine.createComponent("wave-view", instance);
        // A pixel near the top stays fully transparent while one near the bottom is more blue than
        // red, which places the wave in the lower part of the view.
        Bitmap bitmap = draw((BezierWaveView) wave.getHostView());
        assertEquals(0, Color.alpha(bitmap.getPixel(50, 5)));
        assertTrue(Color.blue(bitmap.getPixel(50, 95)) > Color.red(bitmap.getPixel(50, 95)));
    }
}
