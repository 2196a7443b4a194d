/*
 * An AdCallback that ignores both the load and the failure.
 */
package app.ads;

import app.ads2.AdConstants.AdCallback;

public final class NoOpAdCallback implements AdCallback {
  @Override
  public void onAdFailed() {
  }

  @Override
  public void onAdLoaded() {
  }
}
