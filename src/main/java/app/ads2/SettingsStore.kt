package app.ads2

import android.content.Context
import androidx.datastore.DataStore
import androidx.datastore.preferences.Preferences
import androidx.datastore.preferences.createDataStore
import androidx.datastore.preferences.edit
import androidx.datastore.preferences.preferencesKey
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SettingsStore(
    context: Context,
    private var dataStore: DataStore<Preferences>? = context.createDataStore("settings")
) {
    /**
     * Set to true after each save; postValue lets the signal be raised from the IO dispatcher.
     */
    val changeSignal = MutableLiveData<Boolean>()

    suspend fun getValue(key: String, type: ValueType, defaultValue: Any?): Any? = withContext(Dispatchers.IO) {
        // Without a store, every key reads as defaultValue.
        if (dataStore == null) return@withContext defaultValue
        // Reads a single snapshot, so this call does not see later writes.
        val preferences = dataStore!!.data.first()

        when (type) {
            ValueType.STRING -> {
                val dataStoreKey = preferencesKey<String>(key)
                preferences[dataStoreKey] ?: defaultValue
            }
            ValueType.BOOLEAN -> {
                val dataStoreKey = preferencesKey<Boolean>(key)
                preferences[dataStoreKey] ?: defaultValue
            }
            ValueType.INT -> {
                val dataStoreKey = preferencesKey<Int>(key)
                preferences[dataStoreKey] ?: defaultValue
            }
        }
    }

    suspend fun saveValue(key: String, value: Any?) = withContext(Dispatchers.IO) {
        when (value) {
            is Int -> {
                val dataStoreKey = preferencesKey<Int>(key)
                // Int values signal the change from inside the edit block and return the edit result
                return@withContext dataStore?.edit {
                    it[dataStoreKey] = value
                    markChanged()
                }
            }
            is Boolean -> {
                val dataStoreKey = preferencesKey<Boolean>(key)
                dataStore?.edit {
                    it[dataStoreKey] = value
                }
            }
            else -> {
                // Anything that is not an Int or Boolean must be a String; null or another type
                // fails the cast before anything is written.
                val dataStoreKey = preferencesKey<String>(key)
                dataStore?.edit {
                    it[dataStoreKey] = value as String
                }
            }
        }
        // Runs only for Boolean and String values, because the Int branch returns earlier. It also
        // runs when there is no store and nothing was written.
        markChanged()
    }

    fun markChanged() {
        changeSignal.postValue(true)
    }
}
