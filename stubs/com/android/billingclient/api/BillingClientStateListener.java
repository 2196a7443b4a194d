// Stand-in for Play Billing 3.x's com.android.billingclient.api.BillingClientStateListener (Play Billing is not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
