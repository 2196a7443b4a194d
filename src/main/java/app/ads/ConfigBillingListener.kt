/*
 * Handles the billing client's connection events for the configuration screen. When setup
 * finishes, it builds a query for the single INAPP product named by in_app_key and runs
 * ConfigSkuDetailsTask on the IO dispatcher. That work runs inside the activity's lifecycle scope,
 * so it is cancelled with the activity. A disconnect only shows a short toast.
 */
package app.ads

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigBillingListener(private val activity: ConfigurationActivity) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The query starts whatever response code billingResult carries.
        activity.lifecycleScope.launch {
            val skuList = ArrayList<String>()
            skuList.add(activity.resources.getString(R.string.in_app_key))
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            // The query task runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                ConfigSkuDetailsTask(activity, params.build()).querySkuDetails()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Toast.makeText(activity, "onBillingServiceDisconnected", Toast.LENGTH_SHORT).show()
    }
}
