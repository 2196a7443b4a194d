package app.repository

import app.ads2.ValueType
import kotlin.jvm.internal.Ref

class ClapMelodyFlagLoader(
    private val repository: MainRepository,
    private val valueRef: Ref.BooleanRef
) {
    /**
     * The ref's current element goes in as the third argument, then gets replaced by the result.
     */
    suspend fun load() {
        val value = repository.dataStoreUtils.getValue("ENABLE_MELODY_CLAP", ValueType.BOOLEAN, valueRef.element) as Boolean
        valueRef.element = value
    }
}
