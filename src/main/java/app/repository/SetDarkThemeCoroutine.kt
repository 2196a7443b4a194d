/*
 * Saves the given value under the data store key "night_mode" each time this object runs as a
 * suspend function.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetDarkThemeCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    /**
     * Returns saveValue's result as is.
     */
    suspend fun invokeSuspend(): Any? {
        return repository.dataStoreUtils.saveValue("night_mode", value)
    }
}
