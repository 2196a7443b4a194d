/*
 * Reads and writes typed settings in a Preferences DataStore file named settings, and raises
 * changeSignal after saves so LiveData observers can reload. getValue reads one snapshot on the IO
 * dispatcher, readValue returns a live Flow of one key, and saveValue picks the key type from the
 * runtime class of the value. When dataStore is null, getValue returns the default and saveValue
 * writes nothing but still signals.
 */
package app.ads2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * JvmOverloads gives Java callers a constructor that takes only context and builds the default
 * DataStore.
 */
class SettingsStore @JvmOverloads constructor(
    context: Context,
    private var dataStore: DataStore<Preferences>? =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }
) {
    /**
     * Starts true, so each new observer loads the settings at once; set to true again after each
     * save (postValue lets the signal be raised from the IO dispatcher).
     */
    val changeSignal = MutableLiveData<Boolean>(true)

    suspend fun getValue(key: String, type: ValueType, defaultValue: Any?): Any? = withContext(Dispatchers.IO) {
        if (dataStore == null) return@withContext defaultValue
        // first() takes the current snapshot and returns, so this is a one-shot read rather than a
        // subscription.
        val preferences = dataStore!!.data.first()

        when (type) {
            ValueType.STRING -> {
                val dataStoreKey = stringPreferencesKey(key)
                preferences[dataStoreKey] ?: defaultValue
            }
            ValueType.BOOLEAN -> {
                val dataStoreKey = booleanPreferencesKey(key)
                preferences[dataStoreKey] ?: defaultValue
            }
            ValueType.INT -> {
                val dataStoreKey = intPreferencesKey(key)
                preferences[dataStoreKey] ?: defaultValue
            }
        }
    }

    suspend fun saveValue(key: String, value: Any?) = withContext(Dispatchers.IO) {
        // The branch follows the runtime class of value; anything neither Int nor Boolean goes to
        // the String branch, so value must then be a String or the cast fails.
        when (value) {
            is Int -> {
                val dataStoreKey = intPreferencesKey(key)
                // Int values signal the change once the edit is written and return the edit result
                return@withContext dataStore?.edit {
                    it[dataStoreKey] = value
                }.also { markChanged() }
            }
            is Boolean -> {
                val dataStoreKey = booleanPreferencesKey(key)
                dataStore?.edit {
                    it[dataStoreKey] = value
                }
            }
            else -> {
                val dataStoreKey = stringPreferencesKey(key)
                dataStore?.edit {
                    it[dataStoreKey] = value as String
                }
            }
        }
        // Only the Boolean and String branches reach this, since the Int branch returns first, so
        // each save posts one signal.
        markChanged()
    }

    /**
     * Every stored value of key as a Flow, defaultValue while the key is absent.
     */
    fun readValue(key: String, type: ValueType, defaultValue: Any?): Flow<Any?> = when (type) {
        // INT values go through IntPrefFlow, which casts the default to Int on each emission; the
        // other types map inline.
        ValueType.INT -> IntPrefFlow(dataStore!!.data, intPreferencesKey(key), type, key, defaultValue)
        ValueType.BOOLEAN -> dataStore!!.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }
        ValueType.STRING -> dataStore!!.data.map { it[stringPreferencesKey(key)] ?: defaultValue }
    }

    fun markChanged() {
        // Several posts made before the main thread runs may reach observers as a single update.
        changeSignal.postValue(true)
    }
}
