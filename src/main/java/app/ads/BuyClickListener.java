package app.ads;

import android.app.Dialog;
import android.view.View;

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
      j.d.a.a.d.a paramsBuilder = new j.d.a.a.d.a(null);
      ArrayList<SkuDetails> arrayList = new ArrayList<>();
      arrayList.add(skuDetails);
      paramsBuilder.a = arrayList;
      j.d.a.a.d flowParams = paramsBuilder.a();
      HomeActivity mainActivity = this.activity;
      j.d.a.a.a billingClient = mainActivity.billingClient;
      j.d.a.a.e billingResult = billingClient != null ? billingClient.b(mainActivity, flowParams) : null;

      Integer responseCode = billingResult != null ? Integer.valueOf(billingResult.a) : null;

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
