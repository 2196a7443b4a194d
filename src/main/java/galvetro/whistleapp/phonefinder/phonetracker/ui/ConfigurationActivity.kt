/*
 * Builds the settings screen: an alarm-length bar, a volume bar, an adaptive-mode switch, a
 * ringtone link, a lifetime purchase button and an optional native ad. onCreate does all the
 * wiring. It opens a BillingClient with this activity as the purchase listener, observes
 * MainViewModel live data for ad placing, volume and price, and seeds each control from stored
 * view-model values before attaching listeners that write changes back. The adaptive-mode setting
 * is mirrored into the static FindMyDeviceService.alertsSuppressed flag in onCreate, in the switch
 * listener, and again in onPause and onResume. Clicks go through ClickListener, which picks its
 * action from an integer code; the purchase code reads the public billingClient and skuDetails
 * fields.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService

import app.ads.ConfigBillingListener
import app.ads.ConfigPurchaseListener
import app.ads.ThemedActivity
import app.ads2.AdPlacement
import app.ads2.AdProvider
import app.ads2.AppUtils
import app.ads2.FacebookAdsManager
import app.listener.AdEventListener
import app.viewmodel.MainViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own ad event listener and its own purchase listener, so ad callbacks and billing
 * updates arrive on the activity instance.
 */
