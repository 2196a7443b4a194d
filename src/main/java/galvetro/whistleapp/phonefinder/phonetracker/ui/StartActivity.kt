/*
 * Splash screen that may show a StartApp interstitial before opening HomeActivity. Premium users
 * and devices without a network go to HomeActivity after 2 s with no ad. Otherwise onCreate
 * creates a StartAppAd and loads it with SplashAdLoadListener. loadState is the shared signal
 * between that listener and the timers. After 6 s, a Loaded state posts SplashAdTask 1 s later,
 * while Loading or Failed posts HomeNavigationTask through scheduleNavigation. onPause sets
 * isPaused, which makes the 6 s check do nothing and hands the decision to onResume. showSplashAd
 * either shows the ready ad with SplashAdDisplayListener or opens HomeActivity and finishes.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AppUtils
import app.finder.core.common.ui.HomeNavigationTask
import app.finder.core.common.ui.SplashAdDisplayListener
import app.finder.core.common.ui.SplashAdLoadListener
import app.finder.core.common.ui.SplashAdTask
import app.finder.core.common.util.logMessage
import app.viewmodel.MainViewModel
import galvetro.whistleapp.phonefinder.phonetracker.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.KoinComponent
import timber.log.Timber

class StartActivity : AppCompatActivity(), KoinComponent
{
    // Created only on the non-premium, online path and nulled in onDestroy. So showSplashAd finds
    // it null for premium users, for offline starts and after the activity is destroyed.
    private var startAppAd: com.startapp.sdk.adsbase.StartAppAd? = null
    companion object {
        /**
         * Posts HomeNavigationTask to the main looper 1000 ms later. Unlike the onCreate timers,
         * it does not check isFinishing itself.
         */
        fun scheduleNavigation(startActivity: StartActivity) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    HomeNavigationTask(
                        startActivity
                    ), 1000.toLong()
                )
        }

        fun showSplashAd(startActivity: StartActivity) {
            // There are three outcomes. If the ad exists, has an id and isReady is true, it is
            // shown. If it exists with an id but is not ready, HomeActivity opens at once. If the
            // ad or its id is null, the same fallback runs with a different log message.
            if (startActivity.startAppAd != null && startActivity.startAppAd!!.adId != null) {
                if (startActivity.startAppAd?.isReady == true) {
                    startActivity.startAppAd?.showAd(
                        SplashAdDisplayListener(
                            startActivity
                        )
                    )
                } else {
                    logMessage(startActivity, "Splash Int not Ready to show")
                    startActivity.startActivity(Intent(startActivity, HomeActivity::class.java))
                    // Skips finish when the activity is already finishing. Any exception from
                    // finish is only logged, so navigation still counts as done.
                    if (!startActivity.isFinishing) {
                        try {
                            startActivity.finish()
                        } catch (ignored: Exception) {
                            Timber.tag("FinishingException").d("e")

                        }
                    }
                }
            } else {
                logMessage(startActivity, "Splash ad is null")
                startActivity.startActivity(Intent(startActivity, HomeActivity::class.java))
                if (!startActivity.isFinishing) {
                    try {
                        startActivity.finish()
                    } catch (ignored: Exception) {
                        Timber.tag("FinishingException").d("e")
                    }
                }
            }
        }

        private const val INITIAL_CODE = 0
    }

    private val viewModel: MainViewModel by viewModel()
    // Only onPause sets this, to true, and nothing resets it. So after the first pause the 6 s
    // check is skipped and every later onResume re-runs the load-state decision.
    private var isPaused = false
    // Set by SplashAdLoadListener when the ad load ends.
    var loadState = LoadState.Loading

    /*
     * OnCreate
     * Splash Activity onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Premium users skip the whole ad path and take the 2 s route in the outer else.
        if (!viewModel.isPremium()) {
            if (AppUtils.isNetworkAvailable(this)) {
                // Reuses an existing ad object instead of creating a second one.
                if (startAppAd == null) {
                    startAppAd = com.startapp.sdk.adsbase.StartAppAd(this)
                }
                startAppAd?.loadAd(SplashAdLoadListener(this))
                // Fixed 6 s wait for the load. Example: if the listener marks Loaded at 3 s, the
                // ad task runs at 7 s. If the state is still Loading at 6 s, HomeNavigationTask
                // runs at 7 s without waiting any longer for the ad.
                Handler(Looper.getMainLooper())

                    .postDelayed(
                        {
                            if (!isFinishing) {
                                try {
                                    // While paused, this timer does nothing. Navigation then
                                    // depends on onResume.
                                    if (!isPaused) {
                                        if (loadState == LoadState.Loaded) {
                                            Handler(Looper.getMainLooper())
                                                .postDelayed(
                                                    SplashAdTask(this),
                                                    1000.toLong())
                                        } else if (loadState == LoadState.Failed || loadState == LoadState.Loading) {
                                            scheduleNavigation(this)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.tag("FMD_Exception1").d(e.toString())
                                }
                            }
                        }
                        ,
                        6000.toLong()
                    )
            } else {
                // No network means no ad is created or loaded. HomeActivity opens after 2 s,
                // provided the activity is not already finishing.
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        {
                            if (!isFinishing) {
                                try {
                                    startActivity(Intent(this, HomeActivity::class.java))
                                    if (!isFinishing) {
                                        try {
                                            finish()
                                        } catch (ignored: Exception) {
                                            Timber.tag("FinishingException").d("e")

                                        }
                                    }
                                } catch (e: Exception) {
                                    // Covers failures from startActivity. The activity then stays
                                    // on the splash layout, because finish is not reached.
                                    Timber.tag("FMD_Exception2").d(e.toString())
                                }
                            }
                        },
                        2000.toLong()
                    )
            }
        } else {
            // Same 2 s route to HomeActivity as the offline branch, used when the view model
            // reports a premium user.
            Handler(Looper.getMainLooper())
                .postDelayed({
                    if (!isFinishing) {
                        try {
                            startActivity(Intent(this, HomeActivity::class.java))
                            if (!isFinishing) {
                                try {
                                    finish()
                                } catch (ignored: Exception) {
                                    Timber.tag("FinishingException").d("e")

                                }
                            }
                        } catch (e: Exception) {
                            Timber.tag("FMD_Exception3").d(e.toString())
                        }
                    }
                }, 2000.toLong())
        }
    }

    /*
    Activity is destryed
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("TestItsCycle").d("destroy")
        // Drops the ad reference, so showSplashAd later falls back to opening HomeActivity.
        startAppAd = null
    }

    /*
     * Activity is pasused
     * change state so activity resume in on resume
     */
    override fun onPause() {
        super.onPause()
        Timber.tag("TestItsCycle").d("pause")
        isPaused = true
    }

    /*
     * Show Splash Ad and proceed to Next Activity
     */
    override fun onResume() {
        super.onResume()
        logMessage(this, "on resume: $loadState")
        // The first onResume after onCreate sees false and does nothing, leaving navigation to the
        // onCreate timers.
        if (isPaused) {
            when (loadState) {
                // Gives the load 1 s more, then reads loadState again. Example: if the state
                // becomes Loaded during that second, SplashAdTask runs 2 s after resume. Otherwise
                // HomeNavigationTask runs at 2 s.
                LoadState.Loading -> {
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            if (!isFinishing) {
                                try {
                                    when (loadState) {
                                        LoadState.Loading -> {
                                            scheduleNavigation(this)
                                        }
                                        LoadState.Loaded -> {
                                            Handler(Looper.getMainLooper())
                                                .postDelayed(SplashAdTask(this), 1000.toLong())
                                        }
                                        LoadState.Failed -> {
                                            scheduleNavigation(this)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.tag("FMD_Exception6").d(e.toString())
                                }
                            }
                        }, 1000.toLong())
                }
                // Already loaded, so the ad task is posted 1 s after resume, with no isFinishing
                // check.
                LoadState.Loaded -> {
                    Handler(Looper.getMainLooper())
                        .postDelayed(SplashAdTask(this), 1000.toLong())
                }
                // Same effect as scheduleNavigation, posted directly: HomeNavigationTask 1 s after
                // resume.
                LoadState.Failed -> {
                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            HomeNavigationTask(this),
                            1000.toLong()
                        )
                }
            }

        }
    }

    override fun getKoin(): Koin = AppUtils.getGlobalKoin()

    // Loading is the starting value. Only Loaded leads to the ad task; Loading and Failed both
    // lead to HomeNavigationTask once the timers expire.
    enum class LoadState {
        Loading,
        Loaded,
        Failed
    }
}
