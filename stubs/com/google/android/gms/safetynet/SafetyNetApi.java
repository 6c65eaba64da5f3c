/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNetApi (Google Play services SafetyNet, see
 * SafetyNet): the answer of a reCAPTCHA check.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    /**
     * The answer of a passed check: the token the app's server verifies.
     */
    class RecaptchaTokenResponse {

        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
