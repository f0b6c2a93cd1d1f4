/*
 * Callbacks for the two outcomes of a local code check.
 */
package com.fendatro.sdk.verify;

/**
 * 本地验证码校验的结果
 */
public interface VerifyAfterListern {

    void verifySuccessfully();

    void verificationFailed();
}
