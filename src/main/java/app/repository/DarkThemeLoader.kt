package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class DarkThemeLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef
) {
    /**
     * Stored under "night_mode"; the ref's prior element is passed along to getValue.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("night_mode", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }
}
