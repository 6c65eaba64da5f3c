/*
 * The single hook that PermissionActivity calls once its required permission is held.
 */
package unnamed;

/**
 * An activity that is told when the permission it asked for was granted.
 */
public interface PermissionCallback {

    void onPermissionGranted();
}
