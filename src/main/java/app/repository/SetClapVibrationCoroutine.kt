package app.repository

class SetClapVibrationCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // Stores the value unchecked under this key and returns saveValue's result unchanged.
        return repository.preferences.saveValue("ENABLE_VIBRATION_CLAP", value)
    }
}
