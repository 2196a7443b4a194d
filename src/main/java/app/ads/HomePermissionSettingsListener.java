package app.ads;

import android.app.Dialog;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class HomePermissionSettingsListener implements View.OnClickListener {
  public final HomeActivity activity;

  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    HomeActivity homeActivity = this.activity;
    String permissionTag = j.f.a.d.a;
    j.f.a.d.b builder = new j.f.a.d.b(homeActivity, null);
    builder.a = this.activity.permissionListener;
    builder.c_3 = "Permission denied";
    builder.d = "If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]";
    builder.e = "Go to Settings";
    builder.b = new String[]{"android.permission.RECORD_AUDIO"};
    builder.a();
    this.dialog.dismiss();
  }

  public HomePermissionSettingsListener(HomeActivity homeActivity, Dialog dialog) {
    this.activity = homeActivity;
    this.dialog = dialog;
  }
}
