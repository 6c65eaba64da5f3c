/*
 * Stand-in for com.salesforce.marketingcloud.MarketingCloudSdk (Salesforce Marketing Cloud push SDK,
 * not served). There is no marketing backend: the SDK instance holds the contact's registration
 * (its attributes) in memory. Only the members the app calls.
 */
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudSdk {

    private static MarketingCloudSdk instance;

    private final RegistrationManager registrationManager = new RegistrationManager();

    public static synchronized MarketingCloudSdk getInstance() {
        if (instance == null) {
            instance = new MarketingCloudSdk();
        }
        return instance;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }
}