class ConfigurationActivity : ThemedActivity(), AdEventListener,
    PurchasesUpdatedListener {
    /**
     * Resolved lazily through Koin on first access, so the first use in onCreate creates or
     * fetches the activity-scoped MainViewModel.
     */
    private val viewModel by viewModel<MainViewModel>()
    /**
     * Both ad fields stay null unless the remote ad placing has native priority 1 and the ad block
     * is enabled.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var volumeSeekBar: IndicatorSeekBar? = null
    private var intervalSeekBar: IndicatorSeekBar? = null
    @JvmField
    var billingClient: BillingClient? = null
    private var adHelper: FacebookAdsManager? = null
    /**
     * Purchase clicks launch the billing flow only when this is non-null; otherwise they fall
     * through to the "nomessage" toast.
     */
    @JvmField
    var skuDetails: SkuDetails? = null

    companion object {
        /**
         * Lets the Java billing helpers (ConfigSkuDetailsTask, ConfigPurchaseListener) reach the
         * private view model.
         */
        @JvmStatic
        fun viewModelOf(activity: ConfigurationActivity): MainViewModel = activity.viewModel
    }

    /**
     * Returning true marks the up navigation as handled after delegating to the normal back
     * behaviour.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Acts only on an OK response with a non-null list; cancellations and errors are just logged.
     * Each purchase is consumed by its token, and the consume result is reported to a
     * ConfigPurchaseListener built for this activity.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

        Log.v("TAG_INAPP", "billingResult responseCode : ${billingResult.responseCode}")
        val billingResponseCode = billingResult.responseCode
        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (purchase in purchases) {
                    Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase")
                    val consumeParams =
                        ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient?.consumeAsync(consumeParams,
                        ConfigPurchaseListener
                            (
                            this
                        )
                    )


                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_configuration)

        // The remote config load is requested before the observers below are attached.
        viewModel.loadRemoteConfig()

        Log.e("abc", "isservice:" + FindMyDeviceService.alertsSuppressed.toString())

        // The billing library needs enablePendingPurchases before build, and setListener(this)
        // routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Connection setup is asynchronous; its outcome is delivered to ConfigBillingListener, not
        // handled here.
        billingClient?.startConnection(
            ConfigBillingListener(
                this
            )
        )
        //initialization of view
        volumeSeekBar = findViewById(R.id.textView15)
        intervalSeekBar = findViewById(R.id.textView12)
        adHelper = FacebookAdsManager(this)

        //Ads
        if (!viewModel.isKeepScreenEnabled) {
            // The native ad only loads when the app is not purchased. Priority 1 is the Facebook path,
            // and priority 0 or 2 shows nothing.
            viewModel.adPlacingLive.observe(this) { remoteAdPlacing: RemoteAdPlacing ->
                if (AppUtils.isNetworkAvailable(this)) {
                    // Comparing with == true treats a null show flag the same as false.
                    if (remoteAdPlacing.setting_native.show == true) {
                        if (remoteAdPlacing.setting_native.priority != 0) {
                            if (remoteAdPlacing.setting_native.priority == 1) {


                                findViewById<LinearLayout>(R.id.ad_unit)?.background =
                                    getThemeDrawable(R.attr.backgroundForOff)
                                // The placement id comes from a string resource, and the ad object
                                // is recreated on every emission of adPlacingLive.
                                nativeAd =
                                    NativeAd(this, getString(R.string.facebook_Configuration_Native))
                                // Inflated without a parent; it is handed to the ads manager
                                // together with the ad_frame_settings container.
                                nativeAdLayout =
                                    layoutInflater.inflate(
                                        R.layout.facebook_native_ad_setting,
                                        null
                                    ) as NativeAdLayout


                                findViewById<LinearLayout>(R.id.ad_unit)
                                    ?.background =
                                    getThemeDrawable(R.attr.backgroundForOff)
                                // The cached settingNativeAd is reused whenever it exists. A fresh ad
                                // is loaded only when online with nothing cached, and offline with
                                // no cache shows no ad.
                                if (AppUtils.isNetworkAvailable(this) && viewModel.settingNativeAd == null) {
                                    findViewById<LinearLayout>(R.id.ad_unit)
                                        ?.background =
                                        getThemeDrawable(R.attr.backgroundForOff)
                                    adHelper?.loadNativeAd(
                                        false,
                                        "dslld",
                                        this,
                                        nativeAd,
                                        nativeAdLayout!!,
                                        viewModel,
                                        findViewById(R.id.ad_frame_settings),
                                        AdPlacement.SETTINGNATIVE
                                    )
                                } else if (!AppUtils.isNetworkAvailable(this)
                                    && viewModel.settingNativeAd != null
                                ) {
                                    findViewById<LinearLayout>(R.id.ad_unit)
                                        ?.background =
                                        getThemeDrawable(R.attr.backgroundForOff)
                                    // return@observe leaves only this observer callback, so a
                                    // cached ad or layout that is null at the point of use skips
                                    // binding instead of crashing.
                                    adHelper?.bindNativeAd(
                                        "dfds",
                                        viewModel.settingNativeAd ?: return@observe,
                                        this,
                                        nativeAdLayout ?: return@observe,
                                        findViewById(R.id.ad_frame_settings)
                                    )
                                } else if (AppUtils.isNetworkAvailable(this)
                                    && viewModel.settingNativeAd != null
                                ) {
                                    findViewById<LinearLayout>(R.id.ad_unit)
                                        ?.background =
                                        getThemeDrawable(R.attr.backgroundForOff)
                                    // Online with a cached ad: the cached ad is bound again rather
                                    // than a new one being loaded.
                                    adHelper?.bindNativeAd(
                                        "mlfmv",
                                        viewModel.settingNativeAd ?: return@observe,
                                        this,
                                        nativeAdLayout!!,
                                        findViewById(R.id.ad_frame_settings)
                                    )
                                }
                            } else if (remoteAdPlacing.setting_native.priority == 2) {

                            }
                        }

                    }


                }
            }
        }

        // Each emission overwrites whatever progress the volume bar had, including the value set
        // from viewModel.volume below.
        viewModel.volumeLevel.observe(this) { mode: Int ->
            volumeSeekBar?.setProgress(mode.toFloat())
        }



        // Connectivity is checked once at creation. Offline, the fixed text is shown and the price
        // observer is never attached, so the price does not appear if the network returns while
        // the screen is open.
        if (AppUtils.isNetworkAvailable(
                this
            )
        ) {
            viewModel.inAppPrice.observe(this) { purchaseInfo: String? ->
                findViewById<TextView>(R.id.imappprice).text =
                    purchaseInfo
            }
        } else if (!AppUtils.isNetworkAvailable(this)) {
            findViewById<TextView>(R.id.imappprice).text =
                "Access to premium feature for        / Life time purchase."
        }

        //initialization of seekbar
        intervalSeekBar?.max = 10f
        intervalSeekBar?.min = 1f
        // Volume is limited to 0..15 and alarm length to 1..10; a stored value outside a range is
        // shown at the nearest bound by the seek bar.
        volumeSeekBar?.setMax(15f)
        volumeSeekBar?.min = 0f
        // The volume bar starts from the stored volume, and volumeLevel can overwrite it once it emits.
        volumeSeekBar?.setProgress(viewModel.volume.toFloat())
        // The indicator template shows the current progress number above the thumb.
        volumeSeekBar?.setIndicatorTextFormat("\${PROGRESS}")




        // Makes the toolbar the action bar so its up arrow calls onSupportNavigateUp.
        setSupportActionBar(findViewById(R.id.toolbarsettings))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // isKeepScreenEnabled gates both this section and the ad block above: when it is true, no
        // ad is requested and the section is hidden.
        if (viewModel.isKeepScreenEnabled == true) {
            findViewById<ConstraintLayout>(R.id.remove).visibility = View.GONE
        } else if (!viewModel.isKeepScreenEnabled) {
            findViewById<ConstraintLayout>(R.id.remove).visibility = View.VISIBLE

        }


        // Code 0 goes back, code 1 opens RingtoneActivity and code 2 starts the purchase; see
        // ClickListener.
        findViewById<Toolbar>(R.id.toolbarsettings).setNavigationOnClickListener(
            ClickListener(
                0,
                this
            )
        )
        findViewById<ConstraintLayout>(R.id.selecttone).setOnClickListener(
            ClickListener(
                1,
                this
            )
        )

        // The switch and FindMyDeviceService.alertsSuppressed both start from isAdaptiveModeOn.
        if (viewModel.isAdaptiveModeOn == true) {
            findViewById<SwitchCompat>(R.id.adoptivemode).setChecked(true)
            FindMyDeviceService.alertsSuppressed = true


        } else if (viewModel.isAdaptiveModeOn == false) {
            FindMyDeviceService.alertsSuppressed = false
            findViewById<SwitchCompat>(R.id.adoptivemode).setChecked(false)

        }

        // This runs before the change listener is attached, so the initial state shows no toast
        // and writes nothing back.
        findViewById<SwitchCompat>(R.id.adoptivemode).setChecked(
            viewModel.isAdaptiveModeOn
        )



        // Each toggle stores the new value through the view model and updates the service flag at
        // once, so the service sees the change without reopening the screen.
        findViewById<SwitchCompat>(R.id.adoptivemode)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.setAdaptiveMode(isChecked)
                FindMyDeviceService.alertsSuppressed = isChecked
                Toast.makeText(this, this.getString(R.string.adoptive_mode_on), Toast.LENGTH_SHORT)
                    .show()
            } else {
                FindMyDeviceService.alertsSuppressed = false
                viewModel.setAdaptiveMode(isChecked)
                Toast.makeText(
                    this,
                    this.getString(R.string.adaptive_mode_off), Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Read once here; later changes go through setAlarmLength and do not come back to this
        // bar.
        val alarmLength = viewModel.alarmLength

        intervalSeekBar?.setProgress(alarmLength.toFloat())
        findViewById<AppCompatButton>(R.id.appCompatButton).setOnClickListener(
            ClickListener(
                2,
                this
            )
        )
        // Only onStopTrackingTouch saves, so a drag from 2 to 7 writes 7 once instead of every
        // step in between.
        intervalSeekBar?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                viewModel.setAlarmLength(seekBar.progress)

            }

        })




        volumeSeekBar?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                // Volume is written straight to the repository, unlike alarm length, which goes
                // through a view model setter.
                viewModel.repository.setVolume(seekBar.progress)
            }

        })

    }

    override fun onPause() {
        super.onPause()

        try {
            // This only ever sets alertsSuppressed to true and never clears it, so it re-asserts the
            // stored setting when the screen is left.
            if (viewModel.isAdaptiveModeOn == true) {
                FindMyDeviceService.alertsSuppressed = true
            }
            // The try block catches any exception from the view model read, so a failure here is
            // only logged and never stops the pause.
            Log.e("ondestory", "conpause" + FindMyDeviceService.alertsSuppressed.toString())

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("catch", "" + e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("ondestory", "beforeresume" + FindMyDeviceService.alertsSuppressed.toString())
        try {

            // Reads isPurchased only for the log; the flag decision uses adaptive mode alone.
            val adaptiveModeOn = viewModel.isAdaptiveModeOn
            Log.e("adaptivemode", "onresume " + viewModel.isPurchased.toString())
            // Same as onPause: returning to the screen turns alertsSuppressed back on when the
            // setting is enabled.
            if (adaptiveModeOn == true) {
                FindMyDeviceService.alertsSuppressed = true
            }
            Log.e("ondestory", "cononResume" + FindMyDeviceService.alertsSuppressed.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("catch", "" + e.message)

        }


    }


    /**
     * context is typed Any and cast on each click, so it must be a ConfigurationActivity or the
     * click throws ClassCastException; codes other than 0, 1 and 2 do nothing.
     */
    class ClickListener(private val which: Int, private val context: Any) : View.OnClickListener {


        override fun onClick(p0: View?) {
            when (which) {
                0 -> (context as ConfigurationActivity).onBackPressed()

                1 -> (context as ConfigurationActivity).startActivity(
                    Intent(
                        context,
                        RingtoneActivity::class.java
                    )
                )
                // The purchase needs both a network connection and product details loaded into
                // skuDetails.
                2 -> {
                    val activity = context as ConfigurationActivity
                    if (AppUtils.isNetworkAvailable(activity)) {
                        val details = activity.skuDetails
                        if (details != null) {
                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(details)
                                .build()
                            // launchBillingFlow returns a BillingResult. Any non-null response
                            // code returns early whatever its value, so the toast below appears
                            // only when skuDetails or billingClient is null.
                            val responseCode = activity.billingClient?.launchBillingFlow(
                                activity,
                                billingFlowParams
                            )?.responseCode
                            if (responseCode != null) return
                        }
                        // No product details or no billing result: report it
                        Toast.makeText(
                            activity,
                            "nomessage",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (!AppUtils.isNetworkAvailable(activity))
                        // The network check runs twice in this branch, so a connection that drops
                        // between the two checks gives no toast.
                        Toast.makeText(
                            activity,
                            "No internet Connection",
                            Toast.LENGTH_SHORT
                        ).show()

                }
            }
        }


    }

    /**
     * Resolves a theme attribute to a drawable, following references because resolveRefs is true.
     * If the attribute is missing from the theme, resourceId stays 0, getDrawable throws
     * NotFoundException and the method returns null, which clears the ad_unit background.
     */
    private fun getThemeDrawable(attr: Int): Drawable? {
        val typedValue = TypedValue()
        theme?.resolveAttribute(attr, typedValue, true)
        val resId = typedValue.resourceId

        return try {
            resources?.getDrawable(resId)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }


    override fun onAdDisplayed(adType: AdPlacement) {
        TODO("Not yet implemented")
    }

    override fun onAdLoaded(adType: AdPlacement, adNetWorkType: AdProvider) {
    }

    override fun onAdDismissed(adType: AdPlacement, adNetWorkType: AdProvider, isOn: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    override fun onAdFailed(adType: AdPlacement, isEnabled: Boolean) {
        when (adType) {
            AdPlacement.SETTINGNATIVE -> {
            }
            else -> {
            }
        }

    }
}
