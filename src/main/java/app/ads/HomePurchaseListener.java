/*
 * Finishes a purchase on the home screen when Play Billing reports a consume result. On response
 * code 0 (BillingResponseCode.OK), and only if the product stored by HomeSkuDetailsTask matches
 * the in_app_key resource, it sets the view model's purchased flag, shows a short toast and
 * recreates the activity. Any other code is logged as a warning and leaves state unchanged.
 */
package app.ads;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class HomePurchaseListener implements ConsumeResponseListener {
  public final HomeActivity activity;

  @Override
  public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
    if (billingResult.getResponseCode() != 0) {
      Log.w("TAG_INAPP", billingResult.getDebugMessage());
      return;
    }
    SkuDetails skuDetails = this.activity.skuDetails;
    if (skuDetails != null) {
      String sku = skuDetails.getSku();
      if (sku != null) {
        String string = this.activity.getResources().getString(R.string.in_app_key);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.in_app_key)");
        // ignoreCase is false, so this is an exact match; a missing product or id skips the grant
        // without any message.
        if (StringsKt.equals(sku, string, false)) {
          Log.d("TAG_INAPP", " Update the appropriate tables/databases to grant user the items");

          HomeActivity.getViewModelOf(this.activity).setPurchased(true);
          Toast.makeText(this.activity, "purchased", 0).show();
          this.activity.recreate();
        }
      }
    }
  }

  public HomePurchaseListener(HomeActivity homeActivity) {
    this.activity = homeActivity;
  }
}
