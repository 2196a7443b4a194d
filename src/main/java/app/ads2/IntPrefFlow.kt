/*
 * Maps a DataStore Preferences flow to one Int setting: collecting it collects source, and each
 * Preferences snapshot is passed downstream as the Int under key, or as defaultValue cast to Int
 * when the key is absent.
 */
package app.ads2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class IntPrefFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    type: ValueType,
    name: String,
    private val defaultValue: Any?
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Each collect starts a new collection of source, and that collection emits to this
        // collector.
        source.collect(IntPrefCollector(collector, this))
    }

    private class IntPrefCollector(
        private val collector: FlowCollector<Int?>,
        private val intPrefFlow: IntPrefFlow
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            val savedValue = value[intPrefFlow.key] ?: intPrefFlow.defaultValue as Int
            collector.emit(savedValue)
        }
    }
}
