/*
 * Handles the buy button of a purchase dialog shown over HomeActivity. It starts the Play Billing
 * purchase flow for the product details that HomeSkuDetailsTask stored on the activity, then
 * closes the dialog. If no details have arrived yet, or the activity has no billing client,
 * nothing is launched, but the dialog is still dismissed.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.ArrayList;

public final class BuyClickListener implements View.OnClickListener {
  public final HomeActivity activity;

  public final Dialog dialog;

  @Override
  public final void onClick(View view) {

    SkuDetails skuDetails = this.activity.skuDetails;
    if (skuDetails != null) {
      BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
      ArrayList<SkuDetails> arrayList = new ArrayList<>();
      arrayList.add(skuDetails);
      paramsBuilder.setSkuDetails(arrayList.get(0));
      BillingFlowParams flowParams = paramsBuilder.build();
      HomeActivity mainActivity = this.activity;
      BillingClient billingClient = mainActivity.billingClient;
      // launchBillingFlow needs the activity to host the purchase screen; its result only says
      // whether the flow started, not how the purchase ended.
      BillingResult billingResult = billingClient != null ? billingClient.launchBillingFlow(mainActivity, flowParams) : null;

      Integer responseCode = billingResult != null ? Integer.valueOf(billingResult.getResponseCode()) : null;

      if (responseCode == null) {
        this.activity.getClass();
      }
    } else {
      this.activity.getClass();
    }
    this.dialog.dismiss();
  }

  public BuyClickListener(HomeActivity homeActivity, Dialog dialog) {
    this.activity = homeActivity;
    this.dialog = dialog;
  }
}
