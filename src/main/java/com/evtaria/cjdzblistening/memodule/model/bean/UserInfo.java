/*
 * Holds the account data that user/info returns for the me and account screens. Every string
 * getter maps null to "", so views can show the values directly.
 */
package com.evtaria.cjdzblistening.memodule.model.bean;

import java.io.Serializable;

/**
 * The account as user/info gives it: its mobile and its QQ and WeChat names and avatars, "" when
 * absent, and what is bound.
 */
public class UserInfo implements Serializable {
    /**
     * The "" defaults cover fields the response leaves out; a null written into a field still
     * reads as "" through the getters.
     */
    private String mobile = "";
    private String qqName = "";
    private String qqIcon = "";
    private String wechatName = "";
    private String wechatIcon = "";
    private boolean isBindQQ;
    private boolean isBindWechat;
    private boolean isBindMobile;

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getMobile() {
        return orEmpty(mobile);
    }

    public String getQqName() {
        return orEmpty(qqName);
    }

    public String getQqIcon() {
        return orEmpty(qqIcon);
    }

    public String getWechatName() {
        return orEmpty(wechatName);
    }

    public String getWechatIcon() {
        return orEmpty(wechatIcon);
    }

    /**
     * The getter names double the Is prefix of the isBind fields. Only the QQ and WeChat flags
     * have setters, so the mobile flag can't be changed after loading.
     */
    public boolean isIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(boolean isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public boolean isIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public boolean isIsBindMobile() {
        return isBindMobile;
    }
}
