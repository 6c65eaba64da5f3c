/*
 * Mutable bean with a single success flag; it reads false until set to true.
 */
package de.zalmebex.android.model;

/**
 * Server answer to a captcha verification.
 */
public class ReCaptchaResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }
}
