/* Stand-in for Umeng's platform enum (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app signs in with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
