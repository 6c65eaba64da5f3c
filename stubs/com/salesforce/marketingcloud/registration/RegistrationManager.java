/*
 * Stand-in for com.salesforce.marketingcloud.registration.RegistrationManager (Salesforce Marketing
 * Cloud push SDK, not served): the contact's registration attributes, kept in memory. An editor
 * collects changes and commit() applies them at once, as in the real SDK.
 */
package com.salesforce.marketingcloud.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistrationManager {

    private final Map<String, String> attributes = new LinkedHashMap<>();

    public synchronized Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {

        private final Map<String, String> changes = new LinkedHashMap<>();

        public Editor setAttribute(String key, String value) {
            if (key == null || key.trim().isEmpty()) {
                throw new IllegalArgumentException("attribute key must not be empty");
            }
            changes.put(key, value);
            return this;
        }

        /**
         * Only merges the changes into memory and always returns true; the real SDK also sends
         * them to Marketing Cloud.
         */
        public boolean commit() {
            synchronized (RegistrationManager.this) {
                attributes.putAll(changes);
            }
            changes.clear();
            return true;
        }
    }
}
