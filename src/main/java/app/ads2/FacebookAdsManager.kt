/*
 * Loads Facebook Audience Network interstitial and native ads for named placements and passes the
 * results on to the rest of the app. Each load method builds a listener for one AdPlacement,
 * attaches it to the ad's load config and starts the load. When the SDK later reports events, the
 * listener either forwards them to the shared AdEventListener in callbacks or stores the loaded ad
 * in a MainViewModel field chosen by placement. Native ads for the home and setting placements
 * also go through bindNativeAd, which wires the ad into a NativeAdLayout and shows it in a frame.
 * Each listener acts only on the placements it names; any other placement falls into an empty
 * branch or returns.
 */
package app.ads2

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import galvetro.whistleapp.phonefinder.phonetracker.R

import app.listener.AdEventListener
import app.viewmodel.MainViewModel

import java.util.ArrayList

class FacebookAdsManager(adsCallbacks: AdEventListener) {

    /**
     * The listeners read this property when an event arrives, not when the load starts. Replacing
     * it while a load is still running sends that load's later events to the new listener.
     */
    @JvmField
    var callbacks: AdEventListener = adsCallbacks

    fun loadRewardedInterstitial(
        context: Context?,
        mainViewModel: MainViewModel,
        adType: AdPlacement,
        adNetWorkType: AdProvider,
        adIdKey: String
    ): InterstitialAd {
        // The ad is created here and returned as soon as loadAd has been issued, before any result
        // is known. When the load succeeds, onAdLoaded below also puts it into the view model.
        val rewardedInterstitialAd = InterstitialAd(context, adIdKey)
        val adLoadConfig = rewardedInterstitialAd
            .buildLoadAdConfig()
            .withAdListener(object : InterstitialAdListener {
                override fun onAdClicked(ad: Ad?) {
                }

                override fun onLoggingImpression(ad: Ad?) {
                }

                // Rewarded failures are reported with false as the second flag, while
                // loadInterstitial reports its failures with true.
                override fun onError(ad: Ad?, adError: AdError?) {
                    when (adType) {
                        AdPlacement.REWARDEDADS -> {
                            callbacks.onAdFailed(AdPlacement.REWARDEDADS, false)
                        }
                        AdPlacement.RINTONEREWARDD -> {
                            callbacks.onAdFailed(AdPlacement.RINTONEREWARDD, false)
                        }
                        else -> {
                        }
                    }
                }

                override fun onInterstitialDismissed(ad: Ad?) {
                    when (adType) {
                        AdPlacement.REWARDEDADS -> {
                            // This branch passes the caller's adNetWorkType, whereas the
                            // RINTONEREWARDD branch always names FACEBOOK. Both pass false as the
                            // last flag.
                            callbacks.onAdDismissed(adType, adNetWorkType, false)
                        }
                        AdPlacement.RINTONEREWARDD -> {
                            callbacks.onAdDismissed(
                                AdPlacement.RINTONEREWARDD,
                                AdProvider.FACEBOOK,
                                false
                            )
                        }
                        else -> {
                        }
                    }
                }

                override fun onInterstitialDisplayed(ad: Ad?) {
                    when (adType) {
                        AdPlacement.REWARDEDADS -> {
                            // Display is reported through onAdDisplayed, and only for the two
                            // rewarded placements.
                            callbacks.onAdDisplayed(adType)
                        }
                        AdPlacement.RINTONEREWARDD -> {
                            callbacks.onAdDisplayed(AdPlacement.RINTONEREWARDD)
                        }
                        else -> {
                        }
                    }
                }

                override fun onAdLoaded(ad: Ad?) {
                    // REWARDEDADS fills rewardedAd and RINTONEREWARDD fills swipeInterstitial.
                    // Nothing is stored for any other placement, which leaves the returned ad as
                    // the caller's only reference.
                    when (adType) {
                        AdPlacement.REWARDEDADS -> {
                            mainViewModel.rewardedAd = ad as InterstitialAd
                        }
                        AdPlacement.RINTONEREWARDD -> {
                            mainViewModel.swipeInterstitial = ad as InterstitialAd
                        }
                        else -> {
                        }
                    }
                }
            }).build()
        rewardedInterstitialAd.loadAd(adLoadConfig)

        return rewardedInterstitialAd
    }

