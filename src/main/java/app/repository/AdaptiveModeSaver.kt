package app.repository

class AdaptiveModeSaver(
    private val repository: MainRepository,
    private val value: Any
) {
    /**
     * ADOPTIVEMODE is read back by AdaptiveModeLoader, which casts it to Boolean.
     */
    suspend fun save() = repository.dataStoreUtils.saveValue("ADOPTIVEMODE", value)
}
