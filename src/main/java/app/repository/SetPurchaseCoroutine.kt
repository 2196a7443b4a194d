package app.repository

class SetPurchaseCoroutine(private val repository: MainRepository, private val value: Any?) {
    suspend fun invokeSuspend(): Any? {
        // The value may be any type or null and passes straight through.
        return repository.preferences.saveValue("purchase", value)
    }
}
