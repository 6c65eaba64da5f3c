/*
 * Callback interface passed into requests; it declares only ensureUid.
 */
package unnamed;

public interface RequestCallback {

	void ensureUid();
}
