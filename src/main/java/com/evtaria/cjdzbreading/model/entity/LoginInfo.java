/*
 * Holds an int user account id and a salt string, each read and written through plain accessors
 * with no checks on either.
 */
package com.evtaria.cjdzbreading.model.entity;

public class LoginInfo {
    private int userAccountId;
    private String salt;

    public int getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(int userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
