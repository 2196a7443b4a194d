/*
 * Saves the given value under the data store key "MODE" whenever this suspend function object is
 * invoked.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetCurrentModeCoroutine(private val repository: MainRepository, private val value: Any?, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Any? {
        /**
         * Invoking the object just delegates to invokeSuspend, so either entry point performs the
         * same single write.
         */
        override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

        suspend fun invokeSuspend(): Any? {
            return repository.dataStoreUtils.saveValue("MODE", value)
        }
    }
