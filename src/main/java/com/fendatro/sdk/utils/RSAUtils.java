/*
 * Encrypts report text with a built-in RSA public key and returns the result as Base64. encrypt
 * decodes the X.509 key and sets up one PKCS#1 cipher. It then cuts the UTF-8 bytes into blocks
 * that fit the key size and joins each block's ciphertext before encoding the whole.
 */
package com.fendatro.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the device reports (des_data, s_info) with the platform's public key.
 * RSA/ECB/PKCS1Padding; text longer than one block is encrypted block by block and the blocks
 * joined, then the whole is Base64'd (no line breaks).
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * The platform's public key (X.509, Base64). The server holds its private key.
     */
    private static final String DEFAULT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0mxifdJaM7NvFpeS4THQZpanEWD1kNLERyRnR4IL4Oxn2SM3lDhgTINL1nLHljpNHcmtFJtcbM0fgYdDRhujpYUiXo89lzdtiOqVFeX1icO0ZaTMl6kbVyI2SCASgjKGxDVD5TPQ8EJWOGT58aOiyfMXzWH+3dROSsoNWc44E6ZkUru3FAZ7RLIzTz1VQWQudDCnoChqPNY4MM12jrV+38nFUDZn6CPdpWgusLQ43lRMfPRuMlx4pnSF1fGK4RHo5K4T4ol42noGCynm7RpVK7iBajH8jKrK7Zo1q2xTiabHAIL8W3LVBQXvDXThJ3RGOFsrOxcJIV8KecDi01ijYwIDAQAB";

    public static String encryptWithDefault(String data) throws Exception {
        return encrypt(data, DEFAULT_PUBLIC_KEY);
    }

    private static String encrypt(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // PKCS#1 v1.5 padding takes 11 bytes of each block.
        int maxBlock = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        // Block sizes count bytes, not characters: a Chinese character takes three bytes, and a
        // block boundary can fall inside one.
        byte[] input = data.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With a 2048-bit key, for example, maxBlock is 256 - 11 = 245. Then 500 input bytes
        // become blocks of 245, 245 and 10, each giving 256 bytes of ciphertext: 768 bytes in all,
        // which is 1024 Base64 characters. Empty data runs no block and returns "".
        for (int offset = 0; offset < input.length; offset += maxBlock) {
            int length = Math.min(maxBlock, input.length - offset);
            out.write(cipher.doFinal(input, offset, length));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
