package app.repository

class SetDarkThemeCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // This key is lowercase, unlike most here, so keep its exact spelling.
        return repository.preferences.saveValue("night_mode", value)
    }
}
