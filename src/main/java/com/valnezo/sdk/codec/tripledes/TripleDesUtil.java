/*
 * A static string codec: encrypt and decrypt each build a fresh cipher from the built-in key. They
 * are exact inverses because both sides use the same Base64 flags.
 */
package com.valnezo.sdk.codec.tripledes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) with the SDK's key; encrypt gives URL-safe Base64, decrypt
 * takes it back.
 */
public final class TripleDesUtil {
    private static final byte[] KEY = "emoji-kit-payload-key-24".getBytes(StandardCharsets.US_ASCII);

    private TripleDesUtil() {
    }

    /**
     * A new Cipher for each call, so concurrent callers never share one.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY)));
        return cipher;
    }

    public static String encrypt(String plain) throws Exception {
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 UTF-8 bytes give 8 bytes of cipher
        // text, and 8 give 16. Eight bytes encode to 11 Base64 characters without padding.
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String decrypt(String encoded) throws Exception {
        byte[] data = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        // Input that did not come from encrypt makes doFinal throw rather than return text.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }
}
