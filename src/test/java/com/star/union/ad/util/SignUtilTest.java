package com.star.union.ad.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Sign header that every gateway request carries: what the backend can check it against. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    private static final Headers HEADERS = new Headers.Builder().add("Xh-Os", "android")
            .add("Xh-Sdk-Version", "4.7.0").add("Sign-Version", "3.0.1").add("Key", "k").build();

    @Test
    public void signIsTheEncryptedDigestOfHeadersThenBody() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        SignUtil.INSTANCE.setPublicKey("-----BEGIN PUBLIC KEY-----"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP) + "-----END PUBLIC KEY-----");

        String sign = SignUtil.INSTANCE.getSignStr("{\"a\":1}", HEADERS);

        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate(), new OAEPParameterSpec("SHA-1", "MGF1",
                MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        byte[] digest = cipher.doFinal(Base64.decode(sign, Base64.DEFAULT));
        byte[] expected = MessageDigest.getInstance("SHA-256")
                .digest("android4.7.03.0.1knull{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, digest);
        assertNotEquals("OAEP is randomised", sign, SignUtil.INSTANCE.getSignStr("{\"a\":1}", HEADERS));
    }

    @Test
    public void anInvalidKeyGivesNoSign() {
        SignUtil.INSTANCE.setPublicKey("not a key");
        assertNull(SignUtil.INSTANCE.getSignStr("", HEADERS));
    }
}
