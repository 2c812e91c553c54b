/* Stand-in for the Weex callback (com.taobao.weex.bridge) a script hands to a module method. */
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers once; the script's callback is released. */
    void invoke(Object data);

    /** Answers and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
