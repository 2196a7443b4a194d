/*
 * Saves the given value under the data store key "ENABLE_VIBRATION_WHISTLE" when this object is
 * invoked as a suspend function.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetWhistleVibrationCoroutine(
    private val repository: MainRepository,
    private val value: Any?,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    /**
     * Returns whatever saveValue returns, without changing it.
     */
    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("ENABLE_VIBRATION_WHISTLE", value)
    }
}
