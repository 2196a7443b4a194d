package app.repository

class AlarmLengthSaver(
    private val repository: MainRepository,
    private val value: Any
) {
    /**
     * Stored under LENGTH; the value type is not checked here.
     */
    suspend fun save() = repository.dataStoreUtils.saveValue("LENGTH", value)
}
