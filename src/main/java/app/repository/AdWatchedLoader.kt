package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class AdWatchedLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef
) {
    /**
     * The cast throws ClassCastException if getValue returns a non-Boolean value.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("ISADWATCHED", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }
}
