/*
 * Saves the given value under the data store key "ENABLE_MELODY_WHISTLE" whenever this suspend
 * function object is invoked.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetWhistleMelodyCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
    /**
     * Invoking delegates to invokeSuspend, which does the single write.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("ENABLE_MELODY_WHISTLE", value)
    }
}
