/*
 * Encrypts a string with AES in CBC mode using a fixed 16-byte key and IV held in static fields,
 * then returns the result as Base64. Callers need no setup, and any failure returns an empty
 * string instead of throwing.
 */
package org.velreren.video.security;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * PKCS5 padding accepts input of any length, so an empty string still encrypts to one full
     * 16-byte block.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "v2-iqid-aes-key!".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "v2-iqid-aes-iv!!".getBytes(StandardCharsets.UTF_8);

    /**
     * AES-128 encrypts the UTF-8 text and returns it as Base64 without line breaks, or "" when
     * encryption fails.
     */
    public static String encryptData(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // A null data throws NullPointerException here, and the catch turns that into "" as
            // well.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("IQID", "encrypt failed", e);
            return "";
        }
    }
}
