/*
 * Click listener for a permission dialog over HomeActivity. It asks for RECORD_AUDIO through
 * TedPermission, which reports the outcome to the activity's permissionListener, and then
 * dismisses the dialog. If the user denies, TedPermission shows the set denied title and message,
 * with a button that opens the app's settings.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.gun0912.tedpermission.TedPermission;

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class HomePermissionSettingsListener implements View.OnClickListener {
  public final HomeActivity activity;

  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    HomeActivity homeActivity = this.activity;
    TedPermission.Builder builder = TedPermission.with(homeActivity);
    builder.setPermissionListener(this.activity.permissionListener);
    builder.setDeniedTitle("Permission denied");
    builder.setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
    builder.setGotoSettingButtonText("Go to Settings");
    builder.setPermissions(new String[]{"android.permission.RECORD_AUDIO"});
    builder.check();
    this.dialog.dismiss();
  }

  public HomePermissionSettingsListener(HomeActivity homeActivity, Dialog dialog) {
    this.activity = homeActivity;
    this.dialog = dialog;
  }
}
