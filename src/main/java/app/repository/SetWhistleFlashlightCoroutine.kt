package app.repository

class SetWhistleFlashlightCoroutine(
        private val repository: MainRepository,
        private val value: Any?
) {
        suspend fun invokeSuspend(): Any? {
            // The whistle flashlight setting has its own key, separate from clap settings.
            return repository.preferences.saveValue("ENABLE_FLASHLIGHT_WHISTLE", value)
        }
    }
