/*
 * The field names match the JSON keys of the answer, so a reflective parser can fill the bean
 * without annotations; renaming a field breaks that mapping.
 */
package com.vallaria.framework.model;

/**
 * The server's answer to user/oauthLogin: {"code","message","data":{userAccountId, salt}}.
 */
public class OauthUserResult {
    /**
     * code is kept as text, so callers compare it with string values rather than numbers.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a parser can create it without an outer instance; data stays null when the
     * answer has none.
     */
    public static class DataBean {
        private String userAccountId;
        private String salt;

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
}
