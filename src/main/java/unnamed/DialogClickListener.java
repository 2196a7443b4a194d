/*
 * Routes a dialog button press to an AdCallback given at construction: kind 0 calls onAdFailed,
 * kind 1 calls onAdLoaded, and any other kind throws NullPointerException, because throw null
 * raises one.
 */
package unnamed;

import android.content.DialogInterface;

import app.ads2.AdConstants.AdCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                ((AdCallback) target).onAdLoaded();
                return;
            }
            throw null;
        }
        ((AdCallback) target).onAdFailed();
    }
}
