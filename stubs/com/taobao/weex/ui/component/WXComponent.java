/* Stand-in for the Weex component base (com.taobao.weex.ui.component): the engine makes its host view. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this(instance, dom, parent, 0);
    }

    /**
     * The DOM node, parent and type are dropped here, whereas Weex keeps the node and parent.
     */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int type) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public void createView() {
        mHost = initComponentHostView(getContext());
    }

    public T getHostView() {
        return mHost;
    }

    public Context getContext() {
        return mInstance.getContext();
    }
}
