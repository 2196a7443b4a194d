/*
 * Saves the given value under the data store key "langauge_position" whenever this suspend
 * function object is invoked.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetLanguagePositionCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
    /**
     * Invoking delegates to invokeSuspend, which performs the single write.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("langauge_position", value)
    }
}
