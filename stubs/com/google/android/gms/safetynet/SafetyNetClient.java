/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNetClient (Google Play services SafetyNet,
 * see SafetyNet). verifyWithRecaptcha shows a dialog over the activity: confirming gives a fresh
 * one-time token (the app's server verifies it); cancelling fails the task with status CANCELED;
 * an empty site key fails at once, as the real client does.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class SafetyNetClient {

    /** status of a missing or invalid site key (SafetyNetStatusCodes.RECAPTCHA_INVALID_SITEKEY) */
    static final int RECAPTCHA_INVALID_SITEKEY = 12007;

    private final Activity activity;

    SafetyNetClient(Activity activity) {
        this.activity = activity;
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        final TaskCompletionSource<SafetyNetApi.RecaptchaTokenResponse> source = new TaskCompletionSource<>();
        if (siteKey == null || siteKey.trim().isEmpty()) {
            source.setException(new ApiException(new Status(RECAPTCHA_INVALID_SITEKEY, "invalid site key")));
            return source.getTask();
        }
        if (activity.isFinishing()) {
            source.setException(new ApiException(new Status(CommonStatusCodes.CANCELED, "activity finishing")));
            return source.getTask();
        }
        new AlertDialog.Builder(activity)
                .setTitle("reCAPTCHA")
                .setMessage("Please confirm that you are not a robot.")
                .setPositiveButton("I'm not a robot", (dialog, which) -> source.trySetResult(
                        new SafetyNetApi.RecaptchaTokenResponse(siteKey.hashCode() + "-" + UUID.randomUUID())))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> source.trySetException(
                        new ApiException(new Status(CommonStatusCodes.CANCELED, "cancelled"))))
                .setOnCancelListener(dialog -> source.trySetException(
                        new ApiException(new Status(CommonStatusCodes.CANCELED, "cancelled"))))
                .show();
        return source.getTask();
    }
}
