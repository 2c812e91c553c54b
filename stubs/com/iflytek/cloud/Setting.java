/* Stand-in for the iFlytek speech SDK's settings (com.iflytek.cloud): the stand-in writes no log of its own. */
package com.iflytek.cloud;

public class Setting {
    public static void setShowLog(boolean showLog) {
    }
}
