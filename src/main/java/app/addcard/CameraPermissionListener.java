/*
 * Click handler for the camera button on the add-card screen: it logs the tap, then opens the
 * camera if permission is already held and otherwise asks for it.
 */
package app.addcard;

import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public final class CameraPermissionListener implements View.OnClickListener {

    public final AddCardActivity activity;

    public CameraPermissionListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View view) {
        activity.logEvent("card_enrollment_camera");
        String[] permissions = AddCardActivity.CAMERA_PERMISSIONS;
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            activity.openCamera();
        } else {
            // EasyPermissions shows the rationale dialog when needed and then the system prompt;
            // the outcome goes back to the activity under CAMERA_PERMISSION_REQUEST_CODE, so in
            // this branch the camera is not opened from here.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, AddCardActivity.CAMERA_PERMISSION_REQUEST_CODE, permissions)
                    .setRationale(R.string.camera_permission_rationale)
                    .setPositiveButtonText(android.R.string.ok)
                    .setNegativeButtonText(android.R.string.cancel)
                    .setTheme(R.style.Dialog)
                    .build());
        }
    }
}
