/*
 * Click listener on HomeActivity that opens ConfigurationActivity with an explicit intent;
 * HomeActivity is not finished here.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class OpenConfigClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  @Override
  public final void onClick(View view) {
    HomeActivity homeActivity = this.activity;
    homeActivity.startActivity(new Intent(this.activity, ConfigurationActivity.class));
  }

  public OpenConfigClickListener(HomeActivity homeActivity) {
    this.activity = homeActivity;
  }
}
