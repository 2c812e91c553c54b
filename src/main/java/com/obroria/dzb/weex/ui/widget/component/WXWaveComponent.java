/*
 * Weex component that hosts a BezierWaveView for the recording animation and exposes clearRecorder
 * to JavaScript.
 */
package com.obroria.dzb.weex.ui.widget.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.obroria.dzb.weex.ui.widget.BezierWaveView;

/**
 * 录音的动画
 */

public class WXWaveComponent extends WXComponent<BezierWaveView> {
    /**
     * Same object that initComponentHostView returns as the host view; cleared by clearRecorder.
     */
    private BezierWaveView bezierWaveView;

    public WXWaveComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected BezierWaveView initComponentHostView(@NonNull Context context) {
        bezierWaveView = new BezierWaveView(context);
        return bezierWaveView;
    }

    /**
     * Runs off the UI thread and only drops this component's field reference; the null check makes
     * repeated calls no-ops.
     */
    @JSMethod(uiThread = false)
    public void clearRecorder() {
        if (bezierWaveView != null) {
            bezierWaveView = null;
        }
    }
}
