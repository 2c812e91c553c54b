package com.obroria.dzb.weex.module;

import android.app.Application;
import android.util.Base64;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The "rsa" module encrypts a text under the server's RSA public key. */
@RunWith(RobolectricTestRunner.class)
public class WXRSAModuleTest {

    @Test
    public void encryWithPublicKeyAnswersOneRandomlyPaddedBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WXModule module = WXSDKEngine.createModule("rsa", new WXSDKInstance(app));
        String first = (String) WXSDKEngine.callModuleMethod(module, "encryWithPublicKey", "secret1");
        // The built-in key is 1024 bits: one 128-byte block; PKCS#1 padding makes each one differ.
        assertEquals(128, Base64.decode(first, Base64.DEFAULT).length);
        assertNotEquals(first, WXSDKEngine.callModuleMethod(module, "encryWithPublicKey", "secret1"));
    }

    @Test
    public void encryptByPublicKeyDecryptsWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] encrypted = RSAUtil.encryptByPublicKey("secret1".getBytes(), pair.getPublic().getEncoded());
        // A server's plain "RSA" cipher on the JVM reads it.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("secret1", new String(cipher.doFinal(encrypted)));
    }
}
