/*
 * Encrypts text with AES under CONSTANTS.KEY and returns the result as single-line Base64, or null
 * if any step fails.
 */
package com.zalvezo.towerdefensee.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHandler {
    public String getEncrypted(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            // The key string's bytes in the platform default charset form the AES key, so there
            // must be 16, 24 or 32 of them.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONSTANTS.KEY.getBytes(), "AES"));
            // NO_WRAP keeps the output free of line breaks, which suits a single form field.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
