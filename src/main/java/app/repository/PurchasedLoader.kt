package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class PurchasedLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef
) {
    /**
     * The ref's current element goes in, then gets overwritten by the result.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("purchase", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }
}
