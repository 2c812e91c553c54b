/*
 * Exposes one synchronous Weex method that RSA-encrypts a string with a fixed embedded key and
 * returns the ciphertext as single-line Base64.
 */
package com.obroria.dzb.weex.module;

import android.util.Base64;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXRSAModule extends WXModule {

    @JSMethod(uiThread = false)
    public String encryWithPublicKey(String text) {
        byte[] encrypted = new byte[0];
        //加密
        try {
            // The text is encoded with the platform default charset, and the key string is
            // Base64-decoded into bytes before RSAUtil uses it.
            encrypted = RSAUtil.encryptByPublicKey(text.getBytes(), Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYT4gLowgh3WxUmyAmVEKpMPTHmEmTEJ0BpeKRIszGREPswTlMHIxleAAR/XdIdcJXt3N0sM2pDUOuSJsxfcBM/mfbZIuiW16W8Y7TcrRqjjMdCU1WIbP8Eeg3wu1AaD9+6Q9VQ3VV1/kViNXuBECHN1kJKYknUO6wJYIWy2+/iQIDAQAB", Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT breaks output into lines, so the newlines are stripped to return one
        // line.
        return Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll("\n", "");


    }
}
