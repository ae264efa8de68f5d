/*
 * Signs a sample purchase JSON with a freshly generated RSA key pair and checks that
 * Security.verifyPurchase accepts only the untouched data with that key's signature. Altered data,
 * a null key and a key string that cannot be turned into a public key must all give false.
 */
package com.welvilio.expansion.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void onlyDataSignedByTheKeyVerifies() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // NO_WRAP keeps the base64 on one line; verifyPurchase decodes with Base64.DEFAULT, which
        // also reads unwrapped text.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"no_ads\",\"purchaseToken\":\"tok1\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Changing the product ID changes the signed bytes, so the same signature no longer
        // matches.
        assertFalse(Security.verifyPurchase(key, data.replace("no_ads", "full_version"), signature));
        assertFalse(Security.verifyPurchase(null, data, signature));
        assertFalse(Security.verifyPurchase("not a key", data, signature));
    }
}
