/*
 * Groups the remote ad settings for each named ad slot, with one RemoteAdDetails per JSON key.
 */
package galvetro.whistleapp.phonefinder.phonetracker.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every slot defaults to shown at priority 0, unlike RemoteAdDetails's own false default, so a key
 * missing from the JSON leaves that ad enabled. The JSON must use the SerializedName strings, not
 * the property names.
 */
@Keep
data class RemoteAdPlacing(
    @SerializedName("Splash_Native") val Splash_Native: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Splash_Interstitial") val Splash_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Home_Interstitial") val Home_Interstitial: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Home_Native") val home_native: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Setting_Native") val setting_native: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Exit_Native") val exit_native: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Rewarded_ads_rintone") val rewarded_ads_rintone: RemoteAdDetails = RemoteAdDetails(true, 0),
    @SerializedName("Rewarded_ads_flashligh") val rewarded_ads_flashlight: RemoteAdDetails = RemoteAdDetails(true, 0)
)
