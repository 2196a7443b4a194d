package app.ads;

import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import app.utils.Utils;
import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity;

import java.util.List;

@o.r.j.a.e(c = "galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity$querySkuDetails$2", f = "ConfigurationActivity.kt", l = {}, m = "invokeSuspend")
public final class ConfigSkuDetailsTask extends o.r.j.a.h implements o.t.b.p_2 {
  public final ConfigurationActivity activity;

  @Override
  public final o.r.d<o.o_2> create(Object obj, o.r.d<?> completion) {
    o.t.c.i.e(completion, "completion");
    return (o.r.d<o.o_2>) (o.r.d) new ConfigSkuDetailsTask(this.activity, this.skuRequest, completion);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    o.r.d completion = (o.r.d) obj2;
    o.t.c.i.e(completion, "completion");
    return new ConfigSkuDetailsTask(this.activity, this.skuRequest, completion).invokeSuspend(o.o_2.a);
  }

  public final o.t.c.q_2 skuRequest;

  @Override
  public final Object invokeSuspend(Object obj) {
    Utils.throwOnFailure(obj);
    j.d.a.a.a billingClient = this.activity.billingClient;
    if (billingClient == null) {
      return null;
    }
    billingClient.c(((j.d.a.a.i.a) this.skuRequest.e).a(), new j.d.a.a.j_2() {
      @Override
      public final void a(j.d.a.a.e billingResult, List<SkuDetails> skuDetailsList) {
        int sdkInt = Build.VERSION.SDK_INT;
        o.t.c.i.e(billingResult, "billingResult");
        o.t.c.i.c(skuDetailsList);
        for (SkuDetails skuDetails : skuDetailsList) {
          if (sdkInt < 19) {
            throw new o.g_2("An operation is not implemented: " + "VERSION.SDK_INT < KITKAT");
          }
          o.t.c.i.d(skuDetails, "skuDetails");
          String price = skuDetails.b.optString("price");
          // Split the price into its letters and the rest (digits, separators, symbols)
          StringBuffer alpha = new StringBuffer();
          StringBuffer num = new StringBuffer();
          if (price != null) {
            int length = price.length();
            for (int index = 0; index < length; index++) {
              if (sdkInt < 19) {
                throw new o.g_2("An operation is not implemented: " + "VERSION.SDK_INT < KITKAT");
              }
              if (Character.isDigit(price.charAt(index)) || !Character.isAlphabetic(price.charAt(index))) {
                num.append(price.charAt(index));
              } else {
                alpha.append(price.charAt(index));
              }
            }
          }
          String digits = num.toString();
          o.t.c.i.d(digits, "num.toString()");
          String priceText = skuDetails.b.optString("price_currency_code") + " " + digits;
          ConfigurationActivity.viewModelOf(ConfigSkuDetailsTask.this.activity).inAppPrice
              .i(ConfigSkuDetailsTask.this.activity.getString(R.string.preiumtext)
                  + " " + priceText + " / "
                  + ConfigSkuDetailsTask.this.activity.getString(R.string.life_time_purchase));
          String sku = skuDetails.a();
          if (sku != null) {
            o.y.d.a(sku, "find_phone", false, 2);
          }
          Log.v("TAG_INAPP", "skuDetailsList : " + skuDetailsList);
          ConfigSkuDetailsTask.this.activity.skuDetails = skuDetails;
        }
      }
    });
    return o.o_2.a;
  }

  public ConfigSkuDetailsTask(ConfigurationActivity configurationActivity, o.t.c.q_2 objectRef, o.r.d dVar) {
    super(2, dVar);
    this.activity = configurationActivity;
    this.skuRequest = objectRef;
  }
}
