/*
 * Runnable that sets HomeActivity's exitPressedOnce flag back to false when it runs, unless the
 * activity is already finishing; any exception thrown while doing so is ignored.
 */
package app.ads;

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class ClearFlagTask implements Runnable {
  public final HomeActivity activity;

  @Override
  public final void run() {
    try {
      if (!this.activity.isFinishing()) {
        this.activity.exitPressedOnce = false;
      }
    } catch (Exception unused) {
    }
  }

  public ClearFlagTask(HomeActivity homeActivity) {
    this.activity = homeActivity;
  }
}
