/* Stand-in for the Weex module base (com.taobao.weex.common): the engine sets the page instance. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
