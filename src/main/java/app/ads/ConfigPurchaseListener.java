/*
 * Completes a purchase on the configuration screen once Play Billing reports a consume result. On
 * success, and only if the stored product matches the in_app_key string resource, it marks the
 * view model as purchased, shows a toast, hides the remove view and recreates the activity.
 * Failures are logged with the billing debug message and change nothing.
 */
package app.ads;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.SkuDetails;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigPurchaseListener implements ConsumeResponseListener {
  public final ConfigurationActivity activity;

  @Override
  public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
    Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
    // Response code 0 is BillingResponseCode.OK; any other code returns early and leaves all state
    // unchanged.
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
        // This is an exact, case-sensitive match against the resource, so a consumed product with
        // any other id grants nothing.
        if (sku.equals(string)) {
          Log.d("TAG_INAPP", " Update the appropriate tables/databases to grant user the items");
          ConfigurationActivity.viewModelOf(this.activity).setPurchased(true);
          Toast.makeText(this.activity, "purchased", 0).show();
          ViewGroup constraintLayout = (ConstraintLayout) this.activity.findViewById(R.id.remove);
          Intrinsics.checkNotNullExpressionValue(constraintLayout, "remove");
          // 8 is View.GONE, so the remove view takes no layout space; recreate() then rebuilds the
          // activity after the grant.
          constraintLayout.setVisibility(8);
          this.activity.recreate();
        }
      }
    }
  }

  public ConfigPurchaseListener(ConfigurationActivity configurationActivity) {
    this.activity = configurationActivity;
  }
}
