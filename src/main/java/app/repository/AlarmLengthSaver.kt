/*
 * Stores the given value under the "LENGTH" key when run as a suspending block, and returns the
 * result of saveValue.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AlarmLengthSaver(
    private val repository: MainRepository,
    private val value: Any,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Any? {
    suspend fun save() = repository.dataStoreUtils.saveValue("LENGTH", value)

    override suspend fun invoke(scope: CoroutineScope): Any? = save()
}
