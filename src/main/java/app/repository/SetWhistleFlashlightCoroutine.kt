/*
 * Saves the given value under the data store key "ENABLE_FLASHLIGHT_WHISTLE" when this object is
 * invoked as a suspend function on a coroutine scope.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SetWhistleFlashlightCoroutine(
        private val repository: MainRepository,
        private val value: Any?,
        completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Any? {
        override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

        /**
         * Returns saveValue's result unchanged.
         */
        suspend fun invokeSuspend(): Any? {
            return repository.dataStoreUtils.saveValue("ENABLE_FLASHLIGHT_WHISTLE", value)
        }
    }
