/*
 * Declares what the application's injection component offers: field injection of any object, plus
 * direct access to the preferences, the tracker and the user details repository.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The application-wide injection component: fills the {@code @Inject} fields of an object and
 * provides the shared services.
 */
public interface DiComponent {

    /**
     * Sets every {@code @Inject} field of the target (and of its superclasses) to the instance
     * this component provides for the field's type.
     *
     * @throws IllegalStateException when a field's type has no binding
     */
    void inject(Object target);

    SharedPreferences preferences();

    MultiUserTracker tracker();

    /** The signed-in user's details. */
    UserDetailsRepository userDetailsRepository();
}
