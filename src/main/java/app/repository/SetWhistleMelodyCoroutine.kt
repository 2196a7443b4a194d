package app.repository

class SetWhistleMelodyCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // Editing this key leaves any previously saved melody setting under the old name.
        return repository.preferences.saveValue("ENABLE_MELODY_WHISTLE", value)
    }
}
