/*
 * Runs the home screen of a phone finder with two detection modes, whistle and clap. The tabs pick
 * the mode. Switches and seek bars store flash, vibration, melody, alarm length and volume through
 * MainViewModel. A swipe button turns detection on or off, which starts or stops
 * FindMyDeviceService. Lifecycle callbacks re-sync the swipe button, the hint panel and the
 * service with the stored detection flag, and set the service's shared static alertsSuppressed
 * flag. Ad callbacks unlock features after rewarded ads and start detection after interstitials
 * close. A Spotlight tutorial overlays the screen, and billing consumes purchases. Most helper
 * classes here are listeners that read and write HomeActivity's public fields.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.util.Log
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.ads.InterstitialCallbacks
import app.ads2.AdProvider
import app.ads2.AppUtils
import app.repository.MainRepository
import app.viewmodel.MainViewModel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.gun0912.tedpermission.PermissionListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.asLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.tabs.TabLayout

import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import galvetro.whistleapp.phonefinder.phonetracker.utils.RatingDialog

import app.listener.AdEventListener
import app.listener.RatingListener
import app.receiver.VolumeReceiver
import app.ads.DetectionPermissionSettingsListener
import app.ads.HomePurchaseListener
import app.ads.DismissDialogListener
import app.ads.NoOpAdCallback
import app.ads.HomeBillingListener
import app.ads.MelodyToggleListener
import app.ads.AdPlacementObserver
import app.ads.OpenConfigClickListener
import app.ads.HomePermissionSettingsListener
import app.ads.InAppPriceObserver
import app.ads.ClearFlagTask
import app.ads.TutorialFourAction
import app.ads.ThemedActivity
import app.ads.TutorialThreeAction
import app.ads.BuyClickListener
import app.ads2.AdPlacement
import app.ads2.ValueType
import app.ads2.ExitBottomSheet
import app.ads2.FacebookAdsManager
import unnamed.DialogClickListener
import unnamed.DrawerClickListener
import unnamed.HomeMenuClickListener
import unnamed.ToggleSwitchListener


import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

import org.koin.androidx.viewmodel.ext.android.viewModel


// Kind 1 advances the tutorial sequence; kind 2 also marks the tutorial as no longer showing.
class TutorialStepClickListener(private val kind: Int, private val owner: HomeActivity) : View.OnClickListener {

    /**
     * Both kinds leave the tutorial alone when tutorialSequence is null. Otherwise they ask the
     * Spotlight to move to its next target, so the same listener instance can serve several
     * overlay steps.
     */
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val tutorial: Spotlight? = owner.tutorialSequence
                if (tutorial != null) {
                    tutorial.next()
                }
            }
            2 -> {
                val tutorial: Spotlight? = owner.tutorialSequence
                if (tutorial != null) {
                    tutorial.next()
                }
                // Kind 2 clears tutorialShowing only after the sequence has advanced.
                owner.tutorialShowing = false
            }
            else -> throw NullPointerException()
        }
    }
}

// Kind 0 reacts to the service being stopped; kind 1 closes the drawer.
class HomeSignalObserver<T>(private val kind: Int, private val owner: HomeActivity) : Observer<T> {

    /**
     * Kind 1 observes viewModel.homeState and kind 0 observes viewModel.stopRequested; both are
     * wired in onCreate. For either kind, a null or false value does nothing, because only an
     * exact true passes the comparison.
     */
    override fun onChanged(obj: T) {
        if (kind != 0) {
            if (kind != 1) {
                throw NullPointerException()
            }
            // The cast to Boolean? lets a null value through without throwing. A null then
            // compares unequal to true, so the drawer stays as it is.
            if ((obj as Boolean?) == true) {
                val drawerLayout = owner.findViewById<DrawerLayout>(R.id.drawer_layout)
                drawerLayout?.closeDrawer(GravityCompat.START)
            }
        } else if ((obj as Boolean?) == true) {
            // Every branch below hides the hint panel and unchecks the swipe button. The branches
            // differ only in whether a new home interstitial is prepared first.
            if (AppUtils.isNetworkAvailable(owner)) {
                if (owner.viewModel.isKeepScreenEnabled()) {
                    val hintPanel = owner.findViewById<ConstraintLayout>(R.id.hideme)
                    hintPanel.visibility = View.GONE
                    val swipeButton = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                    swipeButton?.setChecked(false)
                } else {
                    // A new interstitial is created only when all of these hold: the network is
                    // up, keep-screen is off, the provider is FACEBOOK and the view model reports
                    // the home interstitial as shown. The ad starts loading at once, with the
                    // activity as its callbacks, and is handed to the view model. The !! cannot
                    // fail because the field was assigned on the line before.
                    if (owner.interstitialAdProvider == AdProvider.FACEBOOK && AppUtils.isNetworkAvailable(owner)) {
                        if (owner.viewModel.isHomeInterstitialShown() == true) {
                            owner.homeInterstitialAd = owner.createInterstitialAd(owner, owner, owner.getString(R.string.facebook_Home_interstitial))
                            owner.viewModel.setHomeInterstitial(owner.homeInterstitialAd!!)
                        }
                    }
                    val hintPanel = owner.findViewById<ConstraintLayout>(R.id.hideme)
                    hintPanel.visibility = View.GONE
                    val swipeButton = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                    swipeButton?.setChecked(false)
                }
            } else {
                val hintPanel = owner.findViewById<ConstraintLayout>(R.id.hideme)
                hintPanel.visibility = View.GONE
                val swipeButton = owner.findViewById<SwipeableButton>(R.id.customSwipeButton)
                swipeButton?.setChecked(false)
            }
            // This runs on every true value, with or without network: stop the service, then
            // publish stopRequested as false.
            owner.stopFindService()
            owner.viewModel.repository.stopRequested.value = false
        }
    }
}

// Lazily resolves the repository from Koin's root scope.
class HomeKoinResolver(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
) : () -> MainRepository {

    /**
     * Each call asks Koin's container for MainRepository with no qualifier and no parameters. Any
     * scoping or caching comes from Koin's definition, not from this class.
     */
    override fun invoke(): MainRepository {
        return owner.getKoin().get(MainRepository::class, null, null)
    }
}

// Lazily resolves the view model for the given owner.
class HomeViewModelResolver(
    private val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: (() -> DefinitionParameters)?
) : () -> MainViewModel {

    /**
     * Each call delegates to AppUtils.getViewModel for a MainViewModel tied to owner, with no
     * qualifier and no parameters.
     */
    override fun invoke(): MainViewModel {
        return AppUtils.getViewModel(owner, MainViewModel::class, null, null)
    }
}

/**
 * Adapts the interstitial SDK's listener to InterstitialCallbacks. Load and dismiss are forwarded.
 * Errors, clicks and impressions are only logged, and display is ignored. A null listener makes
 * every forward a no-op.
 */
class HomeInterstitialAdListener(private val listener: InterstitialCallbacks?) : InterstitialAdListener {

    override fun onError(ad: Ad?, adError: AdError) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Failed with error " + adError.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Loaded Successfully")
        val interstitialCallbacks = listener
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded()
        }
    }

    override fun onAdClicked(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Clicked")
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Logging Impression " + ad)
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
    }

    /**
     * Dismissal always reports true. HomeActivity.onInterstitialDismissed, the usual receiver,
     * does not read the flag and simply starts detection.
     */
    override fun onInterstitialDismissed(ad: Ad?) {
        val interstitialCallbacks = listener
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialDismissed(true)
        }
    }
}

