package app.ads2

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinGetViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

/**
 * Static helpers the Kotlin and Java callers share: blocking coroutine runs, lazy holders, Koin
 * look-ups and connectivity / service checks.
 */
object AppUtils {

    /** Runs block to its end on the calling thread (kotlinx runBlocking, default context when null). */
    @JvmStatic
    fun <T> runBlocking(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.runBlocking(context ?: EmptyCoroutineContext, block)

    /**
     * The Java form of runBlocking$default: block is a suspend block (a Function2 of scope and
     * continuation); mask and marker are the defaults bookkeeping and are ignored.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T> runBlocking(context: CoroutineContext?, block: suspend CoroutineScope.() -> T, mask: Int, marker: Any?): T =
        runBlocking(context, block)

    @JvmStatic
    fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)

    /** The started Koin (what KoinComponent.getKoin() returns by default). */
    @JvmStatic
    fun getGlobalKoin(): Koin = KoinContextHandler.get()

    @JvmStatic
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = owner.koinGetViewModel(clazz, qualifier, parameters)

    /** True when the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** True when a service of class serviceClass of this app is running. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
