/*
 * Mutable bean with no logic: each field has a plain getter and setter, and fields default to
 * false and null, so a caller must set every value it means to hand on.
 */
package com.vallaria.framework.model;

/**
 * The result of a QQ or WeChat sign-in handed to the script: the third-party profile, and the
 * app account when the login request ran. throwable carries the message of the outcome.
 */
public class OauthUserInfo {
    /**
     * Stays false until setSuccess(true), so a new instance reads as a failure.
     */
    private boolean success;
    private String throwable;
    /**
     * gender, iconUrl, name, unionId and extend are stored exactly as given; nothing here checks
     * or reshapes them.
     */
    private String gender;
    private String iconUrl;
    private String name;
    private String unionId;
    private String extend;
    /**
     * userAccountId and salt have the same names and String types as OauthUserResult.DataBean, so
     * the server's values copy straight across.
     */
    private String userAccountId;
    private String salt;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getThrowable() {
        return throwable;
    }

    public void setThrowable(String throwable) {
        this.throwable = throwable;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
