package app.repository

class SetRingtoneCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // Each setter here writes its own distinct key, so keys never overlap.
        return repository.preferences.saveValue("RINGTONE", value)
    }
}
