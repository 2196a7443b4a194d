package app.ads;

import app.ads2.AdConstants.AdCallback;

public final class NoOpPurchaseCallbacks implements AdCallback {
  @Override
  public void onAdFailed() {
  }

  @Override
  public void onAdLoaded() {
  }
}
