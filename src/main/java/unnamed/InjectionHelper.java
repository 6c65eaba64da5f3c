/*
 * A single static entry point that looks up the application's component and lets an Injectable
 * choose how it injects itself.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;

/**
 * Injects objects with the application component.
 */
public final class InjectionHelper {

    /**
     * No instances; only the static method is used.
     */
    private InjectionHelper() {
    }

    /**
     * Lets an {@link Injectable} target inject itself with the application component; other
     * objects are left as they are.
     */
    public static void inject(Object target) {
        if (!(target instanceof Injectable)) {
            return;
        }
        // Fails loudly, rather than leaving fields empty, when injection runs before the
        // application has built its component.
        IPCApplication application = IPCApplication.get();
        AppComponent component = application != null ? application.component : null;
        if (component == null) {
            throw new IllegalStateException("the application component is not created yet");
        }
        ((Injectable) target).inject((DiComponent) component);
    }

    /**
     * An object that injects itself. It overrides one of the hooks: {@link #inject(DiComponent)},
     * {@link #inject(AppComponent)} or {@link #accept(AppComponent)}; each passes on to the next,
     * and the last one fills the object's {@code @Inject} fields.
     */
    public interface Injectable {

        /**
         * An AppComponent is routed through the overridable inject(AppComponent) and accept hooks;
         * any other DiComponent injects the object directly.
         */
        default void inject(DiComponent component) {
            if (component instanceof AppComponent) {
                inject((AppComponent) component);
            } else {
                component.inject(this);
            }
        }

        default void inject(AppComponent component) {
            accept(component);
        }

        default void accept(AppComponent component) {
            // Here this has the static type Injectable, so the component's inject overload is
            // chosen for that type and not for the implementing class.
            component.inject(this);
        }
    }
}
