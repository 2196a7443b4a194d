package app.listener;

/**
 * Receives text after a change, passed on without any checks.
 */
public interface SoundPathListener {
    void onSoundPicked(final String path);
}
