package app.listener;

/**
 * Receives the path of the picked sound, passed on without any checks.
 */
public interface SoundPathListener {
    void onSoundPicked(final String path);
}
