/*
 * Loads the stored "langauge_position" integer into a shared int reference, which the caller reads
 * once this suspending block finishes.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class LanguagePositionLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.IntRef,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    suspend fun load() {
        // The reference's current value is passed as the default, so a missing entry leaves the
        // position unchanged.
        val value = repository.dataStoreUtils.getValue("langauge_position", ValueType.INT, valueRef.element) as Int
        valueRef.element = value
    }

    override suspend fun invoke(scope: CoroutineScope) = load()
}
