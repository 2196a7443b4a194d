/*
 * Writes the given value under the "ENABLE_FLASHLIGHT_CLAP" key when run as a suspending block,
 * and returns whatever saveValue returns.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ClapFlashlightSaver(
    private val repository: MainRepository,
    private val value: Any,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Any? {
    suspend fun save() = repository.dataStoreUtils.saveValue("ENABLE_FLASHLIGHT_CLAP", value)

    override suspend fun invoke(scope: CoroutineScope): Any? = save()
}
