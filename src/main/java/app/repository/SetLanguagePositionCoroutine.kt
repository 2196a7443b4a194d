package app.repository

class SetLanguagePositionCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // Keep this key's spelling exactly; renaming it leaves earlier saved positions behind.
        return repository.preferences.saveValue("langauge_position", value)
    }
}
