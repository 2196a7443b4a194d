/*
 * Saves the given value under the data store key "purchase" when this object is invoked as a
 * suspend function.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetPurchaseCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    /**
     * The value, which may be null, is passed through as is, and saveValue's result is returned
     * unchanged.
     */
    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("purchase", value)
    }
}
