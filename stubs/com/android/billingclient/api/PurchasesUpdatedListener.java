// Stand-in for Play Billing 3.x's com.android.billingclient.api.PurchasesUpdatedListener (Play Billing is not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null unless the response code is OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
