/*
 * Starts the home screen's in-app product lookup once the billing client connects. On setup
 * completion it queries details for the one INAPP SKU named by in_app_key. It does this by
 * invoking HomeSkuDetailsTask on the IO dispatcher, within the activity's lifecycle scope.
 */
package app.ads

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeBillingListener(private val activity : HomeActivity) : BillingClientStateListener {
    /**
     * The lookup runs whatever response code billingResult carries.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        activity.lifecycleScope.launch {
            val skuList = ArrayList<String>()
            skuList.add(activity.resources.getString(R.string.in_app_key))
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            // The task runs on the IO dispatcher.
            withContext(Dispatchers.IO){
                HomeSkuDetailsTask(activity, params.build()).invoke()

            }
        }
    }
    /**
     * A disconnect is ignored, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {

    }
}
