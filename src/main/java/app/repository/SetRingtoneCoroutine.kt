/*
 * Saves the given value under the data store key "RINGTONE" whenever this suspend function object
 * is invoked.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetRingtoneCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
    /**
     * Delegates to invokeSuspend, so calling either one performs the same write.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("RINGTONE", value)
    }
}
