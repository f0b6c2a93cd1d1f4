/*
 * Computes MD5, SHA-1 and SHA-256 fingerprints of the app's own signing certificate; the three
 * public methods differ only in the algorithm name they pass to one shared digest routine.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.fendatro.sdk.log.Log;

import java.security.MessageDigest;

/**
 * Digests of the app's signing certificate, as lower-case hex without separators. "" when the
 * package carries no signature or the lookup fails.
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return signatureDigest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return signatureDigest(context, "SHA-1");
    }

    public static String signatureSHA256(Context context) {
        return signatureDigest(context, "SHA-256");
    }

    private static String signatureDigest(Context context, String algorithm) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Only the first signature is digested, even when the package lists several.
            byte[] bytes = digest.digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives a value from 0 to 255 and %02x pads it to two digits, so 0x0a
                // becomes "0a"; MD5 yields 32 characters, SHA-1 40 and SHA-256 64.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including an unknown algorithm name, is logged and returns the same ""
            // as an unsigned package.
            Log.e("signature " + algorithm + " fail : " + e.getMessage());
            return "";
        }
    }
}
