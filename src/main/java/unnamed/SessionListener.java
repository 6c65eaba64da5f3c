/*
 * Callback pair notified when a session starts and when it stops.
 */
package unnamed;

public interface SessionListener {

    void onSessionStart();

    void onSessionStop();
}
