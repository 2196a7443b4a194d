/*
 * Shows a full-screen splash and asks MainViewModel to load remote config. When the observed ad
 * placing arrives, it decides whether to load a Facebook splash interstitial before moving to
 * HomeActivity. The splash can end through a timed coroutine in stopSplash, through onAdLoaded
 * once the interstitial reports loaded, or through onAdFailed. The observer sets splashAdDetails,
 * adNetworkType and interstitialAd, and stopSplash and the ad callbacks read them. stopSplashJob
 * holds the running timer so that onPause can cancel it and onResume can start it again.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import com.facebook.ads.InterstitialAd

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdDetails
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing

import app.ads2.AdPlacement
import app.ads2.AdProvider
import app.ads2.FacebookAdsManager
import app.core.phone.finder.ads.isActivityAlive
import app.ads.ThemedActivity
import app.listener.AdEventListener
import app.viewmodel.MainViewModel

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent

class SplashActivity : ThemedActivity(), AdEventListener, KoinComponent {


    private var stopSplashJob: Job? = null
    private var adManager: FacebookAdsManager? = null
    private var adNetworkType: AdProvider? = null
    private var splashAdDetails: RemoteAdDetails? = null
    private val viewModel: MainViewModel by viewModel()
    private var interstitialAd: InterstitialAd? = null

    private var isPaused = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)

        viewModel.loadRemoteConfig()
        adManager = FacebookAdsManager(this)

        // When keep-screen is enabled or the activity is not alive, no observer is registered.
        // stopSplash then runs with null details and takes its one-second path to HomeActivity.
        if (!viewModel.isKeepScreenEnabled() && isActivityAlive()) {
            viewModel.adPlacingLive.observe(this, object : Observer<RemoteAdPlacing> {
                override fun onChanged(adPlacing: RemoteAdPlacing) {
                    Log.e("splashcheck", "$adPlacing")
                    // This is stored even when show is false, and in that case stopSplash takes
                    // its one-second path.
                    splashAdDetails = adPlacing.Splash_Interstitial
                    if (isActivityAlive()) {
                        if (adPlacing.Splash_Interstitial.show) {
                            if (adPlacing.Splash_Interstitial.priority == 0) {
                                // no ad is loaded for this priority
                            } else if (adPlacing.Splash_Interstitial.priority == 1) {
                                adNetworkType = AdProvider.FACEBOOK
                                interstitialAd = InterstitialAd(
                                    this@SplashActivity,
                                    getString(R.string.facebook_Splash_interstitial)
                                )
                                // The SPLASHINTERSTIAL placement passed here is the value that
                                // onAdLoaded and onAdFailed filter on.
                                adManager?.loadInterstitial(
                                    this@SplashActivity,
                                    interstitialAd!!,
                                    false,
                                    viewModel,
                                    AdPlacement.SPLASHINTERSTIAL
                                )
                            } else if (adPlacing.Splash_Interstitial.priority == 2) {
                                // no ad is loaded for this priority
                            }
                        }
                        // This runs on every emission, including priorities 0 and 2. With
                        // adNetworkType still null, those cases reach the last else in stopSplash
                        // and open HomeActivity with no delay.
                        stopSplash(adNetworkType)
                    }
                }
            })
        } else {
            stopSplash(adNetworkType)

        }
    }


    /**
     * Picks an exit from the stored details and the provider. If there are no details or show is
     * false, it waits 1000 ms and opens HomeActivity. A provider other than Facebook opens
     * HomeActivity at once. With Facebook it waits and hands the ad to the view model. Each launch
     * runs in lifecycleScope, so it stops when the activity is destroyed.
     */
    fun stopSplash(adNetwork: AdProvider?) {
        if (splashAdDetails != null && splashAdDetails!!.show) {
            stopSplashJob= lifecycleScope.launch {
                if (adNetwork == AdProvider.ADMOB) {
                    // AdMob interstitial is not handled here

                } else if (adNetwork == AdProvider.FACEBOOK) {

                    if (interstitialAd != null) {

                        // The view model holds the same InterstitialAd object that this activity
                        // created and is loading.
                        viewModel.interstitialAd =
                            interstitialAd!!
                    }
                    // Waits one second if the ad has already loaded, otherwise eight seconds.
                    // onAdLoaded can end the wait early once loading finishes.
                    if (interstitialAd!=null){
                        if (interstitialAd!!.isAdLoaded){
                            Log.e("splashcheck", "1000 stop")
                            delay(1000)
                        }else{
                            Log.e("splashcheck", "8000 stop")
                            delay(8000)
                        }

                    }else{
                        Log.e("splashcheck", "8000 stop")
                        delay(8000)
                    }


                    // When the ad exists, this path never navigates, so leaving the splash depends
                    // on onAdLoaded or onAdFailed.
                    if (interstitialAd != null) {

                        viewModel.interstitialAd =
                            interstitialAd!!
                    } else {
                        Log.e("splashcheck", "when fbInterstitialAd is null")
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                HomeActivity::class.java
                            )
                        )
                        finish()
                    }



                }else{
                    Log.e("splashcheck", "when priority is not facebook ads")
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            HomeActivity::class.java
                        )
                    )
                    finish()
                }
            }

        } else {
            stopSplashJob=lifecycleScope.launch {
                Log.e("splashcheck", "when remote ad is null")
                delay(1000)
                startActivity(
                    Intent(
                        this@SplashActivity,
                        HomeActivity::class.java
                    )
                )
                // Calling finish takes the splash off the back stack, so pressing Back in
                // HomeActivity does not return here.
                finish()
            }

        }


    }


    override fun onAdDisplayed(adType: AdPlacement) {
        TODO("Not yet implemented")
    }

    override fun onAdLoaded(adType: AdPlacement, adNetWorkType: AdProvider) {

        if (adType == AdPlacement.SPLASHINTERSTIAL && adNetWorkType == AdProvider.FACEBOOK) {
            // This can fire during the wait in stopSplash and end the splash early. The pending
            // timer job is then cancelled by onPause as the activity leaves the foreground.
            if (interstitialAd != null && interstitialAd!!.isAdLoaded && interstitialAd != null) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()

            }
        }

    }

    override fun onAdDismissed(
        adType: AdPlacement,
        adNetWorkType: AdProvider,
        value: Boolean
    ) {
        if (adType == AdPlacement.SPLASHINTERSTIAL && adNetWorkType == AdProvider.FACEBOOK) {

        }
    }

    override fun onAdFailed(adType: AdPlacement, value: Boolean) {
        // This navigates only for the splash placement, and only when value is true.
        if (adType == AdPlacement.SPLASHINTERSTIAL && value) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This flag records that the timer was interrupted, so onResume knows to start it again.
        isPaused = true
        stopSplashJob?.cancel()

    }

    override fun onResume() {
        super.onResume()
        // The timer restarts from the beginning, so the full delay is waited again using the
        // provider chosen before the pause. On the first resume after onCreate the flag is still
        // false, so the job started in onCreate keeps running.
        if (isPaused) {
            stopSplashJob?.cancel()
            stopSplash(adNetworkType)
            isPaused = false
        }
    }

}
