package app.addcard;

import android.view.View;

import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.add_card.AddCardActivity;

/**
 * Opens the camera when permission is held; otherwise asks for it with a rationale dialog.
 */
public final class CameraPermissionListener implements View.OnClickListener {

    public final AddCardActivity activity;

    public CameraPermissionListener(AddCardActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(final View view) {
        activity.logEvent("card_enrollment_camera");
        String[] permissions = AddCardActivity.CAMERA_PERMISSIONS;
        if (d.b.m.a_2.b(activity, permissions)) {
            activity.openCamera();
        } else {
            h.a.a.j.e_2 helper = h.a.a.j.e_2.c(activity);
            String rationale = activity.getString(R.string.camera_permission_rationale);
            // Falls back to a generic rationale when none is found.
            String message = rationale == null ? helper.b().getString(R.string.rationale_ask) : rationale;
            String positive = helper.b().getString(android.R.string.ok);
            String negative = helper.b().getString(android.R.string.cancel);
            d.b.m.a_2.h(new h.a.a.e_2(
                    helper,
                    permissions,
                    1002,
                    message,
                    positive,
                    negative,
                    R.style.Dialog,
                    null));
        }
    }
}
