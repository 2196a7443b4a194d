/*
 * Queries Play Billing for product details on the configuration screen and publishes the result.
 * The asynchronous callback turns each returned product's price into a premium label, posts it to
 * the view model's inAppPrice LiveData and stores the product on ConfigurationActivity.skuDetails,
 * where ConfigPurchaseListener later reads it. Without a billing client the query is skipped.
 */
package app.ads;

import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity;

import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

// Body of ConfigurationActivity's querySkuDetails block; ConfigBillingListener runs it on the IO dispatcher.
public final class ConfigSkuDetailsTask {
  public final ConfigurationActivity activity;

  public final SkuDetailsParams skuRequest;

  public final void querySkuDetails() {
    BillingClient billingClient = this.activity.billingClient;
    if (billingClient == null) {
      return;
    }
    // The listener runs when billing answers, so skuDetails and the label are set later, not by
    // the time querySkuDetails returns.
    billingClient.querySkuDetailsAsync(this.skuRequest, new SkuDetailsResponseListener() {
      @Override
      public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int sdkInt = Build.VERSION.SDK_INT;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNull(skuDetailsList);
        for (SkuDetails skuDetails : skuDetailsList) {
          // Below API 19, a non-empty list throws NotImplementedError before any product is
          // handled.
          if (sdkInt < 19) {
            throw new NotImplementedError("An operation is not implemented: " + "VERSION.SDK_INT < KITKAT");
          }
          Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetails");
          String price = skuDetails.getPrice();
          // Split the price into its letters and the rest (digits, separators, symbols)
          StringBuffer alpha = new StringBuffer();
          StringBuffer num = new StringBuffer();
          if (price != null) {
            int length = price.length();
            for (int index = 0; index < length; index++) {
              if (sdkInt < 19) {
                throw new NotImplementedError("An operation is not implemented: " + "VERSION.SDK_INT < KITKAT");
              }
              // Digits and every other non-letter go to num, and letters go to alpha: a price of
              // US$4.99 gives alpha US and num $4.99.
              if (Character.isDigit(price.charAt(index)) || !Character.isAlphabetic(price.charAt(index))) {
                num.append(price.charAt(index));
              } else {
                alpha.append(price.charAt(index));
              }
            }
          }
          String digits = num.toString();
          Intrinsics.checkNotNullExpressionValue(digits, "num.toString()");
          // With currency code USD, that example becomes USD $4.99; the symbol stays because it is
          // not a letter.
          String priceText = skuDetails.getPriceCurrencyCode() + " " + digits;
          // postValue lets the callback publish from any thread; the label is the preiumtext
          // string, a space, the price, " / " and the life_time_purchase string.
          ConfigurationActivity.viewModelOf(ConfigSkuDetailsTask.this.activity).inAppPrice
              .postValue(ConfigSkuDetailsTask.this.activity.getString(R.string.preiumtext)
                  + " " + priceText + " / "
                  + ConfigSkuDetailsTask.this.activity.getString(R.string.life_time_purchase));
          String sku = skuDetails.getSku();
          if (sku != null) {
            sku.contains("find_phone");
          }
          Log.v("TAG_INAPP", "skuDetailsList : " + skuDetailsList);
          // Each iteration overwrites the stored product, so with several results the last one
          // wins, both for the label and for the stored details.
          ConfigSkuDetailsTask.this.activity.skuDetails = skuDetails;
        }
      }
    });
  }

  public ConfigSkuDetailsTask(ConfigurationActivity configurationActivity, SkuDetailsParams skuDetailsParams) {
    this.activity = configurationActivity;
    this.skuRequest = skuDetailsParams;
  }
}
