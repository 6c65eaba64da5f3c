/*
 * Abstract Application base that exposes itself through a static instance set in onCreate(), so
 * code without a Context can reach the preferences, the site id and the install-UID hooks;
 * subclasses supply those four members.
 */
package de.zalmebex.android.model;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application as the REST layer sees it: its preferences, its site and the install UID that
 * some requests carry.
 */
public abstract class IPCBaseApplication extends Application {

    private static IPCBaseApplication instance;

    /**
     * @return the running application, or null before it was created
     */
    public static IPCBaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so that code running from there already sees the instance;
        // get() returns null until this line has run.
        instance = this;
        super.onCreate();
    }

    public abstract SharedPreferences getPreferences();

    public abstract long getSiteId();

    /**
     * True when the requests need the install UID.
     */
    public abstract boolean isUidRequired();

    /**
     * Called with the install UID once it is known.
     */
    public abstract void onUidLoaded(String uid);
}
