/*
 * Asks for microphone recording permission through TedPermission and then closes the dialog it was
 * shown in. The answer goes to the home screen's detectionPermissionListener. A denial shows a
 * message with a button that opens the app's settings.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class DetectionPermissionSettingsListener implements View.OnClickListener {
  public final HomeActivity activity;

  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    HomeActivity homeActivity = this.activity;
    TedPermission.with(homeActivity)
        .setPermissionListener(this.activity.detectionPermissionListener)
        .setDeniedTitle("Permission denied")
        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
        .setGotoSettingButtonText("Go to Settings")
        .setPermissions(new String[]{"android.permission.RECORD_AUDIO"})
        .check();
    // The dialog closes as soon as the request is made; the answer arrives only through the
    // listener.
    this.dialog.dismiss();
  }

  public DetectionPermissionSettingsListener(HomeActivity homeActivity, Dialog dialog) {
    this.activity = homeActivity;
    this.dialog = dialog;
  }
}
