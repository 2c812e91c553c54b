/*
 * Exposes a CircleProgressView to Weex pages as a download progress indicator. Creating the host
 * view starts its 0 to 100 animation. After that, the progress prop sets the current value and the
 * state prop is passed to setDrawBitmap. Both setters use the view stored in
 * initComponentHostView, so they rely on the host view having been created first.
 */
package com.obroria.dzb.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.obroria.dzb.weex.ui.view.CircleProgressView;

/**
 * 下载动画
 */
public class WxDownLoadComponent extends WXComponent<CircleProgressView> {
        private CircleProgressView circleProgressView;
    public WxDownLoadComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected CircleProgressView initComponentHostView(@NonNull Context context) {
        circleProgressView = new CircleProgressView(context);
        circleProgressView.startAnimProgress(0, 100);
        return circleProgressView;
    }
    @WXComponentProp(name = "progress")
    public void setProgress(int progress){
        circleProgressView.setCurrent(progress);
    }
    @WXComponentProp(name = "state")
    public void setState(String state){
        circleProgressView.setDrawBitmap(state);
    }
}
