package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class LanguagePositionLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.IntRef
) {
    /**
     * The cast to Int throws if getValue returns another type.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("langauge_position", ValueType.INT, valueRef.element) as Int
        valueRef.element = value
    }
}
