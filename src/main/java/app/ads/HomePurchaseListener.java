package app.ads;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

public final class HomePurchaseListener implements j.d.a.a.g_2 {
  public final HomeActivity activity;

  @Override
  public final void a(j.d.a.a.e billingResult, String purchaseToken) {

    o.t.c.i.e(billingResult, "billingResult");
    o.t.c.i.e(purchaseToken, "purchaseToken");
    if (billingResult.a != 0) {
      Log.w("TAG_INAPP", billingResult.b);
      return;
    }
    SkuDetails skuDetails = this.activity.skuDetails;
    if (skuDetails != null) {
      String sku = skuDetails.a();
      if (sku != null) {
        String string = this.activity.getResources().getString(R.string.in_app_key);
        o.t.c.i.d(string, "resources.getString(R.string.in_app_key)");
        if (o.y.d.a(sku, string, false, 2)) {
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
