/*
 * Stand-in for com.google.android.gms.safetynet.SafetyNet (Google Play services SafetyNet
 * reCAPTCHA). The served library (play-services-safetynet 17.0.0) needs Google Play services on the
 * device and never answers under Robolectric, so this plain stand-in takes its place: the
 * "captcha" is a dialog in which the user confirms being a person. Only the members the app calls.
 */
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient(activity);
    }
}
