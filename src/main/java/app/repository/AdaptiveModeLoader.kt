/*
 * Loads the stored "ADOPTIVEMODE" flag into a shared boolean reference, which the caller reads
 * once this suspending block finishes.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class AdaptiveModeLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    suspend fun load() {
        // The reference's current value is passed as the default, so a missing entry leaves it
        // unchanged.
        val value = repository.dataStoreUtils.getValue("ADOPTIVEMODE", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }

    override suspend fun invoke(scope: CoroutineScope) = load()
}
