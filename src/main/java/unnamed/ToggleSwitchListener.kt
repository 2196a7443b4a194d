package unnamed

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import app.ads.DelayedSwitchCoroutine
import app.ads2.AdProvider
import app.ads2.AppUtils

/**
 * Click listener for the home screen switches: action code 0 handles the flashlight
 * switch, action code 1 handles the vibration switch.
 */
class ToggleSwitchListener(
    val actionCode: Int,
    val activityReference: Any
) : View.OnClickListener {

    /**
     * Dispatches first on actionCode, then on the switch's checked state, and returns nothing.
     * Every outcome is a side effect on the activity's views, its view model or its ad fields.
     * Both casts below throw when the object has another type, and the cast of view also throws
     * when it is null. So the listener only works on a SwitchCompat inside HomeActivity. Several
     * early returns mean some clicks change nothing at all, not even the icon.
     */
    override fun onClick(view: View?) {
        // admobNetwork and facebookNetwork are compared with rewardedAdProvider to pick the ad provider. The
        // two switches and the two states treat a provider matching neither constant differently,
        // so check each branch before adding a provider.
        val admobNetwork = AdProvider.ADMOB

        // Both provider constants are captured once per click. Each branch that needs the
        // activity's rewardedAdProvider reads it from the activity at that point, so a provider
        // change takes effect on the next click.
        val facebookNetwork = AdProvider.FACEBOOK

        // Every view lookup below uses this activity's findViewById, so the ids must exist in its
        // current layout. The flashicon and vibrationicon lookups use non-null casts and throw
        // when the view is missing. The row, icon-background and tab layout lookups use nullable
        // casts and safe calls, so a missing view is skipped.
        val home = activityReference as HomeActivity

        // Only 0 and 1 are handled. Any other actionCode reaches the final else and throws
        // NullPointerException on the first click, so the code passed at construction must be one
        // of these two.
        when (actionCode) {
            // Flash switch. When it is turned on, each applying branch sets the white flash icon
            // inside its own block, and the shared call after the permission block follows. When
            // it is turned off, the setting is cleared and the plain flashlight icon is set once
            // at the very end.
            0 -> {
                // SwitchCompat toggles its state before its click listeners run, so isChecked
                // already holds the state the user just selected, not the state before the tap.
                val checked = (view as SwitchCompat).isChecked
                // Turning the flash on starts with the camera permission. Without it, this
                // listener writes no setting and leaves the switch checked. Only the permission
                // request (on API 23 and above) and the trailing call run.
                if (checked) {
                    // Only PERMISSION_GRANTED counts here. Any other result goes to the request
                    // branch below.
                    if (ActivityCompat.checkSelfPermission(
                            home,
                            "android.permission.CAMERA"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // tutorialShowing is nullable with three outcomes. True styles the switch at
                        // once. False goes through the network and ad checks first. Null skips all
                        // styling and falls through to the task started after the permission
                        // check.
                        if (home.tutorialShowing == true) {
                            // The safe call yields null when the tab layout view is absent, and
                            // TabLayout reports -1 when no tab is selected. In either case neither
                            // the 0 nor the 1 comparison matches, and the click writes no setting.
                            // For example, a position of 1 fails this test and matches the else-if
                            // below, which calls setClapFlashlight(true).
                            if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                == 0
                            ) {
                                // The setter runs before any view work. If a later lookup throws,
                                // the view model already holds the new value while the row may be
                                // only partly restyled.
                                HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                // The label colour comes from a theme attribute resolved on the
                                // activity. When it resolves to null, the label keeps its current
                                // colour, but the backgrounds and icon below still change.
                                val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                if (textColor != null) {
                                    // toInt turns the resolved value into the colour int that
                                    // setTextColor takes. It runs only inside the null check.
                                    val colorInt = textColor.toInt()
                                    home.findViewById<TextView>(R.id.textView2)
                                        .setTextColor(colorInt)
                                }
                                // Row background and icon background come from two on-state
                                // attributes. A null drawable is passed straight to setBackground,
                                // and a missing row view is skipped by the safe call.
                                val background =
                                    home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                    background
                                )
                                val iconBackground = home.resolveDrawableAttr(
                                    R.attr.sameForTrueIconBackgroundflash
                                )
                                (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                    iconBackground
                                )

                                // The icon view is cast without a null check, so this is the one
                                // step in the block that throws when its view is absent from the
                                // layout.
                                val icon = ContextCompat.getDrawable(home, R.drawable.ic_flash_white)
                                (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                    icon
                                )
                            } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                == 1
                            ) {
                                // The same styling as tab 0, with setClapFlashlight in place of
                                // setWhistleFlashlight. The label, row, icon-background and icon
                                // views are identical for both tabs.
                                HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                if (textColor != null) {
                                    val colorInt = textColor.toInt()
                                    home.findViewById<TextView>(R.id.textView2)
                                        .setTextColor(colorInt)
                                }
                                val background =
                                    home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                    background
                                )
                                val iconBackground = home.resolveDrawableAttr(
                                    R.attr.sameForTrueIconBackgroundflash
                                )
                                (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                    iconBackground
                                )
                                val icon = ContextCompat.getDrawable(home, R.drawable.ic_flash_white)
                                (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                    icon
                                )
                            }
                        } else if (home.tutorialShowing == false) {
                            // From here on, the tutorial is not showing. When the device is
                            // offline, all ad logic is skipped and the flash is applied by tab in
                            // the last else of this block.
                            if (AppUtils.isNetworkAvailable(home)) {

                                // Ad-free users skip the interstitial. Their setting is applied by
                                // tab in the matching else branch further down.
                                if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                                    // The provider has three outcomes. ADMOB leaves this click
                                    // with no setting written. FACEBOOK goes through the
                                    // flashAdShown check. Any other value also writes nothing. In
                                    // all three cases the trailing shared call after the
                                    // permission block still runs.
                                    val rewardedAdProvider = home.rewardedAdProvider
                                    if (rewardedAdProvider == admobNetwork) {

                                    } else if (rewardedAdProvider == facebookNetwork) {
                                        // flashAdShown is force-unwrapped, so the view model must
                                        // hold a non-null value whenever a flash-on click reaches
                                        // the FACEBOOK branch. A null value throws here. When it
                                        // is false, an interstitial may be shown; when it is true,
                                        // the setting is applied in the else branch further down.
                                        val flashShown = HomeActivity.getViewModelOf(home).flashAdShown!!
                                        if (!flashShown) {
                                            // An interstitial is shown only when rewardedAd is
                                            // present and reports isAdLoaded. A present but
                                            // unloaded ad falls back to applying the setting at
                                            // once, and so does an absent ad.
                                            if (HomeActivity.getViewModelOf(home).rewardedAd != null) {
                                                // The view-model reference is copied into a local,
                                                // so the null check and the isAdLoaded read both see
                                                // the same object.
                                                val interstitialAd =
                                                    HomeActivity.getViewModelOf(home).rewardedAd
                                                // Worked case: not ad free, FACEBOOK, flashAdShown
                                                // false, ad loaded, and vibrationAdRequested true.
                                                // flashAdPending becomes true, the flags end as
                                                // vibration false and flash true, and show is
                                                // called. The switch stays checked with no setter
                                                // call, and the trailing call still runs.
                                                if (interstitialAd != null && interstitialAd.isAdLoaded) {
                                                    // flashAdPending is raised only when an
                                                    // interstitial is about to be shown, never on the
                                                    // paths that style the switch directly.
                                                    home.flashAdPending = true


                                                    // The pending pair records which switch is waiting
                                                    // on the interstitial. A flash click takes the claim
                                                    // from vibration: a true vibrationAdRequested is cleared
                                                    // and flashAdRequested is set. When vibrationAdRequested is
                                                    // null neither flag is written, so flashAdRequested
                                                    // keeps whatever value it had.
                                                    if (HomeActivity.getViewModelOf(home).vibrationAdRequested == true) {
                                                        HomeActivity.getViewModelOf(home).vibrationAdRequested = false
                                                        HomeActivity.getViewModelOf(home).flashAdRequested = true
                                                    } else if (HomeActivity.getViewModelOf(home).vibrationAdRequested == false) {
                                                        HomeActivity.getViewModelOf(home).flashAdRequested = true
                                                    }
                                                    // This path writes no tab state and sets no colours
                                                    // or icon, so the switch shows checked while neither
                                                    // setWhistleFlashlight nor setClapFlashlight has been
                                                    // called for this click.
                                                    HomeActivity.getViewModelOf(home).rewardedAd?.show()


                                                } else {
                                                    // Fallback for a present but unloaded ad. It applies
                                                    // the setting by tab exactly as the tutorial branch
                                                    // does, so this click behaves as if no ad were
                                                    // available.
                                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                        == 0
                                                    ) {
                                                        // Tab 0 on the unloaded-ad path records the whistle
                                                        // flashlight as on, then restyles the row.
                                                        HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                                        val textColor =
                                                            home.resolveColorAttr(R.attr.textcolorfortrue)
                                                        if (textColor != null) {
                                                            val colorInt = textColor.toInt()
                                                            home.findViewById<TextView>(R.id.textView2)
                                                                .setTextColor(colorInt)
                                                        }
                                                        val background =
                                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                        (home.findViewById<View>(R.id.flashligh)
                                                                as ConstraintLayout?)?.setBackground(
                                                            background
                                                        )
                                                        val iconBackground =
                                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                            iconBackground
                                                        )

                                                        val icon =
                                                            ContextCompat.getDrawable(home,
                                                                R.drawable.ic_flash_white)
                                                        (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                            icon
                                                        )
                                                    } else {
                                                        // Here tab 1 is tested in a nested if rather than an
                                                        // else-if. A position other than 0 or 1 leaves this
                                                        // click without a setting while the switch stays
                                                        // checked.
                                                        if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                            == 1
                                                        ) {
                                                            // The clap flashlight is recorded as on. The views
                                                            // restyled below are the same ones used for tab 0.
                                                            HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                                            val textColor =
                                                                home.resolveColorAttr(R.attr.textcolorfortrue)
                                                            if (textColor != null) {
                                                                val colorInt = textColor.toInt()
                                                                home.findViewById<TextView>(R.id.textView2)
                                                                    .setTextColor(colorInt)
                                                            }
                                                            val background =
                                                                home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                            (home.findViewById<View>(R.id.flashligh)
                                                                    as ConstraintLayout?)?.setBackground(
                                                                background
                                                            )
                                                            val iconBackground =
                                                                home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                            (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                                iconBackground
                                                            )

                                                            val icon =
                                                                ContextCompat.getDrawable(home,
                                                                    R.drawable.ic_flash_white)
                                                            (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                                icon
                                                            )
                                                        }
                                                    }
                                                }

                                            } else {
                                                // Reached when flashAdShown is false but rewardedAd
                                                // is null. With no ad object at all, the setting is
                                                // applied at once by tab.
                                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                    == 0
                                                ) {
                                                    // The whistle flashlight is recorded as on for the
                                                    // no-ad-object case.
                                                    HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                                    val textColor =
                                                        home.resolveColorAttr(R.attr.textcolorfortrue)
                                                    if (textColor != null) {
                                                        val colorInt = textColor.toInt()
                                                        home.findViewById<TextView>(R.id.textView2)
                                                            .setTextColor(colorInt)
                                                    }
                                                    val background =
                                                        home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                    (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                                        background
                                                    )
                                                    val iconBackground =
                                                        home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                    (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                        iconBackground
                                                    )

                                                    val icon =
                                                        ContextCompat.getDrawable(home,
                                                            R.drawable.ic_flash_white)
                                                    (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                        icon
                                                    )
                                                } else {
                                                    // A position other than 0 or 1 matches neither test,
                                                    // so nothing below runs for this click.
                                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                        == 1
                                                    ) {
                                                        // The clap flashlight is recorded as on for the
                                                        // no-ad-object case.
                                                        HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                                        val textColor =
                                                            home.resolveColorAttr(R.attr.textcolorfortrue)
                                                        if (textColor != null) {
                                                            val colorInt = textColor.toInt()
                                                            home.findViewById<TextView>(R.id.textView2)
                                                                .setTextColor(colorInt)
                                                        }
                                                        val background =
                                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                        (home.findViewById<View>(R.id.flashligh)
                                                                as ConstraintLayout?)?.setBackground(
                                                            background
                                                        )
                                                        val iconBackground =
                                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                            iconBackground
                                                        )

                                                        val icon =
                                                            ContextCompat.getDrawable(home,
                                                                R.drawable.ic_flash_white)
                                                        (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                            icon
                                                        )
                                                    }
                                                }
                                            }
                                        } else {
                                            // Reached when flashAdShown was true. The value is
                                            // read and unwrapped again from the view model, and
                                            // only a true reading applies the setting. On this
                                            // path an interstitial appears only while the flag is
                                            // false.
                                            val flashShownAgain = HomeActivity.getViewModelOf(home).flashAdShown!!
                                            if (flashShownAgain) {
                                                // With flashAdShown true and tab 0, the whistle
                                                // flashlight is applied with no ad shown.
                                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                    == 0
                                                ) {
                                                    HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                                    val textColor =
                                                        home.resolveColorAttr(R.attr.textcolorfortrue)
                                                    if (textColor != null) {
                                                        val colorInt = textColor.toInt()
                                                        home.findViewById<TextView>(R.id.textView2)
                                                            .setTextColor(colorInt)
                                                    }
                                                    val background =
                                                        home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                    (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                                        background
                                                    )
                                                    val iconBackground =
                                                        home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                    (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                        iconBackground
                                                    )

                                                    val icon =
                                                        ContextCompat.getDrawable(home,
                                                            R.drawable.ic_flash_white)
                                                    (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                        icon
                                                    )
                                                } else {
                                                    // Tab 1 with flashAdShown true. Any other position
                                                    // applies nothing.
                                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                                        == 1
                                                    ) {
                                                        // The clap flashlight is recorded as on, the same as
                                                        // in the other applying branches.
                                                        HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                                        val textColor =
                                                            home.resolveColorAttr(R.attr.textcolorfortrue)
                                                        if (textColor != null) {
                                                            val colorInt = textColor.toInt()
                                                            home.findViewById<TextView>(R.id.textView2)
                                                                .setTextColor(colorInt)
                                                        }
                                                        val background =
                                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                                        (home.findViewById<View>(R.id.flashligh)
                                                                as ConstraintLayout?)?.setBackground(
                                                            background
                                                        )
                                                        val iconBackground =
                                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundflash)
                                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                            iconBackground
                                                        )

                                                        val icon =
                                                            ContextCompat.getDrawable(home,
                                                                R.drawable.ic_flash_white)
                                                        (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                            icon
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }

                                } else {

                                    // Ad-free branch: with a network but no ads, the setting is
                                    // applied by tab immediately, with no provider lookup.
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 0
                                    ) {
                                        // Ad-free users on tab 0 get the whistle flashlight turned
                                        // on here.
                                        HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView2)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                        (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground = home.resolveDrawableAttr(
                                            R.attr.sameForTrueIconBackgroundflash
                                        )
                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )

                                        val icon = ContextCompat.getDrawable(home, R.drawable.ic_flash_white)
                                        (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                            icon
                                        )
                                    } else {
                                        if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                            == 1
                                        ) {
                                            // Ad-free users on tab 1 get the clap flashlight
                                            // turned on here.
                                            HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                            val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                            if (textColor != null) {
                                                val colorInt = textColor.toInt()
                                                home.findViewById<TextView>(R.id.textView2)
                                                    .setTextColor(colorInt)
                                            }
                                            val background =
                                                home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                            (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                                background
                                            )
                                            val iconBackground = home.resolveDrawableAttr(
                                                R.attr.sameForTrueIconBackgroundflash
                                            )
                                            (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                                iconBackground
                                            )

                                            val icon = ContextCompat.getDrawable(home,
                                                R.drawable.ic_flash_white)
                                            (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                                icon
                                            )
                                        }
                                    }
                                }

                            } else {

                                // Offline branch: no ad-free check and no provider lookup run, and
                                // the setting is applied by tab.
                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                    == 0
                                ) {
                                    // Offline on tab 0, the whistle flashlight is recorded as on.
                                    HomeActivity.getViewModelOf(home).setWhistleFlashlight(true)
                                    val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                    if (textColor != null) {
                                        val colorInt = textColor.toInt()
                                        home.findViewById<TextView>(R.id.textView2)
                                            .setTextColor(colorInt)
                                    }
                                    val background =
                                        home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                    (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                        background
                                    )
                                    val iconBackground = home.resolveDrawableAttr(
                                        R.attr.sameForTrueIconBackgroundflash
                                    )
                                    (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                        iconBackground
                                    )

                                    val icon = ContextCompat.getDrawable(home, R.drawable.ic_flash_white)
                                    (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                        icon
                                    )
                                } else {
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 1
                                    ) {
                                        // Offline on tab 1, the clap flashlight is recorded as on.
                                        HomeActivity.getViewModelOf(home).setClapFlashlight(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView2)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnflash)
                                        (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground = home.resolveDrawableAttr(
                                            R.attr.sameForTrueIconBackgroundflash
                                        )
                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )

                                        val icon = ContextCompat.getDrawable(home, R.drawable.ic_flash_white)
                                        (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(
                                            icon
                                        )
                                    }
                                }
                            }


                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Request code 1 identifies this request when the activity receives the
                        // permission result. This click writes no setting and leaves the switch
                        // checked. Below API 23, Activity.requestPermissions is not available, so
                        // no request is made and the click falls through to the trailing call.
                        home.requestPermissions(arrayOf("android.permission.CAMERA"), 1)
                    }

                    // This runs for every click that turns the flash switch on, whether the
                    // permission was already granted, has just been requested, or no request was
                    // made on an older API level. It also runs after an interstitial has been
                    // shown, and even when tutorialShowing is null and nothing else happened.
                    AppUtils.runBlocking(block = DelayedSwitchCoroutine(null))
                } else if (!checked) {

                    // Flash off. Unlike turning it on, this path has no camera permission or
                    // tutorialShowing check. The network and ad checks only decide whether the
                    // setting is cleared or the click returns.
                    if (AppUtils.isNetworkAvailable(home)) {

                        if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                            val rewardedAdProvider = home.rewardedAdProvider
                            // With ADMOB as provider, the click returns before any setter call,
                            // styling or icon reset. The switch shows unchecked, but neither
                            // setWhistleFlashlight(false) nor setClapFlashlight(false) is called.
                            // The vibration switch instead clears its setting for ADMOB.
                            if (rewardedAdProvider == admobNetwork) {
                                return
                            } else if (rewardedAdProvider == facebookNetwork) {
                                // flashOffAdShown is force-unwrapped here and on the next line, so
                                // it must be non-null whenever a flash-off click reaches the
                                // FACEBOOK branch. The clearing below runs for both of its values.
                                val flashOffShown = HomeActivity.getViewModelOf(home).flashOffAdShown!!
                                if (flashOffShown) {
                                    HomeActivity.getViewModelOf(home).flashOffAdShown!!
                                }

                                // Clearing uses the false-state attributes. The icon is not set
                                // inside these blocks but once after the whole network check,
                                // where every branch that cleared the setting meets.
                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                    == 0
                                ) {
                                    // The setter runs first, then the label colour, row background
                                    // and icon background are taken from the off attributes.
                                    HomeActivity.getViewModelOf(home).setWhistleFlashlight(false)
                                    val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                                    if (textColor != null) {
                                        val colorInt = textColor.toInt()
                                        home.findViewById<TextView>(R.id.textView2)
                                            .setTextColor(colorInt)
                                    }
                                    // backgroundForOff is the same row attribute the vibration
                                    // switch uses when it is turned off. Only the icon-background
                                    // attribute is flash-specific.
                                    val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                                    (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                        background
                                    )
                                    val iconBackground =
                                        home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                                    (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                        iconBackground
                                    )

                                } else {
                                    // Tab 1 for FACEBOOK clears the clap flashlight the same way.
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 1
                                    ) {
                                        // The clap flashlight is recorded as off before the row is
                                        // restyled.
                                        HomeActivity.getViewModelOf(home).setClapFlashlight(false)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView2)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.backgroundForOff)
                                        (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )

                                    } else {
                                        // A tab position other than 0 or 1 returns here and skips
                                        // the icon reset too, so nothing at all changes for this
                                        // click.
                                        return
                                    }
                                }
                            } else {
                                // Providers other than ADMOB and FACEBOOK also return without
                                // clearing the setting or touching any view.
                                return
                            }

                        } else {
                            if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                                return
                            } else {

                                // Ad-free users with a network get the flash cleared by tab at
                                // once.
                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                    == 0
                                ) {
                                    // The whistle flashlight is recorded as off for the ad-free
                                    // case.
                                    HomeActivity.getViewModelOf(home).setWhistleFlashlight(false)
                                    val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                                    if (textColor != null) {
                                        val colorInt = textColor.toInt()
                                        home.findViewById<TextView>(R.id.textView2)
                                            .setTextColor(colorInt)
                                    }
                                    val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                                    (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                        background
                                    )
                                    val iconBackground =
                                        home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                                    (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                        iconBackground
                                    )

                                } else {
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 1
                                    ) {
                                        // The clap flashlight is recorded as off for the ad-free
                                        // case.
                                        HomeActivity.getViewModelOf(home).setClapFlashlight(false)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView2)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.backgroundForOff)
                                        (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                                        (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )

                                    } else {
                                        // Other tab positions return with nothing changed,
                                        // including the icon.
                                        return
                                    }
                                }
                            }
                        }
                    } else {

                        // Offline, the flash is cleared by tab without any ad checks.
                        if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                            == 0
                        ) {
                            // The whistle flashlight is recorded as off for the offline case.
                            HomeActivity.getViewModelOf(home).setWhistleFlashlight(false)
                            val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                            if (textColor != null) {
                                val colorInt = textColor.toInt()
                                home.findViewById<TextView>(R.id.textView2)
                                    .setTextColor(colorInt)
                            }
                            val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                            (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                background
                            )
                            val iconBackground = home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                            (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                iconBackground
                            )

                        } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                            == 1
                        ) {
                            // The clap flashlight is recorded as off for the offline case.
                            HomeActivity.getViewModelOf(home).setClapFlashlight(false)
                            val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                            if (textColor != null) {
                                val colorInt = textColor.toInt()
                                home.findViewById<TextView>(R.id.textView2)
                                    .setTextColor(colorInt)
                            }
                            val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                            (home.findViewById<View>(R.id.flashligh) as ConstraintLayout?)?.setBackground(
                                background
                            )
                            val iconBackground = home.resolveDrawableAttr(R.attr.flashiconbackgroundfalse)
                            (home.findViewById<View>(R.id.linearLayout) as LinearLayout?)?.setBackground(
                                iconBackground
                            )

                        } else {
                            // An unknown tab position returns before the icon reset, as in the
                            // other off branches.
                            return
                        }

                    }

                    // Reached only after one of the clearing blocks ran, because each off path
                    // that styles nothing returns first. The plain flashlight icon replaces the
                    // white one set when the flash was turned on.
                    val icon = ContextCompat.getDrawable(home, R.drawable.ic_flashlight)
                    (home.findViewById<View>(R.id.flashicon) as ImageView).setImageDrawable(icon)

                }
            }
            // Vibration switch. It asks for no permission and has no trailing shared call. When
            // turned on, it sets the white vibration icon once at the end of that half rather than
            // inside each block.
            1 -> {
                val checked = (view as SwitchCompat).isChecked
                if (checked) {
                    // When tutorialShowing is true the switch is styled at once, with no network or
                    // ad checks.
                    if (home.tutorialShowing == true) {
                        // Tab 0 drives setWhistleVibration and tab 1 drives setClapVibration. Any
                        // other position returns before the icon is set.
                        if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                            == 0
                        ) {
                            // With the tutorial showing, the whistle vibration is recorded as on
                            // without any network or ad checks.
                            HomeActivity.getViewModelOf(home).setWhistleVibration(true)
                            val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                            if (textColor != null) {
                                val colorInt = textColor.toInt()
                                home.findViewById<TextView>(R.id.textView3)
                                    .setTextColor(colorInt)
                            }
                            // Vibration uses its own row views (vibration, vibrationlayout,
                            // textView3) and its own on-state background attributes, but shares
                            // the label colour attributes with the flash switch.
                            val background = home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                            (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                background
                            )
                            val iconBackground =
                                home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                            (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                iconBackground
                            )
                        } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                            == 1
                        ) {
                            // With the tutorial showing, the clap vibration is recorded as on.
                            HomeActivity.getViewModelOf(home).setClapVibration(true)
                            val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                            if (textColor != null) {
                                val colorInt = textColor.toInt()
                                home.findViewById<TextView>(R.id.textView3)
                                    .setTextColor(colorInt)
                            }
                            val background = home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                            (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                background
                            )
                            val iconBackground =
                                home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                            (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                iconBackground
                            )
                        } else {
                            // Returning here also skips the icon step at the end of this half.
                            return
                        }
                    } else {
                        // Past this check tutorialShowing is false. When it is null the click returns
                        // here and nothing changes.
                        if (home.tutorialShowing != false) {
                            return
                        }
                        // Offline, the ad logic is skipped and the setting is applied by tab in
                        // the last else of this block.
                        if (AppUtils.isNetworkAvailable(home)) {

                            if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                                val rewardedAdProvider = home.rewardedAdProvider
                                // Only FACEBOOK gets past this condition. ADMOB and every other
                                // provider return without writing the setting or touching the
                                // icon. In the same cases, the flash switch still goes on to its
                                // trailing call.
                                if (rewardedAdProvider == admobNetwork || rewardedAdProvider != facebookNetwork) {
                                    return
                                }
                                // vibrationAdShown must be non-null, since the force-unwrap throws
                                // otherwise. While it is false, a loaded interstitial is shown
                                // instead of applying the setting.
                                val vibrationShown = HomeActivity.getViewModelOf(home).vibrationAdShown!!
                                if (!vibrationShown) {
                                    if (HomeActivity.getViewModelOf(home).rewardedAd != null) {
                                        val interstitialAd =
                                            HomeActivity.getViewModelOf(home).rewardedAd
                                        // The null check and isAdLoaded read both use the local
                                        // copy. An unloaded or missing ad falls through to the tab
                                        // styling below.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded) {
                                            // Raised only when the interstitial is about to be
                                            // shown, as on the flash side.
                                            home.vibrationAdPending = true

                                            // Mirrors the flash side: a true flashAdRequested is moved
                                            // over to vibrationAdRequested, a false one just sets
                                            // vibrationAdRequested, and a null flashAdRequested leaves
                                            // both flags untouched.
                                            if (HomeActivity.getViewModelOf(home).flashAdRequested == true) {
                                                HomeActivity.getViewModelOf(home).flashAdRequested = false
                                                HomeActivity.getViewModelOf(home).vibrationAdRequested = true
                                            } else if (HomeActivity.getViewModelOf(home).flashAdRequested == false) {
                                                HomeActivity.getViewModelOf(home).vibrationAdRequested = true
                                            }
                                            HomeActivity.getViewModelOf(home).rewardedAd?.show()
                                            // Returning after show skips the styling and the icon,
                                            // so the switch shows checked while no vibration
                                            // setter has been called for this click.
                                            return
                                        }
                                    }

                                    // Reached when vibrationAdShown is false but no loaded ad
                                    // exists, either because rewardedAd is null or because
                                    // isAdLoaded is false. The setting is applied at once.
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 0
                                    ) {
                                        // The whistle vibration is recorded as on when no loaded
                                        // ad is available.
                                        HomeActivity.getViewModelOf(home).setWhistleVibration(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView3)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )
                                    } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 1
                                    ) {
                                        // The clap vibration is recorded as on when no loaded ad
                                        // is available.
                                        HomeActivity.getViewModelOf(home).setClapVibration(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView3)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )
                                    } else {
                                        // Any other tab position returns before the icon.
                                        return
                                    }
                                } else {
                                    // Reached when vibrationAdShown was true. The flag is
                                    // unwrapped again, and a false reading returns with nothing
                                    // changed. Otherwise the setting is applied by tab.
                                    val vibrationShownAgain = HomeActivity.getViewModelOf(home).vibrationAdShown!!
                                    if (!vibrationShownAgain) {
                                        return
                                    }
                                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 0
                                    ) {
                                        // With vibrationAdShown true and tab 0, the whistle
                                        // vibration is applied with no ad shown.
                                        HomeActivity.getViewModelOf(home).setWhistleVibration(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView3)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )
                                    } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                        == 1
                                    ) {
                                        // With vibrationAdShown true and tab 1, the clap vibration
                                        // is applied.
                                        HomeActivity.getViewModelOf(home).setClapVibration(true)
                                        val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                        if (textColor != null) {
                                            val colorInt = textColor.toInt()
                                            home.findViewById<TextView>(R.id.textView3)
                                                .setTextColor(colorInt)
                                        }
                                        val background =
                                            home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                            background
                                        )
                                        val iconBackground =
                                            home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                            iconBackground
                                        )
                                    } else {
                                        return
                                    }
                                }
                            } else {
                                // Ad-free with a network: the setting is applied by tab without
                                // looking at the provider.
                                if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                    == 0
                                ) {
                                    // Ad-free users on tab 0 get the whistle vibration turned on.
                                    HomeActivity.getViewModelOf(home).setWhistleVibration(true)
                                    val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                    if (textColor != null) {
                                        val colorInt = textColor.toInt()
                                        home.findViewById<TextView>(R.id.textView3)
                                            .setTextColor(colorInt)
                                    }
                                    val background =
                                        home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                    (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                        background
                                    )
                                    val iconBackground =
                                        home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                    (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                        iconBackground
                                    )
                                } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                    == 1
                                ) {
                                    // Ad-free users on tab 1 get the clap vibration turned on.
                                    HomeActivity.getViewModelOf(home).setClapVibration(true)
                                    val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                    if (textColor != null) {
                                        val colorInt = textColor.toInt()
                                        home.findViewById<TextView>(R.id.textView3)
                                            .setTextColor(colorInt)
                                    }
                                    val background =
                                        home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                    (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                        background
                                    )
                                    val iconBackground =
                                        home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                    (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                        iconBackground
                                    )
                                } else {
                                    return
                                }
                            }
                        } else {
                            // Offline: the setting is applied by tab with no ad-free check and no
                            // provider lookup.
                            if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                == 0
                            ) {
                                // Offline on tab 0, the whistle vibration is recorded as on.
                                HomeActivity.getViewModelOf(home).setWhistleVibration(true)
                                val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                if (textColor != null) {
                                    val colorInt = textColor.toInt()
                                    home.findViewById<TextView>(R.id.textView3)
                                        .setTextColor(colorInt)
                                }
                                val background = home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                    background
                                )
                                val iconBackground =
                                    home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                    iconBackground
                                )
                            } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                                == 1
                            ) {
                                // Offline on tab 1, the clap vibration is recorded as on.
                                HomeActivity.getViewModelOf(home).setClapVibration(true)
                                val textColor = home.resolveColorAttr(R.attr.textcolorfortrue)
                                if (textColor != null) {
                                    val colorInt = textColor.toInt()
                                    home.findViewById<TextView>(R.id.textView3)
                                        .setTextColor(colorInt)
                                }
                                val background = home.resolveDrawableAttr(R.attr.sameBackgroundForOnvib)
                                (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                                    background
                                )
                                val iconBackground =
                                    home.resolveDrawableAttr(R.attr.sameForTrueIconBackgroundvib)
                                (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                                    iconBackground
                                )
                            } else {
                                return
                            }
                        }
                    }
                    // Runs only after one of the on-styling blocks, because every other path in
                    // this half returned earlier. The white icon marks the on state.
                    val icon = ContextCompat.getDrawable(home, R.drawable.ic_vib_white)
                    (home.findViewById<View>(R.id.vibrationicon) as ImageView).setImageDrawable(icon)
                } else {

                    // Vibration off. The network and ad checks here only decide whether the click
                    // returns; none of them shows an interstitial. Every path that does not return
                    // falls through to the same tab-based clearing below.
                    if (AppUtils.isNetworkAvailable(home)) {
                        if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                            val rewardedAdProvider = home.rewardedAdProvider
                            // With ADMOB, the click continues to the clearing below. The flash
                            // switch instead returns for ADMOB when turning off.
                            if (rewardedAdProvider == admobNetwork) {
                                if (HomeActivity.getViewModelOf(home).admobVibrationOffFlag == false) {
                                } else if (HomeActivity.getViewModelOf(home).admobVibrationOffFlag == true) {
                                }
                            } else {
                                // Any provider other than ADMOB or FACEBOOK returns with the
                                // setting still on and no view changed. FACEBOOK continues to the
                                // clearing below.
                                if (rewardedAdProvider != facebookNetwork) {
                                    return
                                }
                                if (HomeActivity.getViewModelOf(home).facebookVibrationOffFlag == false) {
                                } else if (HomeActivity.getViewModelOf(home).facebookVibrationOffFlag == true) {
                                }
                            }
                        } else {
                            if (!HomeActivity.getViewModelOf(home).isAdFree()) {
                                return
                            }
                        }
                    }

                    // Offline, ad-free, ADMOB and FACEBOOK clicks all arrive here and are cleared
                    // by tab. A tab position other than 0 or 1 returns before the icon reset.
                    if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                        == 0
                    ) {
                        // The whistle vibration is recorded as off before the row is restyled.
                        HomeActivity.getViewModelOf(home).setWhistleVibration(false)
                        val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                        if (textColor != null) {
                            val colorInt = textColor.toInt()
                            home.findViewById<TextView>(R.id.textView3)
                                .setTextColor(colorInt)
                        }
                        // The off row background is shared with the flash switch. The icon
                        // background uses the vibration-specific false attribute.
                        val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                            background
                        )
                        val iconBackground = home.resolveDrawableAttr(R.attr.vibiconbackgroundfalse)
                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                            iconBackground
                        )
                    } else if (((home.findViewById<View>(R.id.tablayout) as TabLayout?)?.selectedTabPosition)
                        == 1
                    ) {
                        // The clap vibration is recorded as off, using the same views as tab 0.
                        HomeActivity.getViewModelOf(home).setClapVibration(false)
                        val textColor = home.resolveColorAttr(R.attr.textcolorforfalse)
                        if (textColor != null) {
                            val colorInt = textColor.toInt()
                            home.findViewById<TextView>(R.id.textView3)
                                .setTextColor(colorInt)
                        }
                        val background = home.resolveDrawableAttr(R.attr.backgroundForOff)
                        (home.findViewById<View>(R.id.vibration) as ConstraintLayout?)?.setBackground(
                            background
                        )
                        val iconBackground = home.resolveDrawableAttr(R.attr.vibiconbackgroundfalse)
                        (home.findViewById<View>(R.id.vibrationlayout) as LinearLayout?)?.setBackground(
                            iconBackground
                        )
                    } else {
                        // An unknown tab position leaves the switch unchecked with no setter call
                        // and no view change.
                        return
                    }

                    // Reached only after a clearing block. The plain vibration icon replaces the
                    // white one used for the on state.
                    val icon = ContextCompat.getDrawable(home, R.drawable.ic_vibration)
                    (home.findViewById<View>(R.id.vibrationicon) as ImageView).setImageDrawable(icon)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
