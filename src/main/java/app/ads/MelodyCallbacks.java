package app.ads;

/**
 * onEnabledChanged passes the new state. onStopped carries no data.
 */
public interface MelodyCallbacks {

    public void onStopped();

    public void onEnabledChanged(boolean isEnabled);
}
