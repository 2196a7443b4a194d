package app.repository

class SetWhistleVibrationCoroutine(
    private val repository: MainRepository,
    private val value: Any?
) {
    suspend fun invokeSuspend(): Any? {
        // This key is distinct from ENABLE_VIBRATION_CLAP, so the two settings never overwrite
        // each other.
        return repository.preferences.saveValue("ENABLE_VIBRATION_WHISTLE", value)
    }
}
