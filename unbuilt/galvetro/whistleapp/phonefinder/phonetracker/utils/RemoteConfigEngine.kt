/*
 * Holds one cached JSONObject parsed from a single remote string value and answers boolean flag
 * queries from it. init must run first to build the config object; activateIt then either returns
 * the cache or starts a fetch whose listener parses "app_add_setting_updated" into the cache. The
 * flag getters read fixed keys from that cache and report true whenever the cache, key or boolean
 * value is missing.
 */
package galvetro.whistleapp.phonefinder.phonetracker.utils

import android.annotation.SuppressLint
import android.app.Activity

import androidx.annotation.Keep

import h.f.a.b.i.c
import h.f.a.b.i.h_2
import h.f.c.y.e_2
import h.f.c.y.g
import h.f.c.y.l_2

import j.o.a

import org.json.JSONObject

/**
 * The RemoteConfigEngine is responsible for fetching the latest configurations from Firebase Remote Config,
 * and storing it locally. It also provides some utility methods to fetch these configurations with default value.
 */
@Keep
object RemoteConfigEngine {
    @SuppressLint("StaticFieldLeak")
    private var remoteConfig: g? = null
    /**
     * Set only by FetchCompleteListener after a successful parse; once non-null, activateIt never
     * fetches again for the life of the process.
     */
    private var recentSavedJSON: JSONObject? = null

    /**
     * Calling init again replaces remoteConfig but keeps any cached JSON.
     */
    fun init(minimumFetchInterval: Long = 3600, defaultsResId: Int) {
        try {
            remoteConfig = g.b()
            val settingsBuilder = l_2.b().apply {
                a(minimumFetchInterval)
            }
            val configSetting = l_2(settingsBuilder, null)

            remoteConfig?.apply {
                a.e(c_3, e_2(this, configSetting))
                d(defaultsResId)
            }

        } catch (e: Exception) {
            // Errors are only printed, and remoteConfig may stay null.
            e.printStackTrace()
        }
    }


    fun activateIt(activity: Activity, callback: (JSONObject?) -> Unit) {
        try {
            // A cache hit skips the network entirely, so the callback runs synchronously on the
            // calling thread.
            if (recentSavedJSON == null) {
                // If init failed and remoteConfig is null, no fetch starts and the callback
                // is never called.
                remoteConfig?.a()?.b(activity, FetchCompleteListener(callback))
            } else {
                callback(recentSavedJSON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }

    /**
     * Bridges the async fetch result to the callback passed into activateIt.
     */
    class FetchCompleteListener(private val callback: (JSONObject?) -> (Unit)) : c<Boolean> {
        override fun a(task: h_2<Boolean>) {
            // When task.n() is false (the fetch failed), the callback gets null.
            if (task.n()) {
                try {
                    val configValue = remoteConfig?.c("app_add_setting_updated")
                    // A value with source 0 reads as an empty string
                    val jsonString: String? = if (configValue == null) {
                        null
                    } else if (configValue.b == 0) {
                        ""
                    } else {
                        configValue.a
                            ?: throw IllegalArgumentException("Value is null, and cannot be converted to the desired type.")
                    }
                    // A null value becomes "", and JSONObject("") throws JSONException, so a
                    // missing or empty value goes to the catch below: the callback gets null and
                    // the cache stays unchanged.
                    val json: JSONObject = JSONObject(jsonString ?: "")
                    // The cache is stored before the callback runs, so flag getters called from
                    // inside the callback already see the new values.
                    recentSavedJSON = json
                    callback(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(null)
                }
            } else {
                callback(null)
            }
        }
    }

    /**
     * Each public getter reads one fixed, case-sensitive key; "Splash_Interstital" and
     * "splash_interstitial" are separate entries.
     */
    fun backpress_int(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("backpress_int", callback)
        return
    }

    fun imagepreview_native(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("imagepreview_native", callback)
        return
    }

    fun settings_native(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("setting_native", callback)
        return
    }

    fun getSplashScreen(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("Splash_Interstital", callback)
        return
    }

    fun isMainScreenLowerNativeOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("main_screen_lower_native", callback)
        return
    }

    fun isHowToUseInterstitialOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("how_to_use_interstitial", callback)
        return
    }

    fun isSplashInterstitialOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("splash_interstitial", callback)
        return
    }

    fun isConnectButtonInterstitialOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("connect_button_interstitial", callback)
        return
    }

    fun isExitDialogNativeOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("exit_dialog", callback)
        return
    }

    fun isActivityHowToUserLowerOnline(callback: (Boolean) -> Unit): Unit {
        fetchFromLoadedJSON("activity_how_to_use_lower_ad", callback)
        return
    }

    /**
     * The callback is invoked synchronously; with no loaded JSON every flag reads true.
     */
    private fun fetchFromLoadedJSON(fetchKey: String, callback: (Boolean) -> Unit): Unit {
        try {
            callback(getJsonVal(fetchKey))
        } catch (e: Exception) {
            e.printStackTrace()
            callback(true)
        }
        return
    }

    private fun getJsonVal(fetchKey: String): Boolean {
        return try {
            // With the cache null, the !! throws and the result is true. With
            // {"backpress_int":false} it is false. org.json getBoolean also accepts the string
            // "false", while a number such as 0 throws and yields true.
            recentSavedJSON!!.getBoolean(fetchKey)
        } catch (e: Exception) {
            true
        }
    }
}
