package app.repository

class ClapMelodySaver(
    private val repository: MainRepository,
    private val value: Any
) {
    /**
     * ClapMelodyFlagLoader reads this key and casts it to Boolean, so save Booleans.
     */
    suspend fun save() = repository.dataStoreUtils.saveValue("ENABLE_MELODY_CLAP", value)
}
