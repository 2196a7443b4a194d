package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class AdaptiveModeLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef
) {
    /**
     * Reads ADOPTIVEMODE, the same key that AdaptiveModeSaver writes to.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("ADOPTIVEMODE", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }
}
