/* Stand-in for the Weex DOM node (com.taobao.weex.dom) a component is created for. */
package com.taobao.weex.dom;

public class WXDomObject {
}
