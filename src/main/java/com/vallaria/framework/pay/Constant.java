/*
 * Holds the WeChat pay app id and app secret as string constants.
 */
package com.vallaria.framework.pay;

public class Constant {
    //微信支付service层的appid、appsecret
     public static final String WEIXIN_APPID="YOUR_WEIXIN_APPID";
    public static final String WEIXIN_APPSECRET="YOUR_WEIXIN_APPSECRET";

}
