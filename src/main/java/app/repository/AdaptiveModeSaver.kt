/*
 * Writes the given value under the "ADOPTIVEMODE" key when run as a suspending block, and returns
 * whatever saveValue returns.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AdaptiveModeSaver(
    private val repository: MainRepository,
    private val value: Any,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Any? {
    suspend fun save() = repository.dataStoreUtils.saveValue("ADOPTIVEMODE", value)

    override suspend fun invoke(scope: CoroutineScope): Any? = save()
}
