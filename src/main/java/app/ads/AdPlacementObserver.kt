/*
 * Loads or shows ads on the home screen whenever a new remote ad-placement configuration arrives.
 * Four placements are checked in turn: home native, home interstitial, exit native and flashlight
 * rewarded. Each placement acts only when its show flag is true and its priority is nonzero. Loads
 * go through the activity's adsManager together with the HomeActivity view model, which holds
 * cached ads, so an ad that is already cached is bound again rather than fetched. Results are
 * written into shared activity fields such as nativeAd, nativeAdLayout, interstitialAd and the
 * provider fields.
 */
package app.ads

import android.graphics.drawable.Drawable
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.remoteConfig.RemoteAdPlacing
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity

import app.ads2.AdPlacement
import app.ads2.AdProvider
import app.ads2.AppUtils

class AdPlacementObserver<T>(private val activity : HomeActivity): Observer<T> {
    override fun onChanged(value: T) {
        // Any other value type throws ClassCastException here, so this observer may only be
        // attached to a source of RemoteAdPlacing.
        val placing = value as RemoteAdPlacing
        // The subject is the constant AdProvider.FACEBOOK, so the FACEBOOK branch runs on every
        // change.
        when (AdProvider.FACEBOOK) {
            AdProvider.FACEBOOK -> {
                if (placing.home_native.show == true && placing.home_native.priority!=0) {
                    when(placing.home_native.priority){
                        1->{
                            // A new NativeAd and a newly inflated layout replace the activity's
                            // fields on every priority-1 change, before it is known whether either
                            // will be used.
                            activity.nativeAd = NativeAd(activity,activity.getString(R.string.facebook_Home_Native))
                            activity.nativeAdLayout = activity.layoutInflater.inflate(R.layout.facebook_native_ad,null)as NativeAdLayout
                            // Three cases follow: online with no cached home ad starts a new load,
                            // while a cached ad is bound whether or not the device is online;
                            // offline with no cached ad does nothing.
                            if (AppUtils.isNetworkAvailable(activity) && HomeActivity.getViewModelOf(activity).homeNativeAd == null){
                                // In each case that shows an ad, the ad_unit background is set
                                // from the backgroundForOff theme attribute; a missing ad_unit is
                                // skipped.
                                val drawable: Drawable? = activity.resolveDrawableAttr(R.attr.backgroundForOff)
                                val adUnit : LinearLayout? = activity.findViewById(R.id.ad_unit)
                                adUnit?.background = drawable
                                activity.adsManager?.loadNativeAd(false,"dslld",activity,activity.nativeAd,activity.nativeAdLayout!!,HomeActivity.getViewModelOf(activity), activity.findViewById(R.id.ad_container), AdPlacement.HONENATIVE)
                            }else if (!AppUtils.isNetworkAvailable(activity) && HomeActivity.getViewModelOf(activity).homeNativeAd != null){
                                val drawable: Drawable? = activity.resolveDrawableAttr(R.attr.backgroundForOff)
                                val adUnit : LinearLayout? = activity.findViewById(R.id.ad_unit)
                                adUnit?.background = drawable
                                // Binds the cached ad into the layout inflated above and into
                                // ad_container, without a network request.
                                activity.nativeAdLayout?.let {
                                    HomeActivity.getViewModelOf(activity).homeNativeAd?.let { cachedAd ->
                                        activity.adsManager?.bindNativeAd("dfds",
                                            cachedAd,activity,it, activity.findViewById(R.id.ad_container)
                                        )
                                    }
                                }
                            }else if (AppUtils.isNetworkAvailable(activity) && HomeActivity.getViewModelOf(activity).homeNativeAd != null){
                                val drawable: Drawable? = activity.resolveDrawableAttr(R.attr.backgroundForOff)
                                val adUnit : LinearLayout? = activity.findViewById(R.id.ad_unit)
                                adUnit?.background = drawable
                                HomeActivity.getViewModelOf(activity).homeNativeAd?.let {
                                    activity.adsManager?.bindNativeAd("mlfmv",
                                        it,activity,activity.nativeAdLayout!!, activity.findViewById(R.id.ad_container)
                                    )
                                }
                            }
                        }
                        0->{}
                        2->{}
                    }
                }
                // The provider field is set to FACEBOOK whenever the priority is 1, so it records
                // the chosen network even when the conditions below skip the load.
                if (placing.Home_Interstitial.show == true && placing.Home_Interstitial.priority !=0){
                    when(placing.Home_Interstitial.priority){
                        1->{
                            activity.interstitialAdProvider = AdProvider.FACEBOOK
                            // A load starts only when the device is online, no home interstitial
                            // is cached and the view model records no purchase.
                            if (AppUtils.isNetworkAvailable(activity) && HomeActivity.getViewModelOf(activity)?.homeInterstitial == null && !HomeActivity.getViewModelOf(activity).isPurchased){
                                activity.interstitialAdProvider = AdProvider.FACEBOOK
                                activity.interstitialAd = InterstitialAd(activity,activity.getString(R.string.facebook_Home_interstitial))
                                // The interstitial is created on the line above, so the !! holds;
                                // it is loaded under the SWIPEINTERSTITIAL placement.
                                activity.adsManager?.loadInterstitial(activity,activity.interstitialAd!!,false,HomeActivity.getViewModelOf(activity),AdPlacement.SWIPEINTERSTITIAL)
                            }
                        }
                        0->{}
                        2->{
                            // Priority 2 only switches the provider to ADMOB; this observer loads
                            // no ad for it.
                            activity.interstitialAdProvider = AdProvider.ADMOB
                        }
                    }
                }
                if (placing.exit_native.show == true && placing.exit_native.priority!=0){
                    when(placing.exit_native.priority){
                        0->{}
                        1->{
                            // Reuses the activity's nativeAdLayout field, and nativeAd when
                            // loading, replacing whatever the home native block stored there.
                            activity.nativeAdLayout = activity.layoutInflater.inflate(R.layout.facebook_native_ad,null)as NativeAdLayout
                            // Unlike the home native case, the network state is not checked, so
                            // the exit ad loads whenever none is cached.
                            if (HomeActivity.getViewModelOf(activity).exitNativeAd == null) {
                                val drawable: Drawable? = activity.resolveDrawableAttr(R.attr.backgroundForOff)
                                val adUnit : LinearLayout? = activity.findViewById(R.id.ad_unit)
                                adUnit?.background = drawable
                                activity.nativeAd = NativeAd(activity,activity.getString(R.string.facebook_Exit_Native))
                                activity.adsManager?.loadNativeAd(false,"dslld",activity,activity.nativeAd!!,activity.nativeAdLayout!!,HomeActivity.getViewModelOf(activity), activity.findViewById(R.id.ad_container), AdPlacement.EXITNATIVE)

                            }else {
                                // If exitBottomSheet or its adsManager is null, the whole call is
                                // skipped, arguments included; otherwise each !! throws when the
                                // sheet's cached ad, layout or view is missing.
                                activity.exitBottomSheet?.adsManager?.bindNativeAd("dcxkvosdkvc",
                                    activity.exitBottomSheet!!.viewModel.exitNativeAd!!,activity.exitBottomSheet!!.context as HomeActivity,activity.exitBottomSheet!!.nativeAdLayout!!, activity.exitBottomSheet!!.view!!.findViewById(R.id.exit_ad_frame))
                            }
                        }
                        2->{}
                    }
                }
                if (placing.rewarded_ads_flashlight.show == true && placing.rewarded_ads_flashlight.priority !=0){
                    when(placing.rewarded_ads_flashlight.priority){
                        1->{
                            // Set before the check, so the provider passed with !! below is
                            // non-null.
                            activity.rewardedAdProvider = AdProvider.FACEBOOK
                            // It loads only when online, with no cached rewarded ad and a
                            // rewarded-ad load count of zero.
                            if (AppUtils.isNetworkAvailable(activity) && HomeActivity.getViewModelOf(activity).rewardedAd == null && HomeActivity.getViewModelOf(activity).rewardedAdLoadCount == 0){
                                activity.adsManager?.loadRewardedInterstitial(activity,HomeActivity.getViewModelOf(activity),AdPlacement.REWARDEDADS,activity.rewardedAdProvider!!,activity.resources.getString(R.string.facebook_rewarded_ad_Home))
                            }
                        }
                        0->{}
                        2->{}
                    }
                }
            }
            else -> {}
        }
    }
}
