/*
 * Holds one selectable language entry, a title and a checked flag. Both stay null until their
 * setters run, so isChecked can return null.
 */
package galvetro.whistleapp.phonefinder.phonetracker.model;

import androidx.annotation.Keep;

@Keep
public final class Languages {
    private String title;
    private Boolean check;

    public final String getTitle() {
        return this.title;
    }

    public final Boolean isChecked() {
        return this.check;
    }

    public final void setChecked(boolean txt) {
        this.check = txt;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