/**
 * Suspend block run through runBlocking when HomeActivity's own interstitial is dismissed. It
 * stores the detection flag as on before the service is started, so the stored flag and the
 * service agree.
 */
class HomeAdClosedAction(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.setServiceOn(true)
    }
}

/**
 * Same effect as HomeAdClosedAction. It is used when a SWIPEINTERSTITIAL placement from FACEBOOK
 * is dismissed.
 */
class HomeAdClosedSecondAction(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.setServiceOn(true)
    }
}

/**
 * Same effect as HomeAdClosedAction. It is used when a SWIPEINTERSTITIAL placement from ADMOB is
 * dismissed.
 */
class HomeAdClosedThirdAction(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.setServiceOn(true)
    }
}


class HomeActivity : ThemedActivity(), AdEventListener,
    InterstitialCallbacks, PurchasesUpdatedListener, KoinComponent {


    /**
     * A response code of 0 is the billing library's OK code. On success, each purchase is consumed
     * by its token, which lets the same item be bought again. HomePurchaseListener receives each
     * consume result. Any other code, or a null list, only logs. When billingClient is null, the
     * consume call is skipped.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        Log.v(
            "TAG_INAPP",
            "billingResult responseCode : " + p0.responseCode
        )
        if (p0.responseCode == 0 && p1 != null) {
            for (purchase in p1) {
                Log.d(
                    "TAG_INAPP",
                    "handleConsumablePurchasesAsync foreach it is $purchase"
                )
                // Consume the purchase asynchronously.
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient?.consumeAsync(
                    consumeParams,
                    HomePurchaseListener(
                        this
                    )
                )
            }
        }
    }
    /**
     * Registered in onCreate for the system volume-change broadcast. onDestroy unregisters it and
     * sets it back to null, so the unregister runs at most once.
     */
    private var volumeReceiver: VolumeReceiver? = null

    /**
     * The receiver is unregistered before super.onDestroy, while the activity context is still
     * valid for it.
     */
    override fun onDestroy() {
        volumeReceiver?.let {
            unregisterReceiver(it)
            volumeReceiver = null
        }

        Log.e("ondestory","destory")
        // In adaptive mode alertsSuppressed is cleared when the activity goes away, as in onPause.
        if (viewModel.isAdaptiveModeOn()){
            FindMyDeviceService.alertsSuppressed = false

        }
        Log.e("ondestory", ""+FindMyDeviceService.alertsSuppressed)
        super.onDestroy()
    }



    @JvmField var skuDetails: SkuDetails?=null
    /**
     * Set by HomeSignalObserver when a stop request arrives under the conditions checked there,
     * and also passed to the view model.
     */
    @JvmField var homeInterstitialAd: InterstitialAd? =null
    /**
     * Created anew each time the premium menu item is chosen while online. Until then it is null,
     * and onPurchasesUpdated skips consuming.
     */
    @JvmField var billingClient: BillingClient?=null

    /**
     * Premium users lose the ad container and the premium menu item. optionsMenu is non-null only
     * when the two-button menu was inflated, so the item lookup runs only for that menu.
     */
    override fun onResume() {
        super.onResume()
        Log.e("abc","isservice:"+FindMyDeviceService.alertsSuppressed)
        if (viewModel.isPremium()){
            if (viewModel.adLoader != null) {
                viewModel.adLoader = null
            }
            findViewById<FrameLayout>(R.id.ad_container).visibility = View.GONE
            optionsMenu?.run{
                val premiumItem = findItem(R.id.premium)
                premiumItem?.setVisible(false)
            }
        }
        // The length bar allows 1 to 10 on API 26 and above, as set in onCreate. The stored alarm
        // length is written back to it on every resume.
        val alarmLength = viewModel.getAlarmLength()
        findViewById<SeekBar>(R.id.length)?.progress = alarmLength
        // The swipe button, panel and service are re-synced with the stored detection flag. The
        // two branches differ only in the alertsSuppressed value: true in adaptive mode, false
        // otherwise.
        try {
            val adaptiveMode = viewModel.isAdaptiveModeOn()
            Log.e("adaptivemode","onresume "+viewModel.isServiceOn())
            // stopFindService does nothing unless the service's running flag is set.
            // startFindService does nothing while the service reports as running. Repeating this
            // sync on every resume therefore neither restarts a running service nor shows a second
            // toast.
            when(adaptiveMode){
                true -> {
                    FindMyDeviceService.alertsSuppressed = true
                    if (!viewModel.isServiceOn()){
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                        findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.GONE
                        stopFindService()
                    }else if(viewModel.isServiceOn()) {
                        findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.VISIBLE
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(true)
                        startFindService()
                    }
                }
                false -> {
                    FindMyDeviceService.alertsSuppressed = false
                    if (!viewModel.isServiceOn()){
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                        findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.GONE
                        stopFindService()
                    }else if(viewModel.isServiceOn()) {
                        findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.VISIBLE
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(true)
                        startFindService()
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
            Log.e("catch",""+e.message)
        }

    }

    override fun onPause() {
        super.onPause()
        Log.e("ondestory","beforepause"+FindMyDeviceService.alertsSuppressed)
        try {
            // Adaptive mode turns alertsSuppressed off while the activity is paused, and onResume
            // turns it back on.
            if (viewModel.isAdaptiveModeOn()==true){
                FindMyDeviceService.alertsSuppressed = false
            }
            Log.e("ondestory","pause"+ FindMyDeviceService.alertsSuppressed)
        }catch (e:Exception){
            e.printStackTrace()
            Log.e("catch",""+e.message)
        }
    }

    /**
     * Compared against FACEBOOK in HomeSignalObserver. Only then is a home interstitial created on
     * a stop request.
     */
    @JvmField var interstitialAdProvider: AdProvider? = null
    /**
     * Created in onCreate. onAdDismissed uses it to request the next rewarded ad.
     */
    @JvmField var adsManager: FacebookAdsManager? = null

    /**
     * When a rewarded ad closes without a flash reward, a true value here unchecks the flashlight
     * switch. vibrationAdPending does the same for the vibration switch.
     */
    @JvmField var flashAdPending = false
    @JvmField var vibrationAdPending = false
    @JvmField var nativeAd: NativeAd? = null
    @JvmField var  nativeAdLayout : NativeAdLayout? = null
    /**
     * Returned by getAdNetWorkType. It must be non-null when onAdDismissed reloads a rewarded ad,
     * because it is read with !! there.
     */
    @JvmField var rewardedAdProvider: AdProvider? = null
    /**
     * Created once in onCreate and reused by showExitBottomSheet, which removes it first if it is
     * already added.
     */
    @JvmField var exitBottomSheet: ExitBottomSheet? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Kept in a field so the rating listener can dismiss the dialog it belongs to.
     */
    private var ratingDialog: RatingDialog? = null

    /**
     * Index 0 is whistle and 1 is clap. This matches the tab positions, tabTitles and the values
     * passed to viewModel.setMode.
     */
    private val tabIcons = intArrayOf(R.drawable.tablayouticonfirst_selector, R.drawable.tablayouticonsecond_selector)
    private val tabTitles = ArrayList<String>()

    /**
     * Koin's viewModel() delegate resolves on first access. onCreate reads it before
     * setContentView, so it is ready for every later callback.
     */
    val viewModel: MainViewModel by viewModel()

     /**
      * A positive rating opens the app's store listing and a negative one opens a mail composer.
      * Either way the dialog is dismissed first. Any exception while building or showing the
      * dialog is shown to the user as a long toast with its message.
      */
     fun showRatingDialog() {
        try {
            ratingDialog = RatingDialog(this, object : RatingListener {
                override fun onRated(positive: Boolean) {
                    ratingDialog?.dismiss()

                    if (positive) {
                        this@HomeActivity.openPlayStore()
                    } else {
                        sendMailToAdmin()
                    }
                }


            })
            ratingDialog?.show()
        } catch (e: Exception) {
                e.printStackTrace()
            Toast.makeText(this, "" + e.message, Toast.LENGTH_LONG).show()

        }
    }



    /**
     * Set by the first back press when neither the drawer nor the exit sheet applies. While it is
     * true, the next back press finishes the activity.
     */
    @JvmField var exitPressedOnce = false
    /**
     * Kept only for the two-button menu, so onResume can hide its premium item after an upgrade.
     */
    private var optionsMenu : Menu? = null

    /**
     * Does nothing if the service is already running, so every lifecycle sync can call it. On API
     * 26 and above the service must be started as a foreground service. The toast shows only when
     * the start call returns normally. Any exception is swallowed without a message.
     */
    fun startFindService(){
        if (!AppUtils.isServiceRunning(this,FindMyDeviceService::class.java)){
            try {
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
                    val serviceIntent = Intent(this, FindMyDeviceService::class.java)
                    ContextCompat.startForegroundService(this,serviceIntent)
                } else {
                    startService(Intent(this,FindMyDeviceService::class.java))
                }
                Toast.makeText(this,getString(R.string.service_activated), Toast.LENGTH_LONG).show()
            }catch (e: Exception){}
        }
    }

    /**
     * Guarded by the service's static serviceRunning flag, not by a query of running services. The
     * flag is cleared right after stopService, so a second call shows no toast and sends no second
     * stop.
     */
    fun stopFindService(){
        if (FindMyDeviceService.serviceRunning) {
            Log.e(
                "activiationcheck",
                "DetectionOff" + FindMyDeviceService.serviceRunning
            )
            stopService(Intent(this, FindMyDeviceService::class.java))
            FindMyDeviceService.serviceRunning = false
            Log.e(
                "activiationcheck",
                "DetectionOff" + FindMyDeviceService.serviceRunning
            )
            Toast.makeText(this, getString(R.string.servicedeactivate), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Builds the store listing URI from this app's package name. If no app can open it, the
     * exception is printed and nothing else happens.
     */
    private fun openPlayStore() {
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI restricts handlers to mail apps. EXTRA_EMAIL takes an
     * array of recipients, which getOfficialEmail supplies. When no app resolves the intent,
     * nothing is started.
     */
    private fun sendMailToAdmin() {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, getOfficialEmail())
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_email_heading))
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Shows the exit sheet, removing an already added instance first
    fun showExitBottomSheet() {
        // Pending transactions run first so that isAdded reflects the latest state. Adding an
        // already added fragment instance throws. Any failure, such as committing after state is
        // saved, finishes the activity instead of leaving the back press unanswered.
        try {
            supportFragmentManager.executePendingTransactions()
            val transaction = supportFragmentManager.beginTransaction()
            exitBottomSheet?.let { sheet ->
                try {
                    // The remove is committed in its own transaction before the add transaction
                    // commits, so the two run in that order.
                    if (sheet.isAdded) {
                        val removeTransaction = supportFragmentManager.beginTransaction()
                        removeTransaction.remove(sheet)
                        removeTransaction.commit()
                    }
                    transaction.add(sheet, "ExitBottomSheet")
                    transaction.commit()
                } catch (e: IllegalStateException) {
                    finish()
                    e.printStackTrace()
                } catch (e: Exception) {
                    finish()
                    e.printStackTrace()
                }
            }
        } catch (e: IllegalStateException) {
            finish()
            e.printStackTrace()
        } catch (e: Exception) {
            finish()
            e.printStackTrace()
        }
    }


    /**
     * On a grant it starts the tutorial. A denial does nothing.
     */
    @JvmField var permissionListener: PermissionListener? = null
    @JvmField var detectionPermissionListener: PermissionListener? = null
    /**
     * Built by showTutorial. TutorialStepClickListener, the fourth step's onEnded and
     * detectionPermissionListener all reach it through this field.
     */
    @JvmField var tutorialSequence: Spotlight? = null
    /**
     * Only finished, together with tutorialSequence, by detectionPermissionListener.
     */
    @JvmField var tutorialSequenceTwo: Spotlight? = null
    @JvmField var tutorialSequenceThree: Spotlight? = null
    /**
     * A nullable Boolean. onBackPressed and detectionPermissionListener test for an exact true or
     * false, so a null value matches none of their branches.
     */
    @JvmField var tutorialShowing: Boolean? = false
    /**
     * Only request code 1 is handled. Results for any other code reach only the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {  // camera permission is requested before flashlight

            // The flash setting is written for the selected tab: 0 is whistle and 1 is clap. The
            // switch is updated before the tab check, so it reflects the result even when the
            // method returns early. A cancelled request (empty grantResults) counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = true
                val tabLayout = findViewById<TabLayout>(R.id.tablayout)
                // Whistle tab. The flash setting is saved, and the label, row and icon background
                // are restyled with the theme's on attributes.
                if (tabLayout != null && tabLayout.selectedTabPosition == 0) {
                    viewModel.setWhistleFlashlight(true)
                    findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                    findViewById<ConstraintLayout>(R.id.flashligh)?.background =
                        resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                    findViewById<LinearLayout>(R.id.linearLayout)?.background =
                        resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                } else if (tabLayout != null && tabLayout.selectedTabPosition == 1) {
                    viewModel.setClapFlashlight(true)
                    findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                    findViewById<ConstraintLayout>(R.id.flashligh)?.background =
                        resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                    findViewById<LinearLayout>(R.id.linearLayout)?.background =
                        resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                } else {
                    return
                }
                // Reached only for tab 0 or 1, because any other position returned above. Both
                // tabs share this icon swap.
                findViewById<ImageView>(R.id.flashicon).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_flash_white)
                )
            }else{
                findViewById<SwitchCompat>(R.id.flashlight_switch)?.isChecked = false
                val tabLayout = findViewById<TabLayout>(R.id.tablayout)
                if (tabLayout != null && tabLayout.selectedTabPosition == 0) {
                    viewModel.setWhistleFlashlight(false)
                    findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorforfalse)!!)
                    findViewById<ConstraintLayout>(R.id.flashligh)?.background = resolveDrawableAttr(
                        R.attr.backgroundForOff)
                    findViewById<LinearLayout>(R.id.linearLayout)?.background =
                        resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                } else if (tabLayout != null && tabLayout.selectedTabPosition == 1) {
                    viewModel.setClapFlashlight(false)
                    findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorforfalse)!!)
                    findViewById<ConstraintLayout>(R.id.flashligh)?.background = resolveDrawableAttr(
                        R.attr.backgroundForOff)
                    findViewById<LinearLayout>(R.id.linearLayout)?.background =
                        resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                } else {
                    return
                }
                findViewById<ImageView>(R.id.flashicon).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_flashlight)
                )
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }


    /**
     * Queues exactly three Spotlight targets: the tab bar, the settings container, and one of two
     * swipe-button steps. Which swipe-button step is used depends on whether the button is
     * checked. Each target's onStarted calls updateViewsForMode to switch the tempView overlays.
     * The sequence's own onEnded applies mode 4, which hides them all.
     */
    fun showTutorial() {
        // While tutorialShowing is true, onBackPressed does nothing, and a denied microphone permission
        // also resets the tutorial state.
        tutorialShowing = true
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
        findViewById<ScrollView>(R.id.scroll).scrollTo(0, 10)
        val locationTab = IntArray(2)
        findViewById<TabLayout>(R.id.tablayout).getLocationOnScreen(locationTab)
        val sequence = ArrayList<Target>()

        val frameLayout = FrameLayout(this)
        val first = layoutInflater.inflate(R.layout.layout_tut, frameLayout)
        // RoundedRectangle takes height, width and corner radius, in that order. The sizes are
        // read from the anchor views at call time, so those views must already be laid out when
        // showTutorial runs.
        val sequenceItem = Target.Builder()
            .setAnchor(findViewById<View>(R.id.tablayout))
            .setShape(RoundedRectangle(findViewById<TabLayout>(R.id.tablayout).height.toFloat(),
                findViewById<TabLayout>(R.id.tablayout).width.toFloat(), 20f))
            .setOverlay(first)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                    updateViewsForMode(0)
                }

                override fun onEnded(){
                }
            })
        sequence.add(sequenceItem.build())

        val frameLayoutTwo = FrameLayout(this)
        val second = layoutInflater.inflate(R.layout.layout_tut1, frameLayoutTwo)
        val sequenceItemTwo = Target.Builder()
            .setAnchor(findViewById<View>(R.id.container))
            .setShape(RoundedRectangle(findViewById<ConstraintLayout>(R.id.container).height.toFloat(),
                findViewById<ConstraintLayout>(R.id.container).width.toFloat(), 20f))
            .setOverlay(second)
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                    updateViewsForMode(1)
                    // From the second step on, the start drawer is locked closed.
                    findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        GravityCompat.START
                    )
                }

                override fun onEnded() {
                }
            })
        sequence.add(sequenceItemTwo.build())

        val frameLayoutThree = FrameLayout(this)
        val third = layoutInflater.inflate(R.layout.layout_tut3, frameLayoutThree)
        val sequenceItemThree = Target.Builder()
            .setAnchor(findViewById<View>(R.id.customSwipeButton))
            .setShape(RoundedRectangle(findViewById<SwipeableButton>(R.id.customSwipeButton).height.toFloat(),
                findViewById<SwipeableButton>(R.id.customSwipeButton).width.toFloat(), 20f))
            .setOverlay(third)
            .setOnTargetListener(object : OnTargetListener {
                override fun onEnded() {
                }

                override fun onStarted() {
                    updateViewsForMode(2)
                }
            })
            .build()
        // The third target is queued only while the swipe button is unchecked. The fourth is
        // queued only while it is checked.
        if(!findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked && !findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked){
            sequence.add(sequenceItemThree)
        }

        val frameLayoutFour = FrameLayout(this)
        val fourth = layoutInflater.inflate(R.layout.layout_tut4, frameLayoutFour)
        val sequenceItemFour = Target.Builder()
            .setAnchor(findViewById<View>(R.id.customSwipeButton))
            .setShape(RoundedRectangle(findViewById<SwipeableButton>(R.id.customSwipeButton).height.toFloat(),
                findViewById<SwipeableButton>(R.id.customSwipeButton).width.toFloat(), 20f))
            .setOverlay(fourth)
            .setOnTargetListener(object : OnTargetListener {
                override fun onEnded() {
                    // Ending the fourth target also finishes the whole sequence.
                    tutorialSequence?.finish()
                }

                override fun onStarted() {
                    updateViewsForMode(2)
                }
            })
            .build()
        if(findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked && findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked) {
            sequence.add(sequenceItemFour)
        }

        val sequenceBuilder = Spotlight.Builder(this)
        sequenceBuilder.setTargets(sequence)
        sequenceBuilder.setBackgroundColorRes(R.color.tutorials_background)
        sequenceBuilder.setDuration(1000L)
        sequenceBuilder.setAnimation(DecelerateInterpolator(2f))
        sequenceBuilder.setOnSpotlightListener(object : OnSpotlightListener {
            override fun onEnded() {
                updateViewsForMode(4)
            }

            override fun onStarted() {
            }

        })
        // The built sequence is kept in tutorialSequence, so detectionPermissionListener and the
        // fourth step's callback can reach it later.
        tutorialSequence = sequenceBuilder.build()
        tutorialSequence!!.start()

        // Steps one and two only advance the sequence. Steps three and four also clear
        // tutorialShowing. inflate with a parent returns that parent, so first and second are the
        // FrameLayouts themselves. The last two are looked up through their FrameLayout variables
        // in the same way.
        val nextStepClick = TutorialStepClickListener(1, this)
        val lastStepClick = TutorialStepClickListener(2, this)
        first.findViewById<View>(R.id.gotit)
            .setOnClickListener(nextStepClick)
        second.findViewById<View>(R.id.gotit)
            .setOnClickListener(nextStepClick)
        frameLayoutThree.findViewById<View>(R.id.gotit)
            .setOnClickListener(lastStepClick)
        frameLayoutFour.findViewById<View>(R.id.gotit)
            .setOnClickListener(lastStepClick)
    }

    /**
     * Modes 0, 1, 2 and 4 each apply a fixed visibility and clickable state to the tempView
     * overlays, configurationView and temp_ad. Any other value changes nothing. Mode 0 goes with
     * the tab step, 1 with the container step, 2 with either swipe-button step, and 4 with the end
     * of the sequence.
     */
    fun updateViewsForMode(mode: Int) {
        if(mode==0){
            findViewById<View>(R.id.tempView_swipeButtonContainer).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_tab).visibility = View.GONE
            findViewById<View>(R.id.tempView_scroll).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_tool).visibility = View.VISIBLE
            findViewById<View>(R.id.configurationView).visibility = View.GONE
            findViewById<View>(R.id.tempView_swipeButtonContainer).isClickable = true
            findViewById<View>(R.id.tempView_tab).isClickable = false
            findViewById<View>(R.id.tempView_scroll).isClickable = true
            findViewById<View>(R.id.tempView_tool).isClickable = true
            findViewById<View>(R.id.configurationView).isClickable = false
            findViewById<View>(R.id.temp_ad).visibility = View.GONE
            findViewById<View>(R.id.temp_ad).isClickable = true
        }else if(mode == 2){
            findViewById<View>(R.id.tempView_swipeButtonContainer).visibility = View.GONE
            findViewById<View>(R.id.tempView_tab).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_scroll).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_container).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_scroll).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_tool).visibility = View.VISIBLE
            findViewById<View>(R.id.configurationView).visibility = View.GONE
            findViewById<View>(R.id.temp_ad).visibility = View.GONE
            findViewById<View>(R.id.temp_ad).isClickable = true
            findViewById<View>(R.id.tempView_swipeButtonContainer).isClickable = false
            findViewById<View>(R.id.tempView_tab).isClickable = true
            findViewById<View>(R.id.tempView_scroll).isClickable = true
            findViewById<View>(R.id.tempView_container).isClickable = true
            findViewById<View>(R.id.tempView_scroll).isClickable = true
            findViewById<View>(R.id.tempView_tool).isClickable = true
            findViewById<View>(R.id.configurationView).isClickable = false
        }else if (mode==1){
            // Mode 1 hides the scroll and container overlays, and shows configurationView and
            // temp_ad.
            findViewById<View>(R.id.tempView_swipeButtonContainer).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_tab).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_scroll).visibility = View.GONE
            findViewById<View>(R.id.tempView_container).visibility = View.GONE
            findViewById<View>(R.id.tempView_tool).visibility = View.VISIBLE
            findViewById<View>(R.id.configurationView).visibility = View.VISIBLE
            findViewById<View>(R.id.temp_ad).visibility = View.VISIBLE
            findViewById<View>(R.id.tempView_swipeButtonContainer).isClickable = true
            findViewById<View>(R.id.tempView_tab).isClickable = true
            findViewById<View>(R.id.tempView_scroll).isClickable = false
            findViewById<View>(R.id.tempView_container).isClickable = false
            findViewById<View>(R.id.tempView_tool).isClickable = true
            findViewById<View>(R.id.configurationView).isClickable = true
            findViewById<View>(R.id.temp_ad).isClickable = true
        }else if(mode==4){
            // Mode 4 hides every overlay and makes each one unclickable, except temp_ad, which
            // stays clickable while hidden.
            findViewById<View>(R.id.tempView_swipeButtonContainer).visibility = View.GONE
            findViewById<View>(R.id.tempView_tab).visibility = View.GONE
            findViewById<View>(R.id.tempView_scroll).visibility = View.GONE
            findViewById<View>(R.id.tempView_container).visibility = View.GONE
            findViewById<View>(R.id.tempView_scroll).visibility = View.GONE
            findViewById<View>(R.id.tempView_tool).visibility = View.GONE
            findViewById<View>(R.id.configurationView).visibility = View.GONE
            findViewById<View>(R.id.tempView_swipeButtonContainer).isClickable = false
            findViewById<View>(R.id.tempView_tab).isClickable = false
            findViewById<View>(R.id.tempView_scroll).isClickable = false
            findViewById<View>(R.id.tempView_container).isClickable = false
            findViewById<View>(R.id.tempView_scroll).isClickable = false
            findViewById<View>(R.id.tempView_tool).isClickable = false
            findViewById<View>(R.id.configurationView).isClickable = false
            findViewById<View>(R.id.temp_ad).visibility = View.GONE
            findViewById<View>(R.id.temp_ad).isClickable = true
        }
    }

    // function to get the ad network type
    fun getAdNetWorkType(): AdProvider? {
        // Reports rewardedAdProvider, not interstitialAdProvider.
        return rewardedAdProvider
    }

    /**
     * Loading starts immediately, so the returned ad may not be loaded yet. The listener passed in
     * is wrapped in HomeInterstitialAdListener.
     */
    fun createInterstitialAd(
        context: Context,
        listener: InterstitialCallbacks,
        id: String
    ): InterstitialAd {
        val ad = InterstitialAd(this, id)
        ad.loadAd(
            ad.buildLoadAdConfig()
                .withAdListener(HomeInterstitialAdListener(listener))
                .build()
        )
        return ad
    }


    /**
     * Whichever rewarded-request flag is set marks that feature as unlocked and rewarded, and
     * clears the other feature. Flash wins when both are set. The placement type is not checked.
     * flashAdRequested must be non-null, and so must vibrationAdRequested when flash is false. If
     * neither is true, nothing changes.
     */
    override fun onAdDisplayed(adType: AdPlacement) {
        val notRewarded = false
        val rewarded = true
        if (viewModel.flashAdRequested!!) {
            viewModel.flashUnlocked = rewarded
            viewModel.flashRewarded = rewarded
            viewModel.vibrationUnlocked = notRewarded
            viewModel.vibrationRewarded = notRewarded
        } else if (viewModel.vibrationAdRequested!!) {
            viewModel.vibrationUnlocked = rewarded
            viewModel.vibrationRewarded = rewarded
            viewModel.flashUnlocked = notRewarded
            viewModel.flashRewarded = notRewarded
        }
    }

    // Handles ad state changes
    override fun onAdDismissed(
        adType: AdPlacement,
        adNetWorkType: AdProvider,
        z: Boolean
    ) {

        // A dismissed swipe interstitial from either network shows the hint panel, stores
        // detection as on and starts the service. runBlocking finishes storing the flag before
        // startFindService runs.
        if (adType == AdPlacement.SWIPEINTERSTITIAL && adNetWorkType == AdProvider.FACEBOOK) {

            findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.VISIBLE
            runBlocking(block = HomeAdClosedSecondAction(this))
            startFindService()
        } else if (adType == AdPlacement.SWIPEINTERSTITIAL && adNetWorkType == AdProvider.ADMOB) {
            findViewById<ConstraintLayout>(R.id.hideme)?.visibility = View.VISIBLE
            runBlocking(block = HomeAdClosedThirdAction(this))
            startFindService()
        }



        // Rewarded handling runs only for FACEBOOK. A flash reward turns on the flash setting for
        // the selected tab and restyles that row. Without a reward, a pending flash ad unchecks
        // the switch instead. Both paths drop viewModel.rewardedAd. The vibration block below
        // follows the same pattern with its own views and settings.
        if (adType == AdPlacement.REWARDEDADS && adNetWorkType == AdProvider.FACEBOOK) {
            if (viewModel.flashRewarded == true) {
                findViewById<TabLayout>(R.id.tablayout)?.let { tabLayout ->
                    if (tabLayout.selectedTabPosition == 0) {
                        viewModel.setWhistleFlashlight(true)
                        findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                        findViewById<ConstraintLayout>(R.id.flashligh)?.background =
                            resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                        findViewById<LinearLayout>(R.id.linearLayout)?.background =
                            resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                        findViewById<ImageView>(R.id.flashicon).setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_flash_white)
                        )
                    } else if (tabLayout.selectedTabPosition == 1) {
                        viewModel.setClapFlashlight(true)
                        findViewById<TextView>(R.id.textView2)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                        findViewById<ConstraintLayout>(R.id.flashligh)?.background =
                            resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                        findViewById<LinearLayout>(R.id.linearLayout)?.background =
                            resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                        findViewById<ImageView>(R.id.flashicon).setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_flash_white)
                        )
                    }
                }

                viewModel.rewardedAd = null
            } else if (viewModel.flashRewarded == false && flashAdPending) {
                val switchCompat = findViewById<SwitchCompat>(R.id.flashlight_switch)

                switchCompat.isChecked = false
                viewModel.rewardedAd = null
            }

            // The vibration reward is checked independently of flash. Both can apply, or neither,
            // on the same dismissal.
            if (viewModel.vibrationRewarded == true) {

                findViewById<TabLayout>(R.id.tablayout)?.let { tabLayout ->
                    if (tabLayout.selectedTabPosition == 0) {
                        viewModel.setWhistleVibration(true)
                        findViewById<TextView>(R.id.textView3)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                        findViewById<ConstraintLayout>(R.id.vibration)?.background =
                            resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        findViewById<LinearLayout>(R.id.vibrationlayout)?.background =
                            resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                        findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_vib_white)
                        )
                    } else if (tabLayout.selectedTabPosition == 1) {
                        viewModel.setClapVibration(true)
                        findViewById<TextView>(R.id.textView3)?.setTextColor(resolveColorAttr(R.attr.textcolorfortrue)!!)
                        findViewById<ConstraintLayout>(R.id.vibration)?.background =
                            resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                        findViewById<LinearLayout>(R.id.vibrationlayout)?.background =
                            resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                        findViewById<ImageView>(R.id.vibrationicon).setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.ic_vib_white)
                        )
                    }
                }
                viewModel.rewardedAd = null


            } else if (viewModel.vibrationRewarded == false && vibrationAdPending) {
                val switchCompat = findViewById<SwitchCompat>(R.id.switchvibrate)
                switchCompat.isChecked = false

                viewModel.rewardedAd = null
            }


            // Another rewarded ad is requested only while the load count is below 1, and a count
            // of 0 is then raised to 1. This requires rewardedAdProvider to be non-null.
            if (viewModel.rewardedAdLoadCount < 1) {

                adsManager?.loadRewardedInterstitial(
                    this@HomeActivity,
                    viewModel,
                    AdPlacement.REWARDEDADS,
                    this@HomeActivity.rewardedAdProvider!!,
                    this.resources.getString(R.string.facebook_rewarded_ad_Home)
                )
                if (viewModel.rewardedAdLoadCount == 0) {

                    viewModel.rewardedAdLoadCount = 1
                }
            }

        }


    }


    override fun onAdLoaded(adType: AdPlacement, adNetWorkType: AdProvider) {
        if (adNetWorkType == AdProvider.ADMOB && adType ==  AdPlacement.SWIPEINTERSTITIAL) {
        }
    }

    /**
     * The theme attribute is resolved to a resource id and then to a color. An attribute that does
     * not resolve leaves the id at 0, getColor throws NotFoundException, and -0x1 is returned. The
     * result is therefore never null despite the Int? type.
     */
    fun resolveColorAttr(   @AttrRes attrColor: Int): Int? {
        val resolvedAttr = TypedValue()
        // resolve the attribute
        theme?.resolveAttribute(attrColor, resolvedAttr, true)
        val colorRes = resolvedAttr.resourceId
        var colorInt = -0x1
        try {
            colorInt = resources?.getColor(colorRes)!!
        } catch (e: Resources.NotFoundException) {

        }

        return colorInt
    }

    /**
     * Same lookup as resolveColorAttr, but for drawables. It returns null when the resource is not
     * found. Callers assign the result to view backgrounds, where null removes the background.
     */
    fun resolveDrawableAttr(@AttrRes drawableAttr: Int): Drawable?{
        val resolvedAttr = TypedValue()
        // resolve the attribute
        theme?.resolveAttribute(drawableAttr, resolvedAttr, true)
        val drawableRes = resolvedAttr.resourceId
        var drawable : Drawable? = null
        try {
            drawable =  getResources()?.getDrawable(drawableRes)
        } catch (e: Resources.NotFoundException) {

        }

        return drawable
    }

    /**
     * Order matters here. The view model is read before setContentView. The two tabs are added and
     * customised before the tab listener is attached. Adding the first tab selects it, and because
     * the listener is not yet registered, startup neither changes the mode nor restarts the
     * service.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            // Clear the flag needed to hide the status bar
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        Log.e("servalue","instart"+viewModel.isServiceOn())
        setContentView(R.layout.drawerlayout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar2))

        // Ad placement updates are observed only for non-premium users.
        if (!viewModel.isPremium()) {
            viewModel.adPlacingLive.observe(this, AdPlacementObserver(this))
        }

        // Observe the stored detection mode
        viewModel?.let {
            (it.repository.dataStoreUtils.readValue("MODE", ValueType.INT, 0) as Flow<Int>)
                .asLiveData()
                .observe(this, HomeStateObserver(0, this))
        }

        adsManager = FacebookAdsManager(this)
        tabTitles.add(getString(R.string.whistle))
        tabTitles.add(getString(R.string.clap))


        // Two tabs are added. Position 0 is whistle and 1 is clap, matching tabTitles, tabIcons
        // and the setMode values.
        findViewById<TabLayout>(R.id.tablayout)?.also {
            it.addTab(it.newTab())
        }
        findViewById<TabLayout>(R.id.tablayout)?.also {
            it.addTab(it.newTab())
        }
        exitBottomSheet = ExitBottomSheet()

        viewModel.loadRemoteConfig()
        // A true value closes the activity. A null value would throw at the !!.
        viewModel.finishActivity.observe(this, Observer<Boolean> { shouldFinish ->
            if (shouldFinish!!)
                finish()
        })
        val filter = IntentFilter()
        // This system volume-change broadcast reaches VolumeReceiver while the activity exists.
        // onDestroy unregisters the receiver.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")

        volumeReceiver = VolumeReceiver(this)

        registerReceiver(volumeReceiver,filter)

        viewModel.isPremium()

        permissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                showTutorial()
            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
            }

        }

        // A grant turns detection on and starts the service. A denial turns it off and unchecks
        // the swipe button, and during the tutorial it also clears tutorialShowing.
        detectionPermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                findViewById<ConstraintLayout>(R.id.hideme).visibility = View.VISIBLE
                viewModel.setServiceOn(true)
                startFindService()
                // Grants finish all three tutorial sequences but leave tutorialShowing as it is.
                tutorialSequence?.finish()
                tutorialSequenceTwo?.finish()
                tutorialSequenceThree?.finish()

            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String>) {

                // A null tutorialShowing matches neither branch, so a denial then changes nothing.
                if (tutorialShowing==true){
                    findViewById<ConstraintLayout>(R.id.hideme).visibility = View.GONE
                    viewModel.setServiceOn(false)
                    stopFindService()
                    findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                    tutorialShowing = false
                    tutorialSequence?.finish()
                    tutorialSequenceTwo?.finish()
                    tutorialSequenceThree?.finish()
                }else if (tutorialShowing==false){
                    findViewById<ConstraintLayout>(R.id.hideme).visibility = View.GONE
                    viewModel.setServiceOn(false)
                    stopFindService()
                    findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                }

            }

        }


        // getTabAt(0) and getTabAt(1) exist only because two tabs were added above; otherwise the
        // !! calls would throw. Each tab gets the custom_tabs view with its title and selector
        // icon.
        val firstTab = findViewById<TabLayout>(R.id.tablayout)?.getTabAt(0)
        firstTab!!.setCustomView(R.layout.custom_tabs)
        findViewById<TabLayout>(R.id.tablayout)?.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.name).text =
            "" + tabTitles[0]
        findViewById<TabLayout>(R.id.tablayout)?.getTabAt(0)!!.customView!!.findViewById<ImageView>(R.id.icon)
            .setImageResource(tabIcons[0])
        findViewById<TabLayout>(R.id.tablayout)?.getTabAt(1)!!.setCustomView(R.layout.custom_tabs)
        findViewById<TabLayout>(R.id.tablayout)?.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.name).text =
            "" + tabTitles[1]
        findViewById<TabLayout>(R.id.tablayout)?.getTabAt(1)!!.customView!!.findViewById<ImageView>(R.id.icon)
            .setImageResource(tabIcons[1])

        // SeekBar.min exists only from API 26. On older versions the length bar runs 0 to 10
        // instead of 1 to 10. The volume bar runs 0 to 15.
        findViewById<SeekBar>(R.id.length).max = 10
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            findViewById<SeekBar>(R.id.length).min = 1
        }
        findViewById<SeekBar>(R.id.volumn).max = 15
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            findViewById<SeekBar>(R.id.volumn).min = 0
        }


        viewModel.homeState.observe(this, HomeSignalObserver(1, this))
        val alarmLength = viewModel.getAlarmLength()
        findViewById<SeekBar>(R.id.length)?.progress = alarmLength

        // onResume repeats this sync right after onCreate. startFindService and stopFindService
        // each skip work when the service is already running or already flagged as stopped.
        try {
            val adaptiveMode = viewModel.isAdaptiveModeOn()
            Log.e("adaptivemode","onresume "+viewModel.isServiceOn())
            when(adaptiveMode){
                false -> {
                    FindMyDeviceService.alertsSuppressed = false
                    if (viewModel.isServiceOn()){
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(true)
                        findViewById<ConstraintLayout>(R.id.hideme).visibility = View.VISIBLE
                        startFindService()
                    }else if(!viewModel.isServiceOn()) {
                        findViewById<ConstraintLayout>(R.id.hideme).visibility = View.GONE
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                        stopFindService()
                    }
                }
                true -> {
                    FindMyDeviceService.alertsSuppressed = true
                    if (viewModel.isServiceOn()){
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(true)
                        findViewById<ConstraintLayout>(R.id.hideme).visibility = View.VISIBLE
                        startFindService()
                    }else if(!viewModel.isServiceOn()) {
                        findViewById<ConstraintLayout>(R.id.hideme).visibility = View.GONE
                        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setChecked(false)
                        stopFindService()
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
            Log.e("catch",""+e.message)
        }



        // Without RECORD_AUDIO, a non-cancelable dialog appears and its allow button goes to
        // HomePermissionSettingsListener. The width is 90% of the screen, for example 972 px on a
        // 1080 px wide display. The attributes are applied after show(), when the dialog window is
        // in place.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            val permissionDialog = Dialog(this@HomeActivity)
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            permissionDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            permissionDialog.setCancelable(false)
            permissionDialog.setContentView(layoutInflater.inflate(R.layout.permission_dialog, null))
            val allow = permissionDialog.findViewById<View>(R.id.allow) as TextView


           allow.setOnClickListener(HomePermissionSettingsListener(this,permissionDialog))

            val lp = WindowManager.LayoutParams()
            lp.copyFrom(permissionDialog.window?.attributes)

            val metrics = resources.displayMetrics
            val width = metrics.widthPixels
            lp.width = (width * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            permissionDialog.show()
            permissionDialog.window?.attributes = lp
        }
        // Without a camera flash, a notice dialog appears and both stored flash settings are
        // turned off. Both buttons share flashDialogListener. MainApplicationClass.instance must
        // already be set, because it is read with !!.
        if (!MainApplicationClass.instance!!.packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH
            )) {
            val flashDialogListener = NoOpAdCallback()
            AlertDialog.Builder(this)
                .setTitle(R.string.flash_not_supported_title)
                .setMessage(R.string.flash_not_supported_message)
                .setPositiveButton(android.R.string.ok,
                    DialogClickListener(0, flashDialogListener))
                .setNegativeButton(android.R.string.no,
                    DialogClickListener(1, flashDialogListener))
                .setIcon(android.R.mipmap.sym_def_app_icon)
                .show()
            viewModel.setWhistleFlashlight(false)
            viewModel.setClapFlashlight(false)
        }

        val volume = viewModel.getVolume()
        findViewById<SeekBar>(R.id.volumn)?.progress = volume


        findViewById<SeekBar>(R.id.length).setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener{
            // fromUser is ignored. Progress set from code after this listener is attached, as in
            // onResume, is stored as well.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.setAlarmLength(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        viewModel.volumeLevel.observe(this, HomeStateObserver(1, this))

        findViewById<SeekBar>(R.id.volumn).setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Writes through the repository directly, using the bar's current progress.
                viewModel?.repository?.setVolume(seekBar.progress)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        viewModel.stopRequested.observe(this, HomeSignalObserver(0, this))


        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setOnSwipedOnListener(
            TutorialFourAction(
                this
            ))
        findViewById<SwipeableButton>(R.id.customSwipeButton)?.setOnSwipedOffListener(
           TutorialThreeAction(this))




     findViewById<TabLayout>(R.id.tablayout)?.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
         override fun onTabReselected(tab: TabLayout.Tab?) {
         }

         override fun onTabUnselected(tab: TabLayout.Tab?) {
         }

         // A non-cancelable wait dialog covers the switch. The mode title and stored mode change
         // at once. After 1000 ms, a running service is stopped and started again so it uses the
         // new mode, and then the dialog closes. Positions other than 0 and 1 change no mode but
         // still go through the restart.
         override fun onTabSelected(tab: TabLayout.Tab?) {
             val dialog = Dialog(this@HomeActivity)
             val view = layoutInflater.inflate(R.layout.wait_theme, null)
             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
             dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
             dialog.setCancelable(false)
             dialog.setContentView(view)
             dialog.show()

             if (tab != null && tab.position == 0) {
                 // postValue delivers the title to observers on a later main-thread pass, not
                 // within this call.
                 viewModel.repository.modeTitle.postValue("Finding my phone by whistling")
                 viewModel.setMode(0)
             } else if (tab != null && tab.position == 1) {
                 viewModel.repository.modeTitle.postValue("Finding my phone by clapping")
                 viewModel.setMode(1)
             }


             // Restart the running service so it picks up the new mode
             Handler(Looper.getMainLooper()).postDelayed({
                 runBlocking {
                     if (viewModel.isServiceOn()) {
                         if (viewModel.isServiceOn()) {
                             val serviceIntent = Intent(this@HomeActivity, FindMyDeviceService::class.java)
                             stopService(serviceIntent)
                             // After stopService, the running check decides whether to start
                             // again. If the service still reports as running, it is not restarted
                             // and alertsSuppressed is not updated.
                             if (!AppUtils.isServiceRunning(this@HomeActivity, FindMyDeviceService::class.java)) {
                                 try {
                                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                         val serviceIntent = Intent(this@HomeActivity, FindMyDeviceService::class.java)
                                         ContextCompat.startForegroundService(this@HomeActivity, serviceIntent)
                                     } else {
                                         startService(Intent(this@HomeActivity, FindMyDeviceService::class.java))
                                     }
                                 } catch (e: java.lang.Exception) {}
                                 // Matches onResume, where alertsSuppressed is true only in adaptive
                                 // mode.
                                 FindMyDeviceService.alertsSuppressed = viewModel.isAdaptiveModeOn()
                             }
                         }
                     }
                 }
                 // The dialog closes whether or not the service was restarted.
                 dialog.dismiss()
             }, 1000)


         }

    })


        // The flash and vibration switches use click listeners, which fire only on a user tap. The
        // isChecked changes made from code elsewhere in this class therefore do not trigger them.
        // The melody switch uses a checked-change listener, which also fires on changes from code.
        findViewById<SwitchCompat>(R.id.flashlight_switch)?.setOnClickListener(ToggleSwitchListener(0,this))

        findViewById<SwitchCompat>(R.id.switchvibrate)?.setOnClickListener(ToggleSwitchListener(1,this))
        findViewById<SwitchCompat>(R.id.musciswitch)?.setOnCheckedChangeListener(MelodyToggleListener(this))


        findViewById<ConstraintLayout>(R.id.configuration).setOnClickListener(OpenConfigClickListener(this))

        findViewById<Toolbar>(R.id.toolbar2).setNavigationOnClickListener(DrawerClickListener(0,this))
        findViewById<Button>(R.id.hide).setOnClickListener(DrawerClickListener(1,this))
        findViewById<ConstraintLayout>(R.id.help).setOnClickListener(HomeMenuClickListener(0,this))
        findViewById<ConstraintLayout>(R.id.languagee).setOnClickListener(HomeMenuClickListener(1,this))
        findViewById<ConstraintLayout>(R.id.themeagain).setOnClickListener(HomeMenuClickListener(2,this))
        findViewById<ConstraintLayout>(R.id.share).setOnClickListener(HomeMenuClickListener(3,this))
        findViewById<ConstraintLayout>(R.id.rateus).setOnClickListener(HomeMenuClickListener(4,this))
        findViewById<ConstraintLayout>(R.id.policies).setOnClickListener(HomeMenuClickListener(5,this))
        findViewById<ConstraintLayout>(R.id.moreapps).setOnClickListener(HomeMenuClickListener(6,this))
        findViewById<ConstraintLayout>(R.id.terms).setOnClickListener(HomeMenuClickListener(7,this))

        val treeObserver: ViewTreeObserver = findViewById<SwipeableButton>(R.id.customSwipeButton).getViewTreeObserver()
        treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            }
        })
        findViewById<SwipeableButton>(R.id.customSwipeButton).getViewTreeObserver()
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        findViewById<SwipeableButton>(R.id.customSwipeButton).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        findViewById<SwipeableButton>(R.id.customSwipeButton).getHeight()
                    }

            })

        // post defers the reset until the view is attached and the current message has finished.
        findViewById<ScrollView>(R.id.scroll).post {
            findViewById<ScrollView>(R.id.scroll).scrollTo(0,0)
        }


        // After 1000 ms, an interstitial held by the repository is shown only if it has finished
        // loading. Otherwise nothing is shown and no retry is scheduled.
        Handler(Looper.getMainLooper()).postDelayed({
            val interstitialAd = viewModel.repository.interstitialAd
            if (interstitialAd != null && interstitialAd.isAdLoaded) {
                interstitialAd.show()
            }
        }, 1000)
    }

    /**
     * Returns a one-element array, because EXTRA_EMAIL expects an array of addresses. The loop
     * runs once, for index 0.
     */
    private fun getOfficialEmail(): Array<String?> {
        val email = arrayOfNulls<String>(1)
        for (i in 0..0) {
            email[i] = getString(R.string.app_official_email_address)
        }
        return email
    }
    /**
     * Called for interstitials that createInterstitialAd built with this activity as listener. It
     * repeats the swipe-interstitial steps of onAdDismissed and does not read enabled.
     */
    override fun onInterstitialDismissed(enabled: Boolean) {
        findViewById<ConstraintLayout>(R.id.hideme).visibility = View.VISIBLE
        runBlocking(block = HomeAdClosedAction(this))
        startFindService()


    }

    override fun onInterstitialLoaded() {
    }

    override fun onAdFailed(adType: AdPlacement, enabled: Boolean) {
        if (adType == AdPlacement.HONENATIVE && enabled) {
        }else if( adType == AdPlacement.SWIPEINTERSTITIAL){
        }
    }



    /**
     * Non-premium users get the two-button menu, which is the only case where optionsMenu is kept
     * for onResume. Returning true displays the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!viewModel.isPremium()) {
            menuInflater.inflate(R.menu.home_two_button, menu)
            optionsMenu = menu
        } else {
            if (viewModel.isPremium()) {
                menuInflater.inflate(R.menu.home_one_button, menu)

            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.ratting -> {
                findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
                showRatingDialog()
                true
            }
            R.id.premium -> {
                    // Each online choice builds a new BillingClient with this activity as purchase
                    // listener and starts its connection. The upgrade dialog shows the price from
                    // viewModel.inAppPrice and is 90% of the screen width. Offline, only a toast
                    // appears. The item is handled either way.
                    if(AppUtils.isNetworkAvailable(this)) {
                        billingClient = BillingClient.newBuilder(this)
                            .enablePendingPurchases()
                            .setListener(this)
                            .build()
                        billingClient?.startConnection(HomeBillingListener(this))
                        val upgradeDialog = Dialog(this)
                        val inflater = layoutInflater
                        val layout = inflater.inflate(R.layout.account_logout_popup, null)
                        val upgradenow = layout.findViewById<Button>(R.id.upgradenow)
                        val inAppPrice: TextView = layout.findViewById(R.id.in_app_price)
                        val cancel = layout.findViewById<TextView>(R.id.textView25)

                        upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        upgradeDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        upgradeDialog.setCancelable(true)
                        upgradeDialog.setContentView(layout)

                        viewModel.inAppPrice.observe(this, InAppPriceObserver(inAppPrice))

                        cancel.setOnClickListener(DismissDialogListener(upgradeDialog))
                        upgradenow.setOnClickListener(BuyClickListener(this,upgradeDialog))

                        val lp = WindowManager.LayoutParams()
                        lp.copyFrom(upgradeDialog.window?.attributes)
                        val metrics = resources.displayMetrics
                        val width = metrics.widthPixels
                        lp.width = (width * 0.9).toInt()
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                        upgradeDialog.show()
                        upgradeDialog.window?.attributes = lp
                    }else if(!AppUtils.isNetworkAvailable(this)) {
                        Toast.makeText(this, "No internet Connection", Toast.LENGTH_SHORT).show()
                    }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Static entry points for code that holds a HomeActivity reference but not its members.
     */
    companion object{
        @JvmStatic
        fun showPermissionDialog(activity: HomeActivity) {
            // The same dialog as onCreate's microphone check, but 80% of the screen width, with
            // DetectionPermissionSettingsListener on the allow button.
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.setContentView(activity.layoutInflater.inflate(R.layout.permission_dialog, null))
            val allow = dialog.findViewById<View>(R.id.allow) as TextView
            allow.setOnClickListener(DetectionPermissionSettingsListener(activity, dialog))
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            val width = activity.resources.displayMetrics.widthPixels
            lp.width = (width * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.show()
            dialog.window?.attributes = lp
        }

        @JvmStatic
        fun getColorAttrStatic(activity: HomeActivity, colorAttr: Int): Int? {
            return activity.resolveColorAttr(colorAttr)
        }

        @JvmStatic
        fun getViewModelOf(activity: HomeActivity): MainViewModel {
            return activity.viewModel
        }
    }

    override fun onBackPressed() {
        // Back handling runs only when tutorialShowing is exactly false. It stays true from
        // showTutorial until the microphone-permission denial path resets it, and a null value is
        // ignored too.
        if (tutorialShowing != true && tutorialShowing == false) {
            // Checks run in order. An open drawer is closed first. Next, a non-premium user with
            // an exit native ad gets the exit sheet; both halves of that condition reduce to this,
            // whatever the network state. Otherwise the double press to exit applies. The drawer
            // must exist, because its state is read with !!.
            val drawerOpen = findViewById<DrawerLayout>(R.id.drawer_layout)?.isDrawerOpen(GravityCompat.START)
            if (drawerOpen!!) {
                findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
            } else if (!AppUtils.isNetworkAvailable(this) && viewModel.exitNativeAd != null && !viewModel.isPremium() ||
                AppUtils.isNetworkAvailable(this) && viewModel.exitNativeAd != null && !viewModel.isPremium()) {
                showExitBottomSheet()
            } else if (exitPressedOnce) {
                if (!this.isFinishing) {
                    this.finish()
                }
            } else {
                Toast.makeText(
                    this,
                    this.getString(R.string.press_again_to_exit),
                    Toast.LENGTH_SHORT
                ).show()
                exitPressedOnce = true
                // ClearFlagTask is posted 3000 ms after the first press.
                Handler().postDelayed(ClearFlagTask(this), 3000)

            }
        }

    }
}
