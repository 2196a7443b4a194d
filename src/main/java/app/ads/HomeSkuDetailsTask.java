/*
 * Runs the Play Billing product-details query for HomeActivity and publishes each result. The
 * callback builds a price label from the currency code and the non-letter part of the price, posts
 * it to the view model's inAppPrice LiveData and stores the product on HomeActivity.skuDetails,
 * which BuyClickListener and HomePurchaseListener read. invoke returns null without a billing
 * client and Unit otherwise.
 */
package app.ads;

import android.os.Build;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity;

import java.util.List;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Body of HomeActivity.querySkuDetails: HomeBillingListener runs it on the IO dispatcher.
 */
public final class HomeSkuDetailsTask implements Function0<Unit> {
  public final HomeActivity activity;

  public final SkuDetailsParams skuRequest;

  @Override
  public final Unit invoke() {
    BillingClient billingClient = this.activity.billingClient;
    if (billingClient == null) {
      return null;
    }
    // The query is asynchronous, so skuDetails stays unchanged until billing answers, and a buy
    // click before then launches nothing.
    billingClient.querySkuDetailsAsync(this.skuRequest, new SkuDetailsResponseListener() {
      @Override
      public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int sdkInt = Build.VERSION.SDK_INT;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Billing passes no list when the query fails (for example billing unavailable).
        if (skuDetailsList == null) {
          return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
          // Below API 19, a non-empty list throws NotImplementedError at its first product.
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
              // A price of US$4.99 splits into alpha US and num $4.99; spaces and grouping
              // separators also stay in num.
              if (Character.isDigit(price.charAt(index)) || !Character.isAlphabetic(price.charAt(index))) {
                num.append(price.charAt(index));
              } else {
                alpha.append(price.charAt(index));
              }
            }
          }
          String digits = num.toString();
          Intrinsics.checkNotNullExpressionValue(digits, "num.toString()");
          String priceText = skuDetails.getPriceCurrencyCode() + " " + digits;
          // There is no premium prefix here: with currency USD the posted text is USD $4.99, then
          // " / " and the life_time_purchase string.
          HomeActivity.getViewModelOf(HomeSkuDetailsTask.this.activity).inAppPrice
              .postValue(priceText + " / "
                  + HomeSkuDetailsTask.this.activity.getString(R.string.life_time_purchase));
          // Each product overwrites the one before, so with several results the final one is shown
          // and bought.
          HomeSkuDetailsTask.this.activity.skuDetails = skuDetails;
        }
      }
    });
    return Unit.INSTANCE;
  }

  public HomeSkuDetailsTask(HomeActivity homeActivity, SkuDetailsParams skuDetailsParams) {
    this.activity = homeActivity;
    this.skuRequest = skuDetailsParams;
  }
}
