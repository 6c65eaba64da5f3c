package unnamed;

/**
 * Receives the connect and disconnect events forwarded by WeakServiceConnection.
 */
public interface ServiceConnectionListener {

    void onConnected(cb service);

    void onDisconnected();
}
