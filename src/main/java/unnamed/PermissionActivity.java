package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * An activity that needs a permission to work: it asks for it when it starts without it, goes on
 * in {@link #onPermissionGranted()} once it has it, and finishes when the user denies it for good
 * ({@link AppUtils#handlePermissionResult}).
 */
public abstract class PermissionActivity extends BaseActivity implements PermissionCallback {

    /**
     * The permission the activity needs, e.g. {@code Manifest.permission.CAMERA}.
     */
    protected abstract String getRequiredPermission();

    /**
     * The view the permission rationale is shown on.
     */
    protected abstract int getRationaleViewId();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, getRequiredPermission()) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else if (savedInstanceState == null && Manifest.permission.CAMERA.equals(getRequiredPermission())) {
            AppUtils.requestCameraPermission(this, getRationaleViewId());
        } else if (savedInstanceState == null) {
            // the request code of AppUtils' direct request, so the result is handled the same way
            ActivityCompat.requestPermissions(this, new String[]{getRequiredPermission()}, 17);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.handlePermissionResult(this, getRationaleViewId(), requestCode, permissions, grantResults);
    }
}
