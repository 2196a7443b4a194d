/*
 * Holds one selectable sound: a title, a path string and a checked flag. buildSoundList in
 * RingtoneActivity sets all three. Until a setter runs, each getter returns null, isChecked
 * included.
 */
package galvetro.whistleapp.phonefinder.phonetracker.model;

import androidx.annotation.Keep;

@Keep
public final class Sounds {
    private Boolean check;
    private String path;
    private String title;

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Boolean isChecked() {
        return this.check;
    }

    public final void setChecked(boolean txt) {
        this.check = txt;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
