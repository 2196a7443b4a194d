package app.repository

class SetCurrentModeCoroutine(private val repository: MainRepository, private val value: Any?) {
        suspend fun invokeSuspend(): Any? {
            // Keys are case-sensitive, so a different spelling writes a separate entry.
            return repository.preferences.saveValue("MODE", value)
        }
    }
