package app.repository

class ClapFlashlightSaver(
    private val repository: MainRepository,
    private val value: Any
) {
    /**
     * Key ENABLE_FLASHLIGHT_CLAP; the value is Any, so no type check happens here.
     */
    suspend fun save() = repository.dataStoreUtils.saveValue("ENABLE_FLASHLIGHT_CLAP", value)
}
