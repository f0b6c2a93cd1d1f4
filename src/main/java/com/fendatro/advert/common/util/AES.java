/*
 * Wraps javax.crypto AES in CBC mode. initialize caches one provider, and each encrypt or decrypt
 * builds a new Cipher with the given key and iv, so calls share nothing but that provider. encrypt
 * passes GeneralSecurityException to the caller, while decrypt turns it into an unchecked
 * exception. EncryptBus reports an encryption outcome with its iv as text.
 */
package com.fendatro.advert.common.util;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加密用的 AES：CBC 模式，PKCS5 填充（AES 的 16 字节分组下与 PKCS7 相同）。
 * 密钥是 16/24/32 字节（AES-128/192/256），iv 是 16 字节。
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Null until initialize succeeds; until then cipher falls back to the default provider lookup.
     */
    private static Provider provider;

    /**
     * 查找一次提供 AES/CBC/PKCS5Padding 的安全提供者，之后的加解密都用它。
     */
    public static synchronized void initialize() {
        // Repeat calls do nothing once a provider is found. A failed lookup leaves it null, so a
        // later call tries again.
        if (provider != null) {
            return;
        }
        try {
            provider = Cipher.getInstance(TRANSFORMATION).getProvider();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Output is padded to whole 16-byte blocks: 20 bytes in give 32 out, and exactly 16 bytes in
     * also give 32, because padding is always added.
     */
    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
    }

    /**
     * 解密失败（密钥、iv 不对或密文被改）时抛出 IllegalArgumentException。
     */
    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    /**
     * A new Cipher per call means concurrent encrypt and decrypt calls never share cipher state.
     */
    private Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = provider != null ? Cipher.getInstance(TRANSFORMATION, provider) : Cipher.getInstance(TRANSFORMATION);
        // A key of any other length, or an iv that is not 16 bytes, makes init throw.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * 一次加密的结果：是否加密成功，以及这次用的 iv（解密返回数据时要用同一个 iv）。
     */
    public static class EncryptBus {
        private boolean success;
        private String iv;

        public EncryptBus(boolean success, String iv) {
            this.success = success;
            this.iv = iv;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getIv() {
            return iv;
        }
    }
}
