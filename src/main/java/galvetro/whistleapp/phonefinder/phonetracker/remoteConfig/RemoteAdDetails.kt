/*
 * Holds one ad slot's remote settings: a show flag and a priority, off and 0 by default.
 */
package galvetro.whistleapp.phonefinder.phonetracker.remoteConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("show") val show: Boolean = false,
    @SerializedName("priority") val priority: Int = 0
)