    /**
     * Binds a native ad to a views
     */
    fun bindNativeAd(adIdKey: String, nativeAd: NativeAd, context: Context?, nativeAdLayout: NativeAdLayout, adFrame: FrameLayout) {

        /*
            Unregister last ad
         */
        nativeAd.unregisterView()

        /*
            Adding Ad choices Ad
         */
        val adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container) as LinearLayout
        // The options view is built against the same layout that is registered for interaction
        // below.
        val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
        // Clearing the container first keeps exactly one options view when the same layout is
        // bound again, for example after a new ad loads into it.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Each lookup expects the layout to supply its id with a view of the stated type. A
        // missing id or a different view type makes the cast throw.
        val nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon) as MediaView
        val nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title) as TextView
        val nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media) as MediaView
        val nativeAdSocialContext = nativeAdLayout.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label) as TextView
        val nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action) as Button

        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation

        /*
            Create a list of  clickable views
         */
        val clickableViews: MutableList<View> = ArrayList<View>()
        // Only the call-to-action button is made clickable. The media and icon views are passed
        // separately, as the views the SDK fills with the ad's images.
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)

        // The frame is emptied first, so after binding it holds only this layout.
        adFrame.removeAllViews()
        adFrame.addView(nativeAdLayout)
    }

    /**
     * Loads a FACEBOOK Interstitial ad and reports its events for the given placement.
     */
    fun loadInterstitial(
        context: Context,
        interstitialAd: InterstitialAd,
        showAfterLoading: Boolean,
        mainViewModel: MainViewModel,
        adType: AdPlacement
    ) {
        // The try covers only building the config and starting the load. The listener methods run
        // later, when the SDK reports events, and so run outside this block.
        try {

            // The caller supplies an InterstitialAd that already exists, so this load uses
            // whatever placement id it was created with.
            val adLoadConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(object : InterstitialAdListener {
                    override fun onAdClicked(ad: Ad?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Clicked")
                    }

                    // The splash and swipe placements report failure with true as the flag. Every
                    // other placement only logs the error.
                    override fun onError(ad: Ad?, adError: AdError?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Failed with error " + adError!!.errorMessage)
                        when (adType) {
                            AdPlacement.SPLASHINTERSTIAL -> {
                                callbacks.onAdFailed(AdPlacement.SPLASHINTERSTIAL, true)
                            }
                            AdPlacement.SWIPEINTERSTITIAL -> {
                                callbacks.onAdFailed(AdPlacement.SWIPEINTERSTITIAL, true)
                            }
                            else -> {
                            }
                        }
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Loaded Successfully")
                        // Only the splash placement tells callbacks that loading finished. The
                        // swipe placement instead stores the ad through setHomeInterstitial and
                        // sends no callback.
                        when (adType) {
                            AdPlacement.SPLASHINTERSTIAL -> {
                                callbacks.onAdLoaded(AdPlacement.SPLASHINTERSTIAL, AdProvider.FACEBOOK)
                            }
                            AdPlacement.SWIPEINTERSTITIAL -> {
                                mainViewModel.setHomeInterstitial(interstitialAd)
                            }
                            else -> {
                            }
                        }
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Closed")
                        // showAfterLoading plays no part in loading. For both placements its value
                        // is only passed on here, when the ad is dismissed.
                        when (adType) {
                            AdPlacement.SPLASHINTERSTIAL -> {
                                callbacks.onAdDismissed(
                                    AdPlacement.SPLASHINTERSTIAL,
                                    AdProvider.FACEBOOK,
                                    showAfterLoading
                                )
                            }
                            AdPlacement.SWIPEINTERSTITIAL -> {
                                callbacks.onAdDismissed(
                                    AdPlacement.SWIPEINTERSTITIAL,
                                    AdProvider.FACEBOOK,
                                    showAfterLoading
                                )
                            }
                            else -> {
                            }
                        }
                    }

                    // Display and impression are only logged here, while loadRewardedInterstitial
                    // reports display through callbacks.
                    override fun onInterstitialDisplayed(ad: Ad?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Displayed")
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        Log.d("App Ads Manager", "FACEBOOK-INTERSTITIAL:  Logging Impression " + ad)
                    }
                })
                .build()

            interstitialAd.loadAd(adLoadConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Loads a FACEBOOK Native Ad, stores it in the view model and, for the home and
     * setting placements, binds it into the given frame.
     */
    fun loadNativeAd(
        reportFailure: Boolean,
        adIdKey: String,
        context: Context?,
        nativeAd: NativeAd?,
        nativeAdLayout: NativeAdLayout,
        mainViewModel: MainViewModel,
        adFrame: FrameLayout,
        adType: AdPlacement
    ) {

        // As in loadInterstitial, the try guards only the request itself, not the listener events
        // that arrive later.
        try {

            val nativeAdListener = object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Media Downloaded")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Failed with error " + adError.errorMessage)

                    // EXITNATIVE and every other placement report nothing on error, whatever the
                    // value of reportFailure.
                    when (adType) {
                        AdPlacement.HONENATIVE -> {
                            // A native load failure is reported only when reportFailure is true.
                            // The flag passed on is therefore always true.
                            if (reportFailure) callbacks.onAdFailed(
                                AdPlacement.HONENATIVE,
                                reportFailure
                            )
                        }
                        AdPlacement.SETTINGNATIVE -> {
                            if (reportFailure) callbacks.onAdFailed(
                                AdPlacement.SETTINGNATIVE,
                                reportFailure
                            )
                        }
                        else -> {
                        }
                    }
                }

                override fun onAdLoaded(ad: Ad) {
                    Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Loaded Successfully")
                    // The equality check ignores load events for any ad other than the one passed
                    // in. A null nativeAd never reaches this point, because its load is never
                    // started.
                    if (nativeAd != null && nativeAd == ad) {
                        when (adType) {
                            // For example, with HONENATIVE the ad is saved to homeNativeAd, then
                            // falls through the when to bindNativeAd, which shows it in adFrame.
                            AdPlacement.HONENATIVE -> {
                                mainViewModel.homeNativeAd = nativeAd
                            }
                            AdPlacement.SETTINGNATIVE -> {
                                mainViewModel.settingNativeAd = nativeAd
                            }
                            // EXITNATIVE is stored but not bound. Any other placement is neither
                            // stored nor bound, because the return leaves the listener before
                            // bindNativeAd.
                            AdPlacement.EXITNATIVE -> {
                                mainViewModel.exitNativeAd = nativeAd
                                return
                            }
                            else -> return
                        }
                        // Inflate Native Ad into Container
                        bindNativeAd(adIdKey, nativeAd, context, nativeAdLayout, adFrame)
                    }
                }

                override fun onAdClicked(ad: Ad) {
                    Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Clicked")
                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Logging Impression " + ad)
                }
            }

            // This line is logged even when nativeAd is null. In that case the safe call skips
            // loadAd, and no listener event follows.
            Log.d("App Ads Manager", "FACEBOOK-NATIVE:  Request Sent")
            nativeAd?.loadAd(
                nativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
